/*
 * Generic XML envelope for a response, bound to the kms_response root element and holding one
 * transaction result of type T. The @XmlElements list on setTransaction maps each TransactionConst
 * tag to its response class. Reading a document whose child tag is kms_search_dropbox therefore
 * yields a ResDropboxSearch, and writing a result picks its tag from the result's class.
 */
package com.alsarel.search.agent.transaction.response;

import com.alsarel.search.agent.constant.TransactionConst;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Unlike KISRequest, this envelope has no host device key or transaction name, only the
 * transaction body.
 */
@XmlRootElement(name = "kms_response")
public class KISResponse<T> {
    private T transaction;

    public T getTransaction() {
        return transaction;
    }

    /**
     * Holds 24 tag-to-class pairs, and a response class must be listed here to be read or written
     * as the transaction. GET_MAIL_BODY and GET_ATTACHED_FILE appear here but have no entry in the
     * KISRequest list, and this list lacks the download and mobile metadata tags that the request
     * list has.
     */
    @XmlElements({@XmlElement(name = TransactionConst.GET_DIRECTORY_INFO, type = ResDirectoryInfo.class)
            , @XmlElement(name = TransactionConst.GET_FILE_INFO, type = ResFileInfo.class)
            , @XmlElement(name = TransactionConst.GET_ENTRY_COUNT, type = ResEntryCount.class)
            , @XmlElement(name = TransactionConst.GET_ADDRESS, type = ResAddressToCoordinates.class)
            , @XmlElement(name = TransactionConst.GET_EXIF_INFO, type = ResExifInfo.class)
            , @XmlElement(name = TransactionConst.DELTA_GOOGLE_DRIVE, type = ResGoogleDriveDelta.class)
            , @XmlElement(name = TransactionConst.DELTA_DROPBOX, type = ResDropboxDelta.class)
            , @XmlElement(name = TransactionConst.DELTA_EVERNOTE, type = ResEvernoteDelta.class)
            , @XmlElement(name = TransactionConst.DELTA_WEBMAIL, type = ResWebMailDelta.class)
            , @XmlElement(name = TransactionConst.FILES_GOOGLE_DRIVE, type = ResGoogleDriveFiles.class)
            , @XmlElement(name = TransactionConst.FILES_DROPBOX, type = ResDropboxFiles.class)
            , @XmlElement(name = TransactionConst.FILES_EVERNOTE, type = ResEvernoteFiles.class)
            , @XmlElement(name = TransactionConst.FILES_WEBMAIL, type = ResWebMailFiles.class)
            , @XmlElement(name = TransactionConst.SEARCH_DROPBOX, type = ResDropboxSearch.class)
            , @XmlElement(name = TransactionConst.SEARCH_GOOGLE_DRIVE, type = ResGoogleDriveSearch.class)
            , @XmlElement(name = TransactionConst.SEARCH_EVERNOTE, type = ResEvernoteSearch.class)
            , @XmlElement(name = TransactionConst.COUNT_GOOGLE_DRIVE, type = ResGoogleDriveCount.class)
            , @XmlElement(name = TransactionConst.COUNT_DROPBOX, type = ResDropboxCount.class)
            , @XmlElement(name = TransactionConst.COUNT_EVERNOTE, type = ResEvernoteCount.class)
            , @XmlElement(name = TransactionConst.COUNT_WEBMAIL, type = ResWebMailCount.class)
            , @XmlElement(name = TransactionConst.CONNECT_WEBMAIL, type = ResWebMailConnect.class)
            , @XmlElement(name = TransactionConst.GET_MAIL_BODY, type = ResMailBody.class)
            , @XmlElement(name = TransactionConst.GET_ATTACHED_FILE, type = ResAttachedFile.class)
            , @XmlElement(name = TransactionConst.GET_INDEXING_INFO, type = ResIndexingInfo.class)

    })
    public void setTransaction(T transaction) {
        this.transaction = transaction;
    }
}
