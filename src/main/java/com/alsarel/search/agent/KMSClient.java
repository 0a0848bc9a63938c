package com.alsarel.search.agent;

import com.alsarel.search.agent.exception.KMSException;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.FileUtils;

/**
 * Sends one transaction to a service, or to the router, and reads its answer. An error status
 * comes back as a KMSException. With wait false a call only sends, and returns "".
 */
public class KMSClient {
	private final String ip;
	private final int port;

	/**
	 * Told of the bytes of a file sent or written, when a listener is given.
	 */
	public interface OnProgressListener {
		public void onProgress(long bytes, long totalBytes);
	}

	public KMSClient(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	public static boolean ping(String ip, int port, int timeout) {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(ip, port), timeout);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public String callTransaction(String name, String xml, boolean wait) throws IOException, KMSException {
		return call(name, xml, new byte[0], 0, wait);
	}

	/**
	 * Writes the answer into folder/fileName and returns that file's path.
	 */
	public String downloadFile(String name, String xml, String folder, String fileName,
			OnProgressListener listener, boolean wait) throws IOException, KMSException {
		if (!wait) {
			return call(name, xml, new byte[0], 0, false);
		}
		byte[] body = call(name, xml, new byte[0], 0, true).getBytes(StandardCharsets.UTF_8);
		File file = FileUtils.getFile(folder, fileName);
		FileUtils.writeByteArrayToFile(file, body);
		if (listener != null) {
			listener.onProgress(body.length, body.length);
		}
		return file.getPath();
	}

	/**
	 * Sends folder/fileName as the payload and waits timeout seconds at most for the answer.
	 */
	public String uploadFile(String name, String xml, String folder, String fileName,
			OnProgressListener listener, int timeout, boolean wait) throws IOException, KMSException {
		byte[] payload = FileUtils.readFileToByteArray(FileUtils.getFile(folder, fileName));
		String answer = call(name, xml, payload, timeout * 1000, wait);
		if (listener != null) {
			listener.onProgress(payload.length, payload.length);
		}
		return answer;
	}

	private String call(String name, String xml, byte[] payload, int timeout, boolean wait) throws IOException, KMSException {
		try (Socket socket = new Socket(ip, port)) {
			socket.setSoTimeout(timeout);
			new KMSFrame(name, xml, payload).write(socket.getOutputStream());
			if (!wait) {
				return "";
			}
			KMSFrame answer = KMSFrame.read(socket.getInputStream());
			if (!answer.head.equals(KMSFrame.STATUS_OK)) {
				throw new KMSException(Integer.parseInt(answer.head), answer.text);
			}
			return answer.text;
		}
	}
}
