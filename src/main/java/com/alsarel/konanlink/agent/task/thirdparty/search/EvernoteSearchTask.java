/*
 * Runs a keyword search against an Evernote note store, asking for note metadata sorted by last
 * update and paged by the request's offset and limit. Each note's metadata becomes an
 * EvernoteSearchInfo. The page size and the store-wide match count are kept for the listener.
 * Evernote exceptions are translated into the agent's TPC exception types, picked by exception
 * class and, for system errors, by error code.
 */
package com.alsarel.konanlink.agent.task.thirdparty.search;

import com.evernote.clients.NoteStoreClient;
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMNotFoundException;
import com.evernote.edam.error.EDAMSystemException;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NotesMetadataList;
import com.evernote.edam.notestore.NotesMetadataResultSpec;
import com.evernote.edam.type.NoteSortOrder;
import com.evernote.thrift.TException;
import com.alsarel.konanlink.agent.connector.Connector;
import com.alsarel.konanlink.agent.exception.TPCException;
import com.alsarel.konanlink.agent.exception.TPCFileNotFoundException;
import com.alsarel.konanlink.agent.exception.TPCInvalidArgumentException;
import com.alsarel.konanlink.agent.exception.TPCLimitReachedException;
import com.alsarel.konanlink.agent.exception.TPCUnauthorizeException;
import com.alsarel.search.agent.transaction.info.EvernoteSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqEvernoteSearch;

import java.util.ArrayList;
import java.util.List;

public class EvernoteSearchTask extends SearchTask<ReqEvernoteSearch, NoteStoreClient, EvernoteSearchInfo> {

	public EvernoteSearchTask(Connector connector, ReqEvernoteSearch reqSearch,
			OnCompleteListener completeListener) {
		super(connector, reqSearch, completeListener);
	}

	@Override
	protected List<EvernoteSearchInfo> doSearch(NoteStoreClient connector,
			ReqEvernoteSearch reqSearch) throws TPCException {
		
		try {
			NoteFilter filter = new NoteFilter();
			filter.setOrder(NoteSortOrder.UPDATED.getValue());
			filter.setWords(reqSearch.getKeyword());
			// Requests the metadata fields that are copied into each result below.
			NotesMetadataResultSpec spec = new NotesMetadataResultSpec();
			spec.setIncludeTitle(true);
			spec.setIncludeContentLength(true);
			spec.setIncludeAttributes(true);
			spec.setIncludeUpdated(true);
			spec.setIncludeNotebookGuid(true);
			// Paging happens on the server: offset is the index of the first match, and limit is
			// the most notes returned.
			NotesMetadataList notes = connector.findNotesMetadata(filter, reqSearch.getOffset(), reqSearch.getLimit(), spec);
			
			// totalNotes counts every match, while the list holds only this page: 45 matches with
			// offset 40 and limit 20 give totalCount 45 and resultCount 5.
			totalCount = notes.getTotalNotes();
			resultCount = notes.getNotes().size();
			
			List<EvernoteSearchInfo> dataList = new ArrayList<EvernoteSearchInfo>();
			for(NoteMetadata md : notes.getNotes()) {
				EvernoteSearchInfo searchInfo = new EvernoteSearchInfo();
				searchInfo.setModifiedTime(md.getUpdated());
				searchInfo.setName(md.getTitle());
				searchInfo.setGuid(md.getGuid());
				searchInfo.setNotebookGuid(md.getNotebookGuid());
				// %f prints six decimals, longitude first: 126.978 and 37.5665 become
				// "126.978000,37.566500".
				searchInfo.setLocation(String.format("%f,%f", md.getAttributes().getLongitude(),md.getAttributes().getLatitude()));
				searchInfo.setSize(md.getContentLength());
				
				dataList.add(searchInfo);
			}
			
			return dataList;
		} catch (EDAMUserException e) {
			// Any EDAMUserException is treated as an authorization failure.
			throw new TPCUnauthorizeException(e.getMessage());
		} catch (EDAMSystemException e) {
			// A rate-limit error becomes TPCLimitReachedException; every other system error is
			// reported as an invalid argument.
			if(e.getErrorCode() == EDAMErrorCode.RATE_LIMIT_REACHED) {
				throw new TPCLimitReachedException(e.getMessage());
			}
			
			throw new TPCInvalidArgumentException(e.getMessage());
		} catch (EDAMNotFoundException e) {
			throw new TPCFileNotFoundException(e.getMessage());
		} catch (TException e) {
			// Any remaining Thrift failure, such as a transport error, is wrapped as a plain
			// TPCException.
			throw new TPCException(e);
		}
	}
}
