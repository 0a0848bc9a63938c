package com.alsarel.search.agent.transaction.request;

/** The kms_getfileinfo request; no transaction of this agent reads it. */
public class ReqFileInfo {
}
