package com.alsarel.search.agent.transaction.response;

/** The kms_evernote_delta answer; no transaction of this agent writes it. */
public class ResEvernoteDelta {
}
