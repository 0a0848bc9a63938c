package com.alsarel.konanlink.agent.connector;

import com.dropbox.core.DbxClient;
import com.dropbox.core.DbxRequestConfig;

import java.util.Locale;

/**
 * A Dropbox client for the access token.
 */
public class DropboxConnector extends Connector<DbxClient> {

	public DropboxConnector(String connectionInfo) {
		super(connectionInfo);
	}

	@Override
	protected DbxClient onStartConnect(String connectionInfo) {
		return new DbxClient(new DbxRequestConfig("KonanLink", Locale.getDefault().toString()), connectionInfo);
	}
}
