package com.alsarel.search.agent.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Settings tables, each a plain properties file in ~/.kms that a person can read and edit. The
 * null table is the default one, default.properties; any other is named after the table, with
 * each run of other characters than letters and digits as one '_'.
 */
public class KMSProperty {

	public static void createTable(String table) {
		store(table, load(table));
	}

	public static String readString(String table, String key) {
		return load(table).getProperty(key);
	}

	/**
	 * A missing or unreadable number reads as 0.
	 */
	public static long readDWord(String table, String key) {
		return NumberUtils.toLong(readString(table, key));
	}

	public static synchronized void writeString(String table, String key, String value) {
		Properties properties = load(table);
		properties.setProperty(key, value);
		store(table, properties);
	}

	private static File getFile(String table) {
		String name = (table == null) ? "default" : table.replaceAll("[^A-Za-z0-9]+", "_");
		return FileUtils.getFile(System.getProperty("user.home"), ".kms", name + ".properties");
	}

	private static Properties load(String table) {
		Properties properties = new Properties();
		File file = getFile(table);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return properties;
	}

	private static void store(String table, Properties properties) {
		try (OutputStream out = FileUtils.openOutputStream(getFile(table))) {
			properties.store(out, null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
