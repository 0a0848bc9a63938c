package com.alsarel.search.agent.transaction.request;

import com.sun.xml.txw2.annotation.XmlCDATA;

import javax.xml.bind.annotation.XmlElement;

/**
 * Asks for the mails of the account that authkey, an IMAP URL, names: limit of them at most from
 * offset on.
 */
public class ReqWebMailDelta {
    private String authKey;
    private int offset;
    private int limit;

    public String getAuthKey() {
        return authKey;
    }

    @XmlCDATA
    @XmlElement(name = "authkey")
    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getOffset() {
        return offset;
    }

    @XmlElement(name = "offset")
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    @XmlElement(name = "limit")
    public void setLimit(int limit) {
        this.limit = limit;
    }
}
