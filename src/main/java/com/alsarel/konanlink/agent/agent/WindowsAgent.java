package com.alsarel.konanlink.agent.agent;

import com.alsarel.search.agent.server.KMSComm;
import com.alsarel.search.agent.server.KMSProperty;

import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * Stores its settings through KMSProperty, under REG_HOME and under the null section, as MacAgent
 * does, with the Windows folders.
 */
public class WindowsAgent extends Agent {

	@Override
	public void init() {
		initSettings("router.vendor.example", "https://api.vendor.example/v1");
	}

	@Override
	public void initDev() {
		// Same as init, except that ROUTERIP and WASIP point to test endpoints.
		initSettings("203.0.113.10", "http://test.vendor.example/v1");
	}

	private void initSettings(String routerIp, String wasIp) {
		try {
			FileUtils.forceMkdir(FileUtils.getFile(getDataPath(), "sharedata"));
		} catch (IOException e) {
			if(logger!=null)
				logger.error(e.getMessage(), e);
		}

		KMSProperty.createTable(REG_HOME);

		KMSProperty.writeString(REG_HOME, REGKEY_DATFOLDER, getDataPath());
		KMSProperty.writeString(REG_HOME, REGKEY_BINFOLDER, System.getenv("ProgramFiles") + "\\KonanLink");
		KMSProperty.writeString(REG_HOME, REGKEY_DEVICEKEY, KMSComm.getDeviceKey());

		KMSProperty.writeString(null, "FORCEUPDATE", "0");
		KMSProperty.writeString(null, "ROUTERIP", routerIp);
		KMSProperty.writeString(null, "ROUTERPORT", "50007");
		KMSProperty.writeString(null, "WASIP", wasIp);
	}

	@Override
	public void initRouterInfo() {
		ROUTER_IP = KMSProperty.readString(null, "ROUTERIP");
		ROUTER_PORT = (int)KMSProperty.readDWord(null, "ROUTERPORT");
		WAS_IP = KMSProperty.readString(null, "WASIP");
		if(logger!=null)
			logger.info(String.format("Router IP : %s, Router Port : %d, WAS IP: %s", ROUTER_IP, ROUTER_PORT, WAS_IP));
	}
}
