package com.alsarel.search.agent.transaction.request;

/** The kms_evernote_delta request; no transaction of this agent reads it. */
public class ReqEvernoteDelta {
}
