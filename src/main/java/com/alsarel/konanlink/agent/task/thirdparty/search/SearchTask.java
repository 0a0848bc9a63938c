/*
 * Base for background searches against a third-party service. doTask runs the subclass's doSearch
 * on the connection the base task supplies, and done later reports the outcome to the listener.
 * Subclasses set totalCount and resultCount inside doSearch, and done reads them after retrieving
 * the list.
 */
package com.alsarel.konanlink.agent.task.thirdparty.search;

import com.alsarel.konanlink.agent.connector.Connector;
import com.alsarel.konanlink.agent.exception.TPCException;
import com.alsarel.konanlink.agent.task.thirdparty.ThirdPartyTask;
import com.alsarel.search.agent.transaction.info.SearchInfo;
import com.alsarel.search.agent.transaction.request.ReqSearch;

import java.util.List;
import java.util.concurrent.ExecutionException;

public abstract class SearchTask<T extends ReqSearch, V, S extends SearchInfo> extends ThirdPartyTask<List<S>, V> {
	/**
	 * Count of all matches the service reports, written by doSearch.
	 */
	protected int totalCount;
	/**
	 * Number of items actually returned, written by doSearch.
	 */
	protected int resultCount;
	
	private T reqSearch;
	private OnCompleteListener completeListener;
	
	public interface OnCompleteListener<S extends SearchInfo> {
		public void onCompleteTask(List<S> result, int totalCount, int resultCount);
		public void onErrorTask(int errorCode, String errorMessage);
	}
	
	public SearchTask(Connector connector,T reqSearch, OnCompleteListener completeListener) {
		super(connector);
		
		this.reqSearch = reqSearch;
		this.completeListener = completeListener;
	}

	@Override
	protected List<S> doTask(V connector) throws Exception {
		try {
			return doSearch(connector, reqSearch);
		} catch(TPCException tpce) {
			completeListener.onErrorTask(tpce.getErrorCode(), tpce.getMessage());
		} catch(Exception e) {
			completeListener.onErrorTask(-1, e.getMessage());
		}
		
		return null;
	}
	
	protected abstract List<S> doSearch(V connector, T reqSearch) throws TPCException;

	@Override
	protected void done() {
		try {
			// A failure that escaped doTask arrives here as ExecutionException and is reported
			// with -1.
			List<S> result = get();
			// null: doTask has reported the error already
			if(result != null)
				completeListener.onCompleteTask(result, totalCount, resultCount);
		} catch (InterruptedException | ExecutionException e) {
			completeListener.onErrorTask(-1, e.getMessage());
		}
	}
}
