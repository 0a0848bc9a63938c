package com.alsarel.konanlink.agent.exception;

/**
 * The third-party service said that the item asked for is not there.
 */
public class TPCFileNotFoundException extends TPCException {
	public TPCFileNotFoundException(String message) {
		super(404, message);
	}
}
