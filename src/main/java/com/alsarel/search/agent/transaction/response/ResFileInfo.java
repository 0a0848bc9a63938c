package com.alsarel.search.agent.transaction.response;

/** The kms_getfileinfo answer; no transaction of this agent writes it. */
public class ResFileInfo {
}
