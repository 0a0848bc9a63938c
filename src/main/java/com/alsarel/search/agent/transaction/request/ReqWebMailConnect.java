package com.alsarel.search.agent.transaction.request;

/** The kms_webmail_connect request; no transaction of this agent reads it. */
public class ReqWebMailConnect {
}
