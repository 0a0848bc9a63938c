/*
 * Base type for the per-service search hits. It holds the name, modifiedTime and size elements
 * that DropboxSearchInfo, EvernoteSearchInfo and GoogleDriveSearchInfo inherit, so each hit in a
 * search response carries these three alongside its own fields.
 */
package com.alsarel.search.agent.transaction.info;

import javax.xml.bind.annotation.XmlElement;

public class SearchInfo {
    private String name;
    private long modifiedTime;
    private long size;

    public long getModifiedTime() {
        return modifiedTime;
    }

    @XmlElement(name = "modifiedTime", defaultValue = "")
    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getName() {
        return name;
    }

    @XmlElement(name = "name", defaultValue = "")
    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    @XmlElement(name = "size", defaultValue = "")
    public void setSize(long size) {
        this.size = size;
    }
}
