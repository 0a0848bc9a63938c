/*
 * Tests kms_webmail_delta against a GreenMail IMAP server on a free local port. Setup creates a
 * user, appends three mails to INBOX and two to a new Archive folder, and starts the agent job.
 * The authkey is the account URL with a password put in place of its %s, so a wrong password makes
 * the agent refuse with an authentication failure.
 */
package com.alsarel.konanlink.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.File;
import java.net.ServerSocket;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.URLName;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * kms_webmail_delta against a GreenMail account with three mails in INBOX and two in Archive.
 */
public class WebMailTest {
	static GreenMail mail;
	static String account;

	@BeforeClass
	public static void startMailAndAgent() throws Exception {
		int port;
		// Port 0 makes the system pick a free port, which is released again before GreenMail binds
		// it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "imap"));
		mail.start();
		mail.setUser("user@localhost", "user", "secret");
		// %s stays in the URL so element can insert either the right or a wrong password.
		account = "imap://user:%s@127.0.0.1:" + port;

		Store store = Session.getInstance(new Properties()).getStore(new URLName(String.format(account, "secret")));
		store.connect();
		Folder archive = store.getFolder("Archive");
		archive.create(Folder.HOLDS_MESSAGES);
		for (int i = 0; i < 5; i++) {
			MimeMessage message = new MimeMessage((Session) null);
			message.setText("mail " + i);
			store.getFolder(i < 3 ? "INBOX" : "Archive").appendMessages(new Message[] {message});
		}
		store.close();
		AgentTest.startInBackground("agent");
	}

	@AfterClass
	public static void stopAgentAndMail() {
		AgentTest.agent.stopServer();
		mail.stop();
	}

	static String element(String password, int offset, int limit) {
		return String.format("<kms_webmail_delta trtype=\"normal\"><authkey>%s</authkey><offset>%d</offset><limit>%d</limit></kms_webmail_delta>",
				String.format(account, password), offset, limit);
	}

	static String delta(String password, int offset, int limit) throws Exception {
		return AgentTest.selftest(50020, "K", element(password, offset, limit));
	}

	@Test
	public void deltaListsEveryMail() throws Exception {
		String answer = delta("secret", 0, 10);
		// Splitting on <item> yields one more piece than there are items, hence minus one.
		assertEquals(5, answer.split("<item>").length - 1);
		assertTrue(answer.contains("<ext>mail</ext><key>3</key>"));

		assertTrue(AgentTest.refusal("kms_webmail_delta", element("wrong", 0, 10)).getMessage().contains("AuthenticationFailedException"));
	}

	@Test
	public void aDeltaLeavesNoMailConnectionOpen() throws Exception {
		delta("secret", 0, 10);
		Thread.sleep(500);
		// /proc/self/fd lists this JVM's open descriptors, including the agent's, which runs in
		// the same process. The directory exists on Linux.
		int before = new File("/proc/self/fd").list().length;
		delta("secret", 0, 10);
		delta("secret", 0, 1);
		Thread.sleep(500);
		assertTrue(new File("/proc/self/fd").list().length <= before);
	}

	@Test
	public void offsetAndLimitPageAcrossFolders() throws Exception {
		String answer = delta("secret", 2, 2);
		assertEquals(2, answer.split("<item>").length - 1);
		// Paging runs across folders: offset 2 with limit 2 takes the third INBOX mail, key 3, and
		// then the first Archive mail, key 1, so keys count within each folder.
		assertTrue(answer.matches("(?s).*<key>3</key>.*<key>1</key>.*"));
	}
}
