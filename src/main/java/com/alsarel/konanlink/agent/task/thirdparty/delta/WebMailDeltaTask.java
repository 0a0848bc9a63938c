/*
 * Collects change records for mail in an IMAP store. Every folder listed under the default folder
 * is opened read-only, and each message is counted through the base class's addDeltaCount. Each
 * counted message becomes a DeltaInfo keyed by its IMAP UID, and the store is closed on every exit
 * path.
 */
package com.alsarel.konanlink.agent.task.thirdparty.delta;

import com.alsarel.konanlink.agent.connector.Connector;
import com.alsarel.konanlink.agent.exception.TPCException;
import com.alsarel.konanlink.agent.exception.TPCUnauthorizeException;
import com.alsarel.search.agent.transaction.info.DeltaInfo;
import com.sun.mail.imap.IMAPFolder;

import java.util.ArrayList;
import java.util.List;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Store;

public class WebMailDeltaTask extends DeltaTask<DeltaInfo, Store> {

	public WebMailDeltaTask(Connector connector, int offset, int limit, OnCompleteListener completeListener) {
		super(connector, offset, limit, completeListener);
	}

	@Override
	protected List<DeltaInfo> doDelta(Store store) throws TPCException {
		List<DeltaInfo> dataList = new ArrayList<DeltaInfo>();
		
		// try to get folder list
		try {
			// Lists only the direct children of the default folder; a failure here is reported as
			// TPCUnauthorizeException.
			Folder[] folders = store.getDefaultFolder().list();
			
			// foreach folder list and open folder, get messages; closing the store closes a folder left open
			for(Folder f : folders) {
				// A MessagingException inside one folder abandons the rest of that folder and the
				// loop moves on to the next.
				try {
					
					f.open(Folder.READ_ONLY);
					Message[] messages = f.getMessages();
					for(Message m : messages) {
						// COUNTED keeps the message, PAST_LIMIT ends the whole scan with what has
						// been collected, and any other result skips the message.
						switch(addDeltaCount()) {
						case COUNTED:
							dataList.add(createDeltaInfo(f, m));
							break;
							
						case PAST_LIMIT:
							return dataList;
						}
					}
					f.close(false);
				} catch (MessagingException e) {
				}
			}
		} catch (MessagingException e1) {
			throw new TPCUnauthorizeException(e1.getMessage());
		} finally {
			try {
				store.close();
			} catch (MessagingException e) {
			}
		}
		
		return dataList;
	}
	
	/**
	 * Times are received-date milliseconds divided by 1000, so whole seconds are kept: 5999 ms
	 * becomes 5. The cast requires the folder to be an IMAPFolder.
	 */
	private DeltaInfo createDeltaInfo(Folder folder, Message message) throws MessagingException {
		DeltaInfo deltaInfo = new DeltaInfo();
		
		deltaInfo.setAccessTime(message.getReceivedDate().getTime() / 1000);
		deltaInfo.setModifyTime(message.getReceivedDate().getTime() / 1000);
		deltaInfo.setKey(String.valueOf(((IMAPFolder)folder).getUID(message)));
		deltaInfo.setExt("mail");
		
		return deltaInfo;
	}
}
