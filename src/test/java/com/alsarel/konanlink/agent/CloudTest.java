/*
 * Runs the Dropbox, Google Drive and Evernote searches end to end. Setup writes three files into
 * an account folder, starts stubs/CloudStub.java on port 443 with that folder and TOKEN, and
 * starts the agent job. Each test sends a search element through AgentTest.selftest and reads the
 * printed answer. refusal sends the same element straight to the agent to get its error code. The
 * last test runs DropboxSearchTask without the agent to see which listener callback fires.
 */
package com.alsarel.konanlink.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsarel.konanlink.agent.connector.DropboxConnector;
import com.alsarel.konanlink.agent.task.thirdparty.search.DropboxSearchTask;
import com.alsarel.konanlink.agent.task.thirdparty.search.SearchTask;
import com.alsarel.search.agent.transaction.info.DropboxSearchInfo;
import com.alsarel.search.agent.transaction.request.ReqDropboxSearch;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The three searches through their SDKs against the cloud stand-in, whose account is a folder.
 */
public class CloudTest {
	/**
	 * Google Drive gets this inside the JSON that googleToken builds; the other two get it bare.
	 */
	static final String TOKEN = "token-1";
	static Process cloud;

	@BeforeClass
	public static void startCloudAndAgent() throws Exception {
		File account = new File(AgentTest.home, "account");
		// "report" matches two names, report.txt and report-old.txt. "apples" is in all three
		// texts, "pears" only here, and this text is 16 bytes.
		FileUtils.writeStringToFile(new File(account, "docs/report.txt"), "apples and pears", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(account, "notes.md"), "apples", StandardCharsets.UTF_8);
		FileUtils.writeStringToFile(new File(account, "report-old.txt"), "apples", StandardCharsets.UTF_8);
		// startStub returns once port 443 answers, so the agent starts only after the cloud server
		// listens.
		cloud = AgentTest.startStub(443, "stubs/CloudStub.java", account.getPath(), TOKEN);
		AgentTest.startInBackground("agent");
	}

	@AfterClass
	public static void stopAgentAndCloud() {
		AgentTest.agent.stopServer();
		cloud.destroy();
	}

	static String element(String transaction, String keyword, String authKey, String page) {
		// %1$s opens and closes the element with the same name. CDATA lets the quotes of the
		// Google JSON token pass unescaped.
		return String.format("<%1$s trtype=\"normal\"><keyword>%2$s</keyword><authkey><![CDATA[%3$s]]></authkey>%4$s</%1$s>", transaction, keyword, authKey, page);
	}

	static String search(String transaction, String keyword, String authKey, String page) throws Exception {
		return AgentTest.selftest(50020, "K", element(transaction, keyword, authKey, page));
	}

	/** The status with which the agent refuses the search. */
	static int refusal(String transaction, String keyword, String authKey, String page) throws Exception {
		return AgentTest.refusal(transaction, element(transaction, keyword, authKey, page)).getCode();
	}

	static String googleToken(String accessToken) {
		return "{\"access_token\": \"" + accessToken + "\", \"token_type\": \"Bearer\"}";
	}

	@Test
	public void dropboxFindsTheFileNames() throws Exception {
		String answer = search("kms_search_dropbox", "report", TOKEN, "");
		assertTrue(answer.contains("<resultCount>2</resultCount><totalCount>2</totalCount>"));
		assertTrue(answer.contains("<name>report.txt</name><size>16</size><path>/docs/report.txt</path>"));
	}

	@Test
	public void googleDriveFindsTheTitles() throws Exception {
		String answer = search("kms_search_googledrive", "report", googleToken(TOKEN), "");
		assertTrue(answer.contains("<resultCount>2</resultCount><totalCount>2</totalCount>"));
		// The id is the path inside the account, the parent id its folder, and the extension what
		// follows the name's first dot.
		assertTrue(answer.contains("<name>report.txt</name><size>16</size><downloadurl>https://www.googleapis.com/drive/v2/files/docs/report.txt?alt=media</downloadurl>"
				+ "<extension>txt</extension><id>docs/report.txt</id><parentid>docs</parentid>"));
	}

	@Test
	public void evernoteFindsTheWordsAndPages() throws Exception {
		String answer = search("kms_search_evernote", "pears", TOKEN, "<offset>0</offset><limit>10</limit>");
		assertTrue(answer.contains("<resultCount>1</resultCount><totalCount>1</totalCount>"));
		// The notes carry no coordinates, and the answer shows them as zeros.
		assertTrue(answer.contains("<name>report.txt</name><size>16</size><guid>docs/report.txt</guid><location>0.000000,0.000000</location>"));

		// All three files match. Files are sorted by path (docs/report.txt, notes.md,
		// report-old.txt), so offset 1 with limit 1 yields notes.md.
		answer = search("kms_search_evernote", "apples", TOKEN, "<offset>1</offset><limit>1</limit>");
		assertTrue(answer.contains("<resultCount>1</resultCount><totalCount>3</totalCount>"));
		assertTrue(answer.contains("<name>notes.md</name>"));
	}

	@Test
	public void aWrongTokenIsRefused() throws Exception {
		// A wrong bearer token gets an HTTP 401, which both searches report as the error code.
		assertEquals(401, refusal("kms_search_dropbox", "report", "wrong", ""));
		assertEquals(401, refusal("kms_search_googledrive", "report", googleToken("wrong"), ""));
		// Evernote refuses the token already at connect, which SearchTask reports as -1
		assertEquals(-1, refusal("kms_search_evernote", "apples", "wrong", "<offset>0</offset><limit>10</limit>"));
	}

	@Test
	public void aFailedSearchReportsOnlyTheError() throws Exception {
		// The listener may be called from another thread than the test's.
		final List<String> calls = new CopyOnWriteArrayList<>();
		ReqDropboxSearch request = new ReqDropboxSearch();
		request.setKeyword("report");
		new DropboxSearchTask(new DropboxConnector("wrong"), request, new SearchTask.OnCompleteListener<DropboxSearchInfo>() {
			public void onCompleteTask(List<DropboxSearchInfo> result, int totalCount, int resultCount) {
				calls.add("complete");
			}

			public void onErrorTask(int errorCode, String errorMessage) {
				calls.add("error " + errorCode);
			}
		}).execute();
		// The callbacks are awaited with a fixed three-second sleep; after it only the 401 error
		// may be recorded, with no completion.
		Thread.sleep(3000);
		assertEquals(Arrays.asList("error 401"), calls);
	}
}
