package com.alsarel.search.agent.exception;

/**
 * A failed transaction. Its code is the status of the answer, its message the answer's text.
 */
public class KMSException extends Exception {
	private final int code;

	public KMSException(int code) {
		this(code, null);
	}

	public KMSException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
