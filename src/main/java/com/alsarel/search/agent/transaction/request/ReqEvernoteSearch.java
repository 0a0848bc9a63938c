package com.alsarel.search.agent.transaction.request;

import javax.xml.bind.annotation.XmlElement;

/**
 * An Evernote search: keyword and authkey, and the page of notes by offset and limit.
 */
public class ReqEvernoteSearch extends ReqSearch {
    private int offset;
    private int limit;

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
