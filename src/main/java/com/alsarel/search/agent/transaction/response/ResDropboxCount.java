package com.alsarel.search.agent.transaction.response;

/** The kms_dropbox_count answer; no transaction of this agent writes it. */
public class ResDropboxCount {
}
