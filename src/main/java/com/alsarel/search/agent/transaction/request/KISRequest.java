/*
 * Generic XML envelope for a request, bound by JAXB to the kms_request root element. It carries a
 * host device key and one transaction object whose type T varies by request. The @XmlElements list
 * on setTransaction ties each transaction tag from TransactionConst to its request class. On
 * reading, JAXB takes the child tag and builds the matching class; on writing, it picks the tag
 * from the transaction's runtime class.
 */
package com.alsarel.search.agent.transaction.request;

import com.alsarel.search.agent.constant.TransactionConst;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The field type T erases to Object, so JAXB cannot infer it; the class list on setTransaction
 * tells JAXB which classes can appear.
 */
@XmlRootElement(name = "kms_request")
public class KISRequest<T> {
    private T transaction;
    /**
     * Unlike hostDeviceKey and transaction, this property carries no JAXB annotation of its own.
     */
    private String transactionName;
    private String hostDeviceKey;

    public String getTransactionName() {
        return this.transactionName;
    }

    public void setTransactionName(String transactionName) {
        this.transactionName = transactionName;
    }
    public String getHostDeviceKey() {
        return hostDeviceKey;
    }

    @XmlElement(name = "hostdevicekey")
    public void setHostDeviceKey(String hostDeviceKey) {
        this.hostDeviceKey = hostDeviceKey;
    }


    public T getTransaction() {
        return transaction;
    }

    /**
     * Each entry pairs a tag with a request class, 25 in all, and each name must be distinct
     * within the list. A transaction class not listed here has no tag to be read or written under,
     * so a new request type needs an entry. DOWNLOAD_THUMBNAIL, DOWNLOAD_ORIGINAL and
     * SET_MOBILE_META appear only here and not in the KISResponse list.
     */
    @XmlElements({@XmlElement(name = TransactionConst.GET_DIRECTORY_INFO, type = ReqDirectoryInfo.class)
            , @XmlElement(name = TransactionConst.GET_FILE_INFO, type = ReqFileInfo.class)
            , @XmlElement(name = TransactionConst.DOWNLOAD_THUMBNAIL, type = ReqDownloadThumbnail.class)
            , @XmlElement(name = TransactionConst.DOWNLOAD_ORIGINAL, type = ReqDownloadOriginal.class)
            , @XmlElement(name = TransactionConst.SET_MOBILE_META, type = ReqMobileMetaData.class)
            , @XmlElement(name = TransactionConst.GET_ENTRY_COUNT, type = ReqEntryCount.class)
            , @XmlElement(name = TransactionConst.GET_ADDRESS, type = ReqAddressToCoordinates.class)
            , @XmlElement(name = TransactionConst.GET_EXIF_INFO, type = ReqExifInfo.class)
            , @XmlElement(name = TransactionConst.DELTA_GOOGLE_DRIVE, type = ReqGoogleDriveDelta.class)
            , @XmlElement(name = TransactionConst.DELTA_DROPBOX, type = ReqDropboxDelta.class)
            , @XmlElement(name = TransactionConst.DELTA_EVERNOTE, type = ReqEvernoteDelta.class)
            , @XmlElement(name = TransactionConst.DELTA_WEBMAIL, type = ReqWebMailDelta.class)
            , @XmlElement(name = TransactionConst.FILES_GOOGLE_DRIVE, type = ReqGoogleDriveFiles.class)
            , @XmlElement(name = TransactionConst.FILES_DROPBOX, type = ReqDropboxFiles.class)
            , @XmlElement(name = TransactionConst.FILES_EVERNOTE, type = ReqEvernoteFiles.class)
            , @XmlElement(name = TransactionConst.FILES_WEBMAIL, type = ReqWebMailFiles.class)
            , @XmlElement(name = TransactionConst.SEARCH_DROPBOX, type = ReqDropboxSearch.class)
            , @XmlElement(name = TransactionConst.SEARCH_GOOGLE_DRIVE, type = ReqGoogleDriveSearch.class)
            , @XmlElement(name = TransactionConst.SEARCH_EVERNOTE, type = ReqEvernoteSearch.class)
            , @XmlElement(name = TransactionConst.COUNT_GOOGLE_DRIVE, type = ReqGoogleDriveCount.class)
            , @XmlElement(name = TransactionConst.COUNT_DROPBOX, type = ReqDropboxCount.class)
            , @XmlElement(name = TransactionConst.COUNT_EVERNOTE, type = ReqEvernoteCount.class)
            , @XmlElement(name = TransactionConst.COUNT_WEBMAIL, type = ReqWebMailCount.class)
            , @XmlElement(name = TransactionConst.CONNECT_WEBMAIL, type = ReqWebMailConnect.class)
            , @XmlElement(name = TransactionConst.GET_INDEXING_INFO, type = ReqIndexingInfo.class)



                    })
    public void setTransaction(T transaction) {
        this.transaction = transaction;
    }
}
