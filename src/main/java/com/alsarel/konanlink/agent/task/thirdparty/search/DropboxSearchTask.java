/*
 * Searches a Dropbox account for names matching the request keyword and turns each matching file
 * into a DropboxSearchInfo. Folders are dropped. The whole result comes back at once, so both
 * counts equal the list size.
 */
package com.alsarel.konanlink.agent.task.thirdparty.search;

import com.dropbox.core.DbxClient;
import com.dropbox.core.DbxEntry;
import com.dropbox.core.DbxException;
import com.alsarel.konanlink.agent.connector.Connector;
import com.alsarel.konanlink.agent.exception.TPCUnauthorizeException;
import com.alsarel.search.agent.transaction.info.DropboxSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqDropboxSearch;

import java.util.ArrayList;
import java.util.List;

public class DropboxSearchTask extends SearchTask<ReqDropboxSearch, DbxClient, DropboxSearchInfo> {

	public DropboxSearchTask(Connector connector, ReqDropboxSearch reqSearch,
			OnCompleteListener completeListener) {
		super(connector, reqSearch, completeListener);
	}
	
	@Override
	protected List<DropboxSearchInfo> doSearch(DbxClient connector, ReqDropboxSearch reqSearch) 
			throws TPCUnauthorizeException {
		
		try {
			List<DropboxSearchInfo> dataList = new ArrayList<DropboxSearchInfo>();
			// Searches from the root, so the whole account is covered; the keyword is the only
			// request field read.
			List<DbxEntry> entries = connector.searchFileAndFolderNames("/", reqSearch.getKeyword());
			
			for(DbxEntry e : entries) {
				if(e.isFile()) {
					DbxEntry.File file = e.asFile();
					DropboxSearchInfo searchInfo = new DropboxSearchInfo();
					// Modified time in milliseconds.
					searchInfo.setModifiedTime(file.lastModified.getTime());
					searchInfo.setName(file.name);
					searchInfo.setPath(file.path);
					// only photos carry a location
					if(file.photoInfo != null && file.photoInfo.location != null) {
						// Longitude comes first: longitude 127.0 and latitude 37.5 give
						// "127.0,37.5".
						searchInfo.setLocation(String.format("%s,%s", file.photoInfo.location.longitude, file.photoInfo.location.latitude));
					}
					searchInfo.setSize(file.numBytes);
					
					dataList.add(searchInfo);
				}
			}
			
			totalCount = dataList.size();
			resultCount = totalCount;
			
			return dataList;
		} catch (DbxException e) {
			// Any Dropbox failure, whatever its cause, is reported as an authorization error.
			throw new TPCUnauthorizeException(e.getMessage());
		}
	}

}
