package com.alsarel.konanlink.agent.connector;

import com.evernote.auth.EvernoteAuth;
import com.evernote.auth.EvernoteService;
import com.evernote.clients.ClientFactory;
import com.evernote.clients.NoteStoreClient;

/**
 * An Evernote note store client for the token; the user store tells where the note store is.
 */
public class EvernoteConnector extends Connector<NoteStoreClient> {

	public EvernoteConnector(String connectionInfo) {
		super(connectionInfo);
	}

	@Override
	protected NoteStoreClient onStartConnect(String connectionInfo) throws Exception {
		return new ClientFactory(new EvernoteAuth(EvernoteService.PRODUCTION, connectionInfo)).createNoteStoreClient();
	}
}
