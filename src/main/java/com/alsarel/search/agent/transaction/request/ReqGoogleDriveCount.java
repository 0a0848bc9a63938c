package com.alsarel.search.agent.transaction.request;

/** The kms_googledrive_count request; no transaction of this agent reads it. */
public class ReqGoogleDriveCount {
}
