package com.alsarel.search.agent.transaction.response;

/** The kms_getentrycount answer; no transaction of this agent writes it. */
public class ResEntryCount {
}
