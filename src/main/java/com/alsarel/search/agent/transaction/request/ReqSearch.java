/*
 * Common body of a search request: a keyword to search for and an auth key, written as keyword and
 * authkey elements. ReqDropboxSearch and ReqGoogleDriveSearch extend it unchanged, so both send
 * the same two fields.
 */
package com.alsarel.search.agent.transaction.request;

import com.sun.xml.txw2.annotation.XmlCDATA;

import javax.xml.bind.annotation.XmlElement;

public class ReqSearch {

    private String keyword;

    private String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public String getKeyword() {
        return keyword;
    }

    @XmlCDATA
    @XmlElement(name = "keyword")
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @XmlCDATA
    @XmlElement(name = "authkey")
    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }
}
