/*
 * Google Drive search response: the totalCount and resultCount from ResSearch, plus the hits as
 * GoogleDriveSearchInfo objects. @XmlElementWrapper writes each hit as an item element inside one
 * items element.
 */
package com.alsarel.search.agent.transaction.response;

import com.alsarel.search.agent.transaction.info.GoogleDriveSearchInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class ResGoogleDriveSearch extends ResSearch{
    private List<GoogleDriveSearchInfo> searchInfoList;

    public List<GoogleDriveSearchInfo> getSearchInfoList() {
        return searchInfoList;
    }

    @XmlElementWrapper(name="items")
    @XmlElement(name="item")
    public void setSearchInfoList(List<GoogleDriveSearchInfo> searchInfoList) {
        this.searchInfoList = searchInfoList;
    }
}
