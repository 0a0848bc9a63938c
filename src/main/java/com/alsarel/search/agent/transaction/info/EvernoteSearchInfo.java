/*
 * Holds one Evernote search hit for XML binding, adding location, guid and notebookguid elements
 * to the common fields inherited from SearchInfo.
 */
package com.alsarel.search.agent.transaction.info;

import javax.xml.bind.annotation.XmlElement;

public class EvernoteSearchInfo extends SearchInfo{
    private String location;
    private String guid;
    private String notebookGuid;

    public String getGuid() {
        return guid;
    }

    @XmlElement(name = "guid", defaultValue = "")
    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getLocation() {
        return location;
    }

    @XmlElement(name = "location", defaultValue = "")
    public void setLocation(String location) {
        this.location = location;
    }

    public String getNotebookGuid() {
        return notebookGuid;
    }

    /**
     * The XML tag is all lowercase, notebookguid, while the Java property is camel case; the
     * annotation sets the tag, not the method name.
     */
    @XmlElement(name = "notebookguid", defaultValue = "")
    public void setNotebookGuid(String notebookGuid) {
        this.notebookGuid = notebookGuid;
    }
}
