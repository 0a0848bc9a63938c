package com.alsarel.search.agent.transaction.response;

/** The kms_getmailbody answer; no transaction of this agent writes it. */
public class ResMailBody {
}
