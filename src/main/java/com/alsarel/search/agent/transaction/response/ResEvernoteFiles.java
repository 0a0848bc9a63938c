package com.alsarel.search.agent.transaction.response;

/** The kms_evernote_files answer; no transaction of this agent writes it. */
public class ResEvernoteFiles {
}
