package com.alsarel.search.agent.transaction.request;

/** The kms_download_thumbnail request; no transaction of this agent reads it. */
public class ReqDownloadThumbnail {
}
