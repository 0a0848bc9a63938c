package com.alsarel.konanlink.agent.task.thirdparty;

import com.alsarel.konanlink.agent.connector.Connector;

import javax.swing.SwingWorker;

/**
 * A job at a third-party service, run in the background by execute: it connects, hands the client
 * to doTask, and calls done when that has ended.
 */
public abstract class ThirdPartyTask<R, V> extends SwingWorker<R, Void> {
	private final Connector<V> connector;

	@SuppressWarnings("unchecked")
	public ThirdPartyTask(Connector connector) {
		this.connector = connector;
	}

	@Override
	protected R doInBackground() throws Exception {
		return doTask(connector.connect());
	}

	protected abstract R doTask(V connector) throws Exception;
}
