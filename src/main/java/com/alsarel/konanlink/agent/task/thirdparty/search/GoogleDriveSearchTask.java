package com.alsarel.konanlink.agent.task.thirdparty.search;

import com.alsarel.konanlink.agent.connector.Connector;
import com.alsarel.konanlink.agent.exception.TPCException;
import com.alsarel.konanlink.agent.exception.TPCUnauthorizeException;
import com.alsarel.search.agent.transaction.info.GoogleDriveSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqGoogleDriveSearch;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GoogleDriveSearchTask extends SearchTask<ReqGoogleDriveSearch, Drive, GoogleDriveSearchInfo> {

	public GoogleDriveSearchTask(Connector connector, ReqGoogleDriveSearch reqSearch,
			OnCompleteListener completeListener) {
		super(connector, reqSearch, completeListener);
	}

	@Override
	protected List<GoogleDriveSearchInfo> doSearch(Drive connector, ReqGoogleDriveSearch reqSearch)
			throws TPCException {

		try {
			List<GoogleDriveSearchInfo> dataList = new ArrayList<GoogleDriveSearchInfo>();
			List<File> files = connector.files().list()
					.setQ(String.format("title contains '%s'", reqSearch.getKeyword())).execute().getItems();

			for(File file : files) {
				GoogleDriveSearchInfo searchInfo = new GoogleDriveSearchInfo();
				searchInfo.setId(file.getId());
				searchInfo.setName(file.getTitle());
				// a file in no folder has no parents
				if(file.getParents() != null && !file.getParents().isEmpty()) {
					searchInfo.setParentId(file.getParents().get(0).getId());
				}
				searchInfo.setThumbNail(file.getThumbnailLink());
				searchInfo.setDescription(file.getDescription());
				searchInfo.setFileExtension(file.getFileExtension());
				searchInfo.setDownloadUrl(file.getDownloadUrl());
				// folders and Google documents have no size
				if(file.getFileSize() != null) {
					searchInfo.setSize(file.getFileSize());
				}
				searchInfo.setModifiedTime(file.getModifiedDate().getValue());

				dataList.add(searchInfo);
			}

			totalCount = dataList.size();
			resultCount = totalCount;

			return dataList;
		} catch (GoogleJsonResponseException e) {
			if(e.getStatusCode() == 401) {
				throw new TPCUnauthorizeException(e.getMessage());
			}
			throw new TPCException(e);
		} catch (IOException e) {
			throw new TPCException(e);
		}
	}
}
