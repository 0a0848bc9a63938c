/*
 * Runs KISAgent.main in-process the way a user runs its jobs, with user.home redirected to a fresh
 * temp folder. startAgent fills a small folder and starts the agent job on a daemon thread, and
 * the tests then talk to it on port 50020. They do this through selftest, which writes a request
 * XML under home and runs the selftest job, or through refusal, which calls the agent directly
 * with KMSClient. run swaps System.out so each job's printout can be checked. CloudTest,
 * RouterTest and WebMailTest reuse these helpers and the shared agent, home and folder, so
 * touching them runs this class's static setup first.
 */
package com.alsarel.konanlink.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alsarel.konanlink.agent.agent.MacAgent;
import com.alsarel.search.agent.KMSClient;
import com.alsarel.search.agent.KMSServer;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.server.KMSProperty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs of KISAgent as a user runs them: init, the agent on port 50020, selftest against it,
 * and stopServer.
 */
public class AgentTest {
	/**
	 * Shared by every test class, which stop their own agent job through it; only stopAgent here
	 * asserts the result.
	 */
	static final MacAgent agent = new MacAgent();
	/** user.home, under which the data folder and the settings lie, points here in every test. */
	static final File home = new File(FileUtils.getTempDirectory(), "kisagent-" + System.nanoTime());
	/**
	 * startAgent puts a.txt, sub, Windows and .hidden here; the listing tests expect the last two
	 * to be left out.
	 */
	static final File folder = new File(home, "folder");

	static {
		// Set in the static initialiser so it takes effect before any test, in this class or in
		// one that touches AgentTest.home, runs code that reads it.
		System.setProperty("user.home", home.getPath());
		home.mkdirs();
	}

	@BeforeClass
	public static void startAgent() throws Exception {
		// "hello" is five bytes in UTF-8; the listing expects length 5, and the upload test
		// expects this text back.
		FileUtils.writeStringToFile(new File(folder, "a.txt"), "hello", StandardCharsets.UTF_8);
		FileUtils.forceMkdir(new File(folder, "sub"));
		FileUtils.forceMkdir(new File(folder, "Windows"));
		FileUtils.touch(new File(folder, ".hidden"));
		startInBackground("agent");
	}

	@AfterClass
	public static void stopAgent() {
		assertTrue(agent.stopServer());
		assertFalse(agent.isRunning());
	}

	/** Runs KISAgent.main, which keeps its thread alive, and returns once the service answers. */
	static void startInBackground(final String type) throws InterruptedException {
		// main does not return while the job runs, so it gets its own thread.
		Thread main = new Thread(() -> {
			try {
				KISAgent.main(new String[] {type});
			} catch (InterruptedException e) {
			}
		});
		main.setDaemon(true);
		// The caller then polls every 100 ms until the server is ready, passing true only for the
		// service job. There is no timeout, so a job that never gets ready blocks here.
		main.start();
		while (!KMSServer.getInstance().isReady(type.equals("service"))) Thread.sleep(100);
	}

