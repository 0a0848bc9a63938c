/*
 * Runs the service job, which links to a router started from stubs/RouterStub.java on port 50007.
 * selftest then reaches the agent through that router by the agent's own device key. A request
 * naming a device key that no agent holds must fail.
 */
package com.alsarel.konanlink.agent;

import static org.junit.Assert.assertTrue;

import com.alsarel.search.agent.KMSClient;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.server.KMSComm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The service job: the agent linked to the router stand-in, which init's settings name.
 */
public class RouterTest {
	static Process router;

	@BeforeClass
	public static void startRouterAndService() throws Exception {
		router = AgentTest.startStub(50007, "stubs/RouterStub.java");
		// init runs before the service starts, since the stored router port 50007 is the one the
		// router above listens on.
		AgentTest.run("init");
		AgentTest.startInBackground("service");
	}

	@AfterClass
	public static void stopServiceAndRouter() {
		AgentTest.agent.stopServer();
		router.destroy();
	}

	@Test
	public void theServiceAnswersThroughTheRouter() throws Exception {
		String path = AgentTest.home.getPath();
		String printed = AgentTest.selftest(50007, KMSComm.getDeviceKey(),
				"<kms_getdirectoryinfo trtype=\"normal\"><directorypath>" + path + "</directorypath></kms_getdirectoryinfo>");
		assertTrue(printed.contains("<currentpath>" + path + "</currentpath>"));
	}

	@Test(expected = KMSException.class)
	public void aKeyThatNoAgentHoldsFails() throws Exception {
		new KMSClient("127.0.0.1", 50007).callTransaction("kms_getdirectoryinfo", "<kms_request><hostdevicekey>none</hostdevicekey></kms_request>", true);
	}
}
