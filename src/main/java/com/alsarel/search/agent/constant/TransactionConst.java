/*
 * Collects the string values that name each transaction in the exchanged XML. KISRequest and
 * KISResponse use them as element names inside their @XmlElements lists, so the tag found under
 * the root element decides which class JAXB builds, and the class being written decides which tag
 * is emitted. Interface fields are implicitly public static final, and each value here is a string
 * literal, so each is a compile-time constant, which Java requires for an annotation attribute.
 */
package com.alsarel.search.agent.constant;

public interface TransactionConst {
    String GET_FILE_INFO = "kms_getfileinfo";
    String NOTIFY = "kms_notify";
    String SEARCH = "kms_search";
    String SEARCH_DROPBOX = "kms_search_dropbox";
    String SEARCH_GOOGLE_DRIVE = "kms_search_googledrive";
    String SEARCH_EVERNOTE = "kms_search_evernote";
    String LAST_INDEXING_TIME = "kms_getlasttimestamptoindexing";
    String SET_INDEXING ="kms_setindexing";
    String GET_INDEXING_STATUS ="kms_getindexingstatus";
    String SET_MOBILE_META ="kms_setmobilemetadata";
    String GET_INDEXING_FOLDERS = "kms_getindexingfolders";
    String SET_INDEXING_FOLDERS = "kms_setindexingfolders";
    String GET_INDEXING_DISK = "kms_getindexingdiskdrives";
    String GET_INDEXING_INFO = "kms_reportindexinginfo";
    String GET_INDEXING_FORMAT = "kms_getindexingformat";
    String SET_INDEXING_FORMAT = "kms_setindexingformat";

    String GET_DIRECTORY_INFO = "kms_getdirectoryinfo";
    String GET_META_DATA = "kms_getmetadata";
    String GET_TEXT_TYPE = "kms_getexttypemap";
    String CAN_CONNECT = "kms_canconnect";
    String GET_ENTRY_COUNT = "kms_getentrycount";
    String GET_INDEXED_COUNT = "kms_getindexedcount";
    String GET_ADDRESS = "kms_getaddresstocoordinates";
    String GET_EXIF_INFO = "kms_getexifinfo";
    String GET_ATTACHED_FILE = "kms_getattachedfile";
    String GET_MAIL_BODY = "kms_getmailbody";
    String DOWNLOAD_ORIGINAL = "kms_download_original";
    String DOWNLOAD_THUMBNAIL = "kms_download_thumbnail";
    String DOWNLOAD_ATTACHED = "kms_download_attachfile";
    String UPLOAD_ORIGINAL = "kms_upload_original";
    String UPDATE_INDEXING_STATUS ="was_updateindexingstatus";
    String COUNT_GOOGLE_DRIVE = "kms_googledrive_count";
    String COUNT_DROPBOX = "kms_dropbox_count";
    String COUNT_EVERNOTE = "kms_evernote_count";
    String COUNT_WEBMAIL = "kms_webmail_count";
    String DELTA_GOOGLE_DRIVE = "kms_googledrive_delta";
    String DELTA_DROPBOX = "kms_dropbox_delta";
    String DELTA_EVERNOTE = "kms_evernote_delta";
    String DELTA_WEBMAIL = "kms_webmail_delta";
    String FILES_GOOGLE_DRIVE = "kms_googledrive_files";
    String FILES_DROPBOX = "kms_dropbox_files";
    String FILES_EVERNOTE = "kms_evernote_files";
    String FILES_WEBMAIL = "kms_webmail_files";
    String CONNECT_WEBMAIL = "kms_webmail_connect";
    String SET_INDEXING_METHOD = "kms_set_indexingmethod";
    String GET_INDEXING_METHOD = "kms_get_indexingmethod";

}
