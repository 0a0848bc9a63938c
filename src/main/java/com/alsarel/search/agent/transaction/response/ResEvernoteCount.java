package com.alsarel.search.agent.transaction.response;

/** The kms_evernote_count answer; no transaction of this agent writes it. */
public class ResEvernoteCount {
}
