package com.alsarel.konanlink.agent.exception;

/**
 * A failure of a third-party service. The subclasses carry their own error codes; any other
 * failure has -1.
 */
public class TPCException extends Exception {
	private final int errorCode;

	public TPCException(Throwable cause) {
		super(cause);
		this.errorCode = -1;
	}

	protected TPCException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
