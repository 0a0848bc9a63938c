package com.alsarel.konanlink.agent.service;

import com.alsarel.konanlink.agent.KISAgent;
import com.alsarel.search.agent.KMSServer;
import com.alsarel.search.agent.annotation.TransactionConfig;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Starts and stops the KMSServer with the transactions of the package that KISAgent's
 * @TransactionConfig names.
 */
public class KISService {
	private static final KISService instance = new KISService();

	public static KISService getInstance() {
		return instance;
	}

	public void startService(int port, String tempPath, Logger logger) throws IOException {
		startService(port, null, 0, tempPath, logger);
	}

	public void startService(int port, String routerIp, int routerPort, String tempPath, Logger logger) throws IOException {
		String packageName = KISAgent.class.getAnnotation(TransactionConfig.class).packageName();
		KMSServer.getInstance().start(port, routerIp, routerPort, packageName, tempPath, logger);
	}

	public void stopService() throws IOException, InterruptedException {
		KMSServer.getInstance().stop();
	}
}
