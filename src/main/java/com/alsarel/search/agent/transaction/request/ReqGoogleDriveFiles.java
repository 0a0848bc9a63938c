package com.alsarel.search.agent.transaction.request;

/** The kms_googledrive_files request; no transaction of this agent reads it. */
public class ReqGoogleDriveFiles {
}