	/** Starts a stand-in of stubs/ with the test classpath, and returns once it listens on port. */
	static Process startStub(int port, String... args) throws Exception {
		// Uses the tests' own JVM and classpath, so a source-file argument such as
		// stubs/CloudStub.java is compiled and run against the project's classes. The relative
		// path resolves from the working directory.
		List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path")));
		command.addAll(Arrays.asList(args));
		// Output goes to stub.log under home. The loop below also stops when the process dies, and
		// the dead process is then returned.
		Process stub = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(home, "stub.log")).start();
		while (stub.isAlive() && !KMSClient.ping("127.0.0.1", port, 1000)) Thread.sleep(100);
		return stub;
	}

	/**
	 * The finally puts the real System.out back even when main throws, so later output is not lost
	 * into a dropped buffer.
	 */
	static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			KISAgent.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/** Runs selftest against port with the given transaction elements, and returns what it printed. */
	static String selftest(int port, String deviceKey, String transactions) throws Exception {
		File xml = new File(home, "test.xml");
		// Transactions are spliced in raw, so callers must pass well-formed elements.
		// hostdevicekey picks the device the selftest addresses.
		FileUtils.writeStringToFile(xml, "<test><hostdevicekey>" + deviceKey + "</hostdevicekey>" + transactions + "</test>", StandardCharsets.UTF_8);
		// The folder and a.txt are where selftestSendsEachTransaction finds the downloaded answer
		// and what it sees uploaded.
		return run("selftest", "127.0.0.1", String.valueOf(port), xml.getPath(), folder.getPath(), "a.txt");
	}

	/** Sends element straight to the agent, and returns the KMSException with which it is refused, or null. */
	static KMSException refusal(String transaction, String element) throws Exception {
		try {
			// A KMSException is handed back instead of thrown, so callers can check its code or
			// message.
			new KMSClient("127.0.0.1", 50020).callTransaction(transaction, "<kms_request>" + element + "</kms_request>", true);
			return null;
		} catch (KMSException e) {
			return e;
		}
	}

	static String listing(String path) throws Exception {
		// Key K serves direct calls to 50020; RouterTest passes the agent's real device key
		// instead.
		return selftest(50020, "K", "<kms_getdirectoryinfo trtype=\"normal\"><directorypath>" + path + "</directorypath></kms_getdirectoryinfo>");
	}

	@Test
	public void initWritesTheSettings() throws Exception {
		// init makes the cache folder under the redirected home and stores a router address and
		// port. initdev then replaces the address.
		run("init");
		assertTrue(new File(home, "Library/Caches/KonanLink/sharedata").isDirectory());
		assertEquals("/Applications/KonanLink.app/Contents/Resources", agent.getBinPath());
		assertEquals("router.vendor.example", KMSProperty.readString(null, "ROUTERIP"));
		assertEquals(50007, KMSProperty.readDWord(null, "ROUTERPORT"));

		run("initdev");
		assertEquals("203.0.113.10", KMSProperty.readString(null, "ROUTERIP"));
	}

	@Test
	public void aSecondStartSaysAlreadyRunning() throws Exception {
		// startAgent's job is still running, so a second agent job and the argument-less console
		// job both print the notice.
		assertTrue(run("agent").contains("Already Running......"));
		assertTrue(run().contains("type: console\nAlready Running......"));
	}

	@Test
	public void selftestSendsEachTransaction() throws Exception {
		String printed = selftest(50020, "K", "<kms_getdirectoryinfo trtype=\"download\"><directorypath/></kms_getdirectoryinfo>"
				+ "<kms_getdirectoryinfo trtype=\"upload\"><directorypath/></kms_getdirectoryinfo>"
				+ "<kms_getdirectoryinfo><directorypath/></kms_getdirectoryinfo>");

		// The path of the downloaded answer is the rest of the line after the first "response:";
		// it must lie in folder and hold a V item.
		String downloaded = printed.split("response:")[1].split("\n")[0];
		assertEquals(folder.getPath(), new File(downloaded).getParent());
		assertTrue(FileUtils.readFileToString(new File(downloaded), StandardCharsets.UTF_8).contains("<type>V</type>"));
		File[] uploads = new File(home, "Library/Caches/KonanLink/temp").listFiles();
		assertEquals("hello", FileUtils.readFileToString(uploads[0], StandardCharsets.UTF_8));
		assertTrue(printed.contains("trtype missing"));

		// With only a host given, selftest lacks the port and files.
		assertTrue(run("selftest", "127.0.0.1").contains("Invalid Argument."));
	}

	@Test
	public void directoryInfoListsTheRootsAndAFolder() throws Exception {
		// An empty path lists the roots, which here is the single root / of type V.
		assertTrue(listing("").contains("<name>/</name><path>/</path><type>V</type>"));

		File file = new File(folder, "a.txt");
		String answer = listing(folder.getPath());
		// Item fields are written in alphabetical order; modifiedtime is the file's lastModified
		// in milliseconds.
		assertTrue(answer.contains("<item><ext>txt</ext><length>5</length><modifiedtime>" + file.lastModified()
				+ "</modifiedtime><name>a.txt</name><path>" + file.getPath() + "</path><type>F</type></item>"));
		assertTrue(answer.contains("<name>sub</name>"));
		assertFalse(answer.contains(".hidden"));
		assertFalse(answer.contains("Windows"));
	}

	@Test
	public void directoryInfoOfAFileHasNoItems() throws Exception {
		String answer = listing(new File(folder, "a.txt").getPath());
		assertTrue(answer.contains("<currentpath>" + folder.getPath() + "/a.txt</currentpath>"));
		assertTrue(answer.contains("<parentpath>" + folder.getPath() + "</parentpath>"));
		assertFalse(answer.contains("<item>"));
	}

	@Test(expected = KMSException.class)
	public void aTransactionThatTheAgentLacksFails() throws Exception {
		// kms_getfileinfo has a request class but no transaction in the agent, so the call is
		// refused.
		new KMSClient("127.0.0.1", 50020).callTransaction("kms_getfileinfo", "<kms_request/>", true);
	}
}
