package com.alsarel.konanlink.agent.exception;

/**
 * The third-party service said that its rate limit was reached.
 */
public class TPCLimitReachedException extends TPCException {
	public TPCLimitReachedException(String message) {
		super(429, message);
	}
}
