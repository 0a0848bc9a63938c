package com.alsarel.search.agent.transaction.info;

import javax.xml.bind.annotation.XmlElement;

/**
 * One entry of a directory listing: a drive (type V), a file (F) or a folder (D). Only files carry
 * modifiedtime, ext and length.
 */
public class DirectoryInfo {
    private String name;
    private String path;
    private String type;
    private String driveType;
    private String modifiedTime;
    private String ext;
    private String length;

    public String getName() {
        return name;
    }

    @XmlElement(name = "name")
    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    @XmlElement(name = "path")
    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    @XmlElement(name = "type")
    public void setType(String type) {
        this.type = type;
    }

    public String getDriveType() {
        return driveType;
    }

    @XmlElement(name = "drivetype")
    public void setDriveType(String driveType) {
        this.driveType = driveType;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    @XmlElement(name = "modifiedtime")
    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getExt() {
        return ext;
    }

    @XmlElement(name = "ext")
    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getLength() {
        return length;
    }

    @XmlElement(name = "length")
    public void setLength(String length) {
        this.length = length;
    }
}
