/*
 * Response body for a directory listing: the entries of one directory, each an item element bound
 * to DirectoryInfo, plus currentpath and parentpath elements. With no wrapper annotation, the item
 * elements sit directly under the transaction tag, unlike the search responses, which wrap theirs
 * in an items element.
 */
package com.alsarel.search.agent.transaction.response;

import com.alsarel.search.agent.transaction.info.DirectoryInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class ResDirectoryInfo {
    private List<DirectoryInfo> directoryInfoList;

    private String currentPath;

    private String parentPath;

    public List<DirectoryInfo> getDirectoryInfoList() {
        return directoryInfoList;
    }

    @XmlElement(name = "item")
    public void setDirectoryInfoList(List<DirectoryInfo> directoryInfoList) {
        this.directoryInfoList = directoryInfoList;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    @XmlElement(name = "currentpath")
    public void setCurrentPath(String currentpath) {
        this.currentPath = currentpath;
    }

    public String getParentPath() {
        return parentPath;
    }

    @XmlElement(name = "parentpath")
    public void setParentPath(String parentpath) {
        this.parentPath = parentpath;
    }
}
