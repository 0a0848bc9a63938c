package com.alsarel.search.agent.transaction.request;

/** The kms_getexifinfo request; no transaction of this agent reads it. */
public class ReqExifInfo {
}
