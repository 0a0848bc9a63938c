package com.alsarel.search.agent.transaction.request;

/** The kms_getentrycount request; no transaction of this agent reads it. */
public class ReqEntryCount {
}
