/*
 * Carries the answer to kms_webmail_delta as one list of DeltaInfo. JAXB takes the element names
 * from the annotations on the setter, and the getter serves the same property.
 */
package com.alsarel.search.agent.transaction.response;

import com.alsarel.search.agent.transaction.info.DeltaInfo;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * Webmail delta reply: one item per mail under an items wrapper.
 */
public class ResWebMailDelta {
    /**
     * Null until the setter is called; the setter stores the caller's list itself, so later
     * changes to that list show in the answer.
     */
    private List<DeltaInfo> deltaInfoList;

    public List<DeltaInfo> getDeltaInfoList() {
        return deltaInfoList;
    }

    @XmlElementWrapper(name = "items")
    @XmlElement(name = "item")
    public void setDeltaInfoList(List<DeltaInfo> deltaInfoList) {
        this.deltaInfoList = deltaInfoList;
    }
}
