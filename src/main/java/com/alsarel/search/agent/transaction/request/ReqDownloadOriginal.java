package com.alsarel.search.agent.transaction.request;

/** The kms_download_original request; no transaction of this agent reads it. */
public class ReqDownloadOriginal {
}
