/*
 * Handles the Evernote search message. It gives SearchTransaction an Evernote search task built
 * from the request's auth key and packages the task's page and counts into a ResEvernoteSearch.
 */
package com.alsarel.konanlink.agent.transaction;

import com.alsarel.konanlink.agent.connector.EvernoteConnector;
import com.alsarel.konanlink.agent.task.thirdparty.search.EvernoteSearchTask;
import com.alsarel.konanlink.agent.task.thirdparty.search.SearchTask;
import com.alsarel.search.agent.annotation.Transaction;
import com.alsarel.search.agent.transaction.info.EvernoteSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqEvernoteSearch;
import com.alsarel.search.agent.transaction.response.ResEvernoteSearch;

import java.util.List;

@Transaction(name="kms_search_evernote")
public class EvernoteSearchTransaction extends SearchTransaction<ReqEvernoteSearch, ResEvernoteSearch, EvernoteSearchInfo> {


	@Override
	protected SearchTask createTask(ReqEvernoteSearch reqSearch) {
		// This transaction is the task's listener, so the task's callbacks wake the waiting
		// onReqMessage.
		return new EvernoteSearchTask(new EvernoteConnector(reqSearch.getAuthKey()), reqSearch, this);
	}
	@Override
	protected ResEvernoteSearch createResSearch(List<EvernoteSearchInfo> result,
			int totalCount, int resultCount) {
		
		// totalCount is the store-wide match count and resultCount is the size of this page, both
		// as set by the task.
		ResEvernoteSearch resSearch = new ResEvernoteSearch();
		resSearch.setSearchInfoList(result);
		resSearch.setResultCount(resultCount);
		resSearch.setTotalCount(totalCount);
		
		return resSearch;
	}
}
