package com.alsarel.search.agent.transaction.info;

import javax.xml.bind.annotation.XmlElement;

/**
 * One item of a delta: its key at the service, its times in seconds and its ext.
 */
public class DeltaInfo {
    private long accessTime;
    private long modifyTime;
    private String key;
    private String ext;

    public long getAccessTime() {
        return accessTime;
    }

    @XmlElement(name = "accesstime")
    public void setAccessTime(long accessTime) {
        this.accessTime = accessTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    @XmlElement(name = "modifytime")
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getKey() {
        return key;
    }

    @XmlElement(name = "key")
    public void setKey(String key) {
        this.key = key;
    }

    public String getExt() {
        return ext;
    }

    @XmlElement(name = "ext")
    public void setExt(String ext) {
        this.ext = ext;
    }
}
