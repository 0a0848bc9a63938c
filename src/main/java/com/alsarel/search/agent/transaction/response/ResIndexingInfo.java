package com.alsarel.search.agent.transaction.response;

/** The kms_reportindexinginfo answer; no transaction of this agent writes it. */
public class ResIndexingInfo {
}
