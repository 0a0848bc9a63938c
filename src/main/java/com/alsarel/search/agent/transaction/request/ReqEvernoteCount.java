package com.alsarel.search.agent.transaction.request;

/** The kms_evernote_count request; no transaction of this agent reads it. */
public class ReqEvernoteCount {
}
