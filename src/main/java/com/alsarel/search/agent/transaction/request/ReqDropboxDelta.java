package com.alsarel.search.agent.transaction.request;

/** The kms_dropbox_delta request; no transaction of this agent reads it. */
public class ReqDropboxDelta {
}
