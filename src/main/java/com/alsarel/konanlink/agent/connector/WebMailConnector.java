package com.alsarel.konanlink.agent.connector;

import java.util.Properties;

import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;

/**
 * A mail store opened from an URL such as imap://user:password@host:port.
 */
public class WebMailConnector extends Connector<Store> {

	public WebMailConnector(String connectionInfo) {
		super(connectionInfo);
	}

	@Override
	protected Store onStartConnect(String connectionInfo) throws Exception {
		Store store = Session.getInstance(new Properties()).getStore(new URLName(connectionInfo));
		store.connect();
		return store;
	}
}
