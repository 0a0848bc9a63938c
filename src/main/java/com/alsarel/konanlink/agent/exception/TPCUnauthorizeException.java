package com.alsarel.konanlink.agent.exception;

/**
 * The third-party service said that the token was refused.
 */
public class TPCUnauthorizeException extends TPCException {
	public TPCUnauthorizeException(String message) {
		super(401, message);
	}
}
