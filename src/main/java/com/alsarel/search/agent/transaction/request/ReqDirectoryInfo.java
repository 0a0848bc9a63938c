package com.alsarel.search.agent.transaction.request;

import javax.xml.bind.annotation.XmlElement;

/**
 * Asks for the entries of directorypath; a blank path asks for the drives.
 */
public class ReqDirectoryInfo {
    private String directoryPath;

    public String getDirectoryPath() {
        return directoryPath;
    }

    @XmlElement(name = "directorypath")
    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }
}
