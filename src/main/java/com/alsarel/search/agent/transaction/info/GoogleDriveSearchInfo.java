/*
 * Holds one Google Drive search hit for XML binding: the id, parentid, thumbnail, description,
 * extension and downloadurl elements are added to the name, modifiedTime and size elements
 * inherited from SearchInfo. Each tag comes from an annotation on an accessor, so the tag often
 * differs from the property name, for example parentId maps to parentid.
 */
package com.alsarel.search.agent.transaction.info;

import javax.xml.bind.annotation.XmlElement;

public class GoogleDriveSearchInfo extends SearchInfo {
    private String id;
    private String parentId;
    private String thumbNail;
    private String description;
    private String fileExtension;
    private String downloadUrl;

    public String getId() {
        return id;
    }

    @XmlElement(name = "id", defaultValue = "")
    public void setId(String id) {
        this.id = id;
    }

    public String getThumbNail() {
        return thumbNail;
    }

    public String getParentId() {
        return parentId;
    }

    @XmlElement(name = "parentid", defaultValue = "")
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @XmlElement(name = "thumbnail", defaultValue = "")
    public void setThumbNail(String thumbNail) {
        this.thumbNail = thumbNail;
    }

    public String getDescription() {
        return description;
    }

    @XmlElement(name ="description", defaultValue = "" )
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Unlike the other properties here, the mapping for this one is placed on the getter. JAXB
     * takes a property annotation from either accessor of the pair, and the tag is extension, not
     * fileExtension.
     */
    @XmlElement(name ="extension", defaultValue = "" )
    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    @XmlElement(name ="downloadurl", defaultValue = "" )
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
