package com.alsarel.search.agent.transaction.response;

/** The kms_getattachedfile answer; no transaction of this agent writes it. */
public class ResAttachedFile {
}
