package com.alsarel.search.agent.transaction.response;

/** The kms_webmail_connect answer; no transaction of this agent writes it. */
public class ResWebMailConnect {
}
