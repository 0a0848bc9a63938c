package com.alsarel.konanlink.agent.exception;

/**
 * The third-party service said that the request was refused as invalid.
 */
public class TPCInvalidArgumentException extends TPCException {
	public TPCInvalidArgumentException(String message) {
		super(400, message);
	}
}
