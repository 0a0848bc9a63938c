package com.alsarel.search.agent.transaction.response;

/** The kms_getexifinfo answer; no transaction of this agent writes it. */
public class ResExifInfo {
}
