package com.alsarel.konanlink.agent.connector;

/**
 * Opens the client of a third-party service from the connection info that a request carries: a
 * token, or a URL.
 */
public abstract class Connector<T> {
	private final String connectionInfo;

	public Connector(String connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	public T connect() throws Exception {
		return onStartConnect(connectionInfo);
	}

	protected abstract T onStartConnect(String connectionInfo) throws Exception;
}
