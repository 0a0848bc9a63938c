/*
 * Handles the Dropbox search message. It gives SearchTransaction a Dropbox search task built from
 * the request's auth key and packages the task's list and counts into a ResDropboxSearch.
 */
package com.alsarel.konanlink.agent.transaction;

import com.alsarel.konanlink.agent.connector.DropboxConnector;
import com.alsarel.konanlink.agent.task.thirdparty.search.DropboxSearchTask;
import com.alsarel.konanlink.agent.task.thirdparty.search.SearchTask;
import com.alsarel.search.agent.annotation.Transaction;
import com.alsarel.search.agent.transaction.info.DropboxSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqDropboxSearch;
import com.alsarel.search.agent.transaction.response.ResDropboxSearch;

import java.util.List;

@Transaction(name="kms_search_dropbox")
public class DropboxSearchTransaction extends SearchTransaction<ReqDropboxSearch, ResDropboxSearch, DropboxSearchInfo> {

	@Override
	protected SearchTask createTask(ReqDropboxSearch reqSearch) {
		// Passing this transaction as listener lets the task's callbacks release the waiting
		// onReqMessage.
		return new DropboxSearchTask(new DropboxConnector(reqSearch.getAuthKey()), reqSearch, this);
	}

	@Override
	protected ResDropboxSearch createResSearch(List<DropboxSearchInfo> result,
			int totalCount, int resultCount) {
		// totalCount and resultCount come straight from the task, which sets both to the list
		// size.
		ResDropboxSearch resSearch = new ResDropboxSearch();
		resSearch.setSearchInfoList(result);
		resSearch.setResultCount(resultCount);
		resSearch.setTotalCount(totalCount);
		
		return resSearch;
	}
}
