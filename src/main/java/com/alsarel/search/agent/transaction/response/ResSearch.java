/*
 * Common counts of a search response, written as totalCount and resultCount elements. The
 * per-service search responses extend it and add their own item lists.
 */
package com.alsarel.search.agent.transaction.response;

import javax.xml.bind.annotation.XmlElement;

public class ResSearch {
    private int totalCount;
    private int resultCount;

    public int getTotalCount() {
        return totalCount;
    }

    @XmlElement(name = "totalCount")
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getResultCount() {
        return resultCount;
    }

    @XmlElement(name = "resultCount")
    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }
}
