/*
 * macOS agent that keeps its settings through KMSProperty. init and initDev both create the
 * sharedata folder and the REG_HOME table, then store the data and bin folder paths, the device
 * key, and the router and WAS settings. The two differ only in the router address and WAS URL they
 * write. initRouterInfo reads those values back into Agent's static fields, so a prior init or
 * initDev supplies what startServer connects to.
 */
package com.alsarel.konanlink.agent.agent;

import com.alsarel.search.agent.server.KMSComm;
import com.alsarel.search.agent.server.KMSProperty;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class MacAgent extends Agent {
	
	@Override
	public void init() {
		String dataPathForAgent = getDataPath();
		File shareFolder = FileUtils.getFile(dataPathForAgent, "sharedata");
		
		try {
			FileUtils.forceMkdir(shareFolder);
		} catch (IOException e) {
			// Reached from the init command, where startServer never ran, logger is null, so a
			// folder-creation failure goes unreported and setup continues.
			if(logger!=null)
				logger.error(e.getMessage(), e);
		}
		
		KMSProperty.createTable(REG_HOME);
		
		KMSProperty.writeString(REG_HOME, REGKEY_DATFOLDER, System.getProperty("user.home") + "/Library/Caches/KonanLink");
		KMSProperty.writeString(REG_HOME, REGKEY_BINFOLDER, "/Applications/KonanLink.app/Contents/Resources");
		KMSProperty.writeString(REG_HOME, REGKEY_DEVICEKEY, KMSComm.getDeviceKey());
		
		// These keys are written with a null table name. initRouterInfo reads them from the same
		// null table, so both sides must keep using the same names.
		KMSProperty.writeString(null, "FORCEUPDATE", "0");
		KMSProperty.writeString(null, "ROUTERIP", "router.vendor.example");
		// The port is stored as the string "50007". initRouterInfo reads it back with readDWord
		// and casts the result to int.
		KMSProperty.writeString(null, "ROUTERPORT", "50007");
		KMSProperty.writeString(null, "WASIP", "https://api.vendor.example/v1");
	}
	
	@Override
	public void initDev() {
		String dataPathForAgent = getDataPath();
		File shareFolder = FileUtils.getFile(dataPathForAgent, "sharedata");
		
		try {
			FileUtils.forceMkdir(shareFolder);
		} catch (IOException e) {
			if(logger!=null)
				logger.error(e.getMessage(), e);
		}
		
		KMSProperty.createTable(REG_HOME);
		
		KMSProperty.writeString(REG_HOME, REGKEY_DATFOLDER, System.getProperty("user.home") + "/Library/Caches/KonanLink");
		KMSProperty.writeString(REG_HOME, REGKEY_BINFOLDER, "/Applications/KonanLink.app/Contents/Resources");
		KMSProperty.writeString(REG_HOME, REGKEY_DEVICEKEY, KMSComm.getDeviceKey());
		
		KMSProperty.writeString(null, "FORCEUPDATE", "0");
		// The development setup writes a fixed router address and a plain-http test WAS URL in
		// place of the production values.
		KMSProperty.writeString(null, "ROUTERIP", "203.0.113.10");
		KMSProperty.writeString(null, "ROUTERPORT", "50007");
		KMSProperty.writeString(null, "WASIP", "http://test.vendor.example/v1");
	}
	
	@Override
	public void initRouterInfo() {
		// This overwrites the static fields shared by all Agent instances; startServer calls it
		// just before using them.
		ROUTER_IP = KMSProperty.readString(null, "ROUTERIP");
		ROUTER_PORT = (int)KMSProperty.readDWord(null, "ROUTERPORT");
		WAS_IP = KMSProperty.readString(null, "WASIP");
		if(logger!=null)
			logger.info(String.format("Router IP : %s, Router Port : %d, WAS IP: %s", ROUTER_IP, ROUTER_PORT, WAS_IP));
	}
}
