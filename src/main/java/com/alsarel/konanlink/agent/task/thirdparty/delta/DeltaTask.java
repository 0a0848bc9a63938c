package com.alsarel.konanlink.agent.task.thirdparty.delta;

import com.alsarel.konanlink.agent.connector.Connector;
import com.alsarel.konanlink.agent.exception.TPCException;
import com.alsarel.konanlink.agent.task.thirdparty.ThirdPartyTask;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Lists the items of a service from offset on, limit of them at most, and reports them to the
 * listener.
 */
public abstract class DeltaTask<S, V> extends ThirdPartyTask<List<S>, V> {
	protected static final int BEFORE_OFFSET = 0;
	protected static final int COUNTED = 1;
	protected static final int PAST_LIMIT = 2;

	private final int offset;
	private final int limit;
	private int deltaCount;
	private OnCompleteListener completeListener;

	public interface OnCompleteListener<S> {
		public void onCompleteTask(List<S> result);
		public void onErrorTask(int errorCode, String errorMessage);
	}

	public DeltaTask(Connector connector, int offset, int limit, OnCompleteListener completeListener) {
		super(connector);

		this.offset = offset;
		this.limit = limit;
		this.completeListener = completeListener;
	}

	@Override
	protected List<S> doTask(V connector) throws Exception {
		return doDelta(connector);
	}

	protected abstract List<S> doDelta(V connector) throws TPCException;

	/**
	 * Counts one more item, and says whether it lies before the offset (BEFORE_OFFSET), is counted
	 * (COUNTED) or lies past the limit (PAST_LIMIT).
	 */
	protected int addDeltaCount() {
		int index = deltaCount++;
		if (index < offset) {
			return BEFORE_OFFSET;
		}
		return (index < offset + limit) ? COUNTED : PAST_LIMIT;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void done() {
		try {
			completeListener.onCompleteTask(get());
		} catch (InterruptedException | ExecutionException e) {
			completeListener.onErrorTask(-1, e.getMessage());
		}
	}
}
