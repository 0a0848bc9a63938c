package com.alsarel.search.agent.transaction.response;

/** The kms_webmail_files answer; no transaction of this agent writes it. */
public class ResWebMailFiles {
}
