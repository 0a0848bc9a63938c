package com.alsarel.search.agent.transaction.request;

/** The kms_reportindexinginfo request; no transaction of this agent reads it. */
public class ReqIndexingInfo {
}
