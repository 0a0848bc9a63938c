/*
 * Handles the Google Drive search message. It gives SearchTransaction a Google Drive search task
 * built from the request's auth key and packages the task's list and counts into a
 * ResGoogleDriveSearch.
 */
package com.alsarel.konanlink.agent.transaction;

import com.alsarel.konanlink.agent.connector.GoogleDriveConnector;
import com.alsarel.konanlink.agent.task.thirdparty.search.GoogleDriveSearchTask;
import com.alsarel.konanlink.agent.task.thirdparty.search.SearchTask;
import com.alsarel.search.agent.annotation.Transaction;
import com.alsarel.search.agent.transaction.info.GoogleDriveSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqGoogleDriveSearch;
import com.alsarel.search.agent.transaction.response.ResGoogleDriveSearch;

import java.util.List;

@Transaction(name="kms_search_googledrive")
public class GoogleDriveSearchTransaction extends SearchTransaction<ReqGoogleDriveSearch, ResGoogleDriveSearch, GoogleDriveSearchInfo> {

	@Override
	protected SearchTask createTask(ReqGoogleDriveSearch reqSearch) {
		// GoogleDriveConnector parses the auth key as a JSON OAuth token response, and this
		// transaction acts as the task's listener.
		return new GoogleDriveSearchTask(new GoogleDriveConnector(reqSearch.getAuthKey()), reqSearch,this);
	}

	@Override
	protected ResGoogleDriveSearch createResSearch(
			List<GoogleDriveSearchInfo> result, int totalCount, int resultCount) {
		// Copies the list and both counts from the task unchanged.
		ResGoogleDriveSearch resSearch = new ResGoogleDriveSearch();
		resSearch.setSearchInfoList(result);
		resSearch.setResultCount(resultCount);
		resSearch.setTotalCount(totalCount);
		
		return resSearch;
	}
}
