package com.alsarel.search.agent.server;

import java.util.UUID;

/**
 * What the agent tells the router of itself.
 */
public class KMSComm {
	private static final String KEY_DEVICEKEY = "DEVICEKEY";

	/**
	 * The key is made on the first call and kept in the default settings table, so every later
	 * call on this machine gives the same key.
	 */
	public static synchronized String getDeviceKey() {
		String deviceKey = KMSProperty.readString(null, KEY_DEVICEKEY);
		if (deviceKey == null) {
			deviceKey = UUID.randomUUID().toString();
			KMSProperty.writeString(null, KEY_DEVICEKEY, deviceKey);
		}
		return deviceKey;
	}
}
