/*
 * Holds one Dropbox search hit for XML binding: the location and path elements sit next to the
 * name, modifiedTime and size elements inherited from SearchInfo.
 */
package com.alsarel.search.agent.transaction.info;

import javax.xml.bind.annotation.XmlElement;

public class DropboxSearchInfo extends SearchInfo {
    private String location;
    private String path;

    public String getLocation() {
        return location;
    }

    @XmlElement(name = "location", defaultValue = "")
    public void setLocation(String location) {
        this.location = location;
    }

    public String getPath() {
        return path;
    }

    @XmlElement(name = "path", defaultValue = "")
    public void setPath(String path) {
        this.path = path;
    }
}
