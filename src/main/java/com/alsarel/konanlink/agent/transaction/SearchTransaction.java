/*
 * Turns an asynchronous search task into a blocking request handler. onReqMessage starts the task
 * and waits on a one-count latch, and whichever callback fires stores a response or an error and
 * releases the latch. After the wait, a stored error is thrown; otherwise the response is
 * returned.
 */
package com.alsarel.konanlink.agent.transaction;

import com.alsarel.konanlink.agent.task.thirdparty.search.SearchTask;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.transaction.MessageTransaction;
import com.alsarel.search.agent.transaction.info.SearchInfo;
import com.alsarel.search.agent.transaction.request.ReqSearch;
import com.alsarel.search.agent.transaction.response.ResSearch;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public abstract class SearchTransaction<T extends ReqSearch, V extends ResSearch, S extends SearchInfo> 
			extends MessageTransaction<T, V> implements SearchTask.OnCompleteListener<S> {
	
	private CountDownLatch countDownLatch;
	private V resSearch;
	private KMSException error;

	@Override
	protected V onReqMessage(T reqSearch) throws KMSException {
		SearchTask task = createTask(reqSearch);
		
		// the latch must exist before the task can report back
		countDownLatch = new CountDownLatch(1);
		
		task.execute();
		
		try {
			// countDown in a callback happens-before await returns, so the fields that callback
			// wrote are visible here.
			countDownLatch.await();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		if(error != null)
			throw error;
		return resSearch;
	}
	
	@Override
	public void onCompleteTask(List<S> result, int totalCount, int resultCount) {
		// The response is built before counting down, so it is in place when the waiting thread
		// wakes.
		resSearch = createResSearch(result, totalCount, resultCount);
		countDownLatch.countDown();
	}

	@Override
	public void onErrorTask(int errorCode, String errorMessage) {
		error = new KMSException(errorCode, errorMessage);
		countDownLatch.countDown();
	}
	
	/**
	 * Subclasses pass this transaction as the task's listener, since the callbacks are the only
	 * code here that releases the latch.
	 */
	protected abstract SearchTask createTask(T reqSearch);
	protected abstract V createResSearch(List<S> result, int totalCount, int resultCount);
}
