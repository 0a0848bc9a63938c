package com.alsarel.search.agent;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * One request or one answer on the wire; a connection carries one request and its answer. A
 * request's head is the transaction name, its text the kms_request XML and its payload the bytes
 * of an uploaded file, or none. An answer's head is its status, 0 or the KMSException code, and its
 * text the kms_response XML or the error message.
 */
public class KMSFrame {
	/** The head with which an agent registers at the router; the text is its device key. */
	public static final String REGISTER = "kms_register";
	public static final String STATUS_OK = "0";

	public final String head;
	public final String text;
	public final byte[] payload;

	public KMSFrame(String head, String text, byte[] payload) {
		this.head = head;
		this.text = text;
		this.payload = payload;
	}

	public void write(OutputStream out) throws IOException {
		DataOutputStream data = new DataOutputStream(out);
		data.writeUTF(head);
		writeBytes(data, text.getBytes(StandardCharsets.UTF_8));
		writeBytes(data, payload);
		data.flush();
	}

	public static KMSFrame read(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		String head = data.readUTF();
		String text = new String(readBytes(data), StandardCharsets.UTF_8);
		return new KMSFrame(head, text, readBytes(data));
	}

	private static void writeBytes(DataOutputStream data, byte[] bytes) throws IOException {
		data.writeInt(bytes.length);
		data.write(bytes);
	}

	private static byte[] readBytes(DataInputStream data) throws IOException {
		byte[] bytes = new byte[data.readInt()];
		data.readFully(bytes);
		return bytes;
	}
}
