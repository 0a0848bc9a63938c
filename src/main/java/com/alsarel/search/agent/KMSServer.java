package com.alsarel.search.agent;

import com.alsarel.search.agent.annotation.Transaction;
import com.alsarel.search.agent.exception.KMSException;
import com.alsarel.search.agent.server.KMSComm;
import com.alsarel.search.agent.transaction.MessageTransaction;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ScanResult;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * The transaction service. It answers each request on its port, and on its link to the router when
 * it has one, with a new instance of the @Transaction class that the request names.
 */
public class KMSServer {
	private static final KMSServer instance = new KMSServer();

	private final Map<String, Class<?>> transactions = new HashMap<String, Class<?>>();
	private volatile ServerSocket serverSocket;
	private volatile Socket routerSocket;
	private Thread acceptThread;
	private File tempFolder;
	private Logger logger;

	public static KMSServer getInstance() {
		return instance;
	}

	/**
	 * Listens on port and, when routerIp is not null, registers at the router with the device key.
	 * Uploaded payloads are kept in tempPath.
	 */
	public synchronized void start(int port, String routerIp, int routerPort, String packageName,
			String tempPath, Logger logger) throws IOException {
		this.logger = logger;
		this.tempFolder = new File(tempPath);
		findTransactions(packageName);

		final ServerSocket server = new ServerSocket(port);
		if (routerIp != null) {
			try {
				linkRouter(new Socket(routerIp, routerPort));
			} catch (IOException e) {
				server.close();
				throw e;
			}
		}
		serverSocket = server;
		acceptThread = new Thread(new Runnable() {
			public void run() {
				try {
					while (true) {
						serve(server.accept());
					}
				} catch (IOException e) {
					// the socket was closed by stop
				}
			}
		});
		acceptThread.start();
	}

	public synchronized void stop() throws IOException, InterruptedException {
		if (routerSocket != null) {
			routerSocket.close();
		}
		if (serverSocket != null) {
			serverSocket.close();
			acceptThread.join();
		}
	}

	public boolean isReady(boolean withRouter) {
		return serverSocket != null && !serverSocket.isClosed()
				&& (!withRouter || (routerSocket != null && !routerSocket.isClosed()));
	}

	private void findTransactions(String packageName) {
		try (ScanResult scan = new ClassGraph().enableAnnotationInfo().acceptPackages(packageName).scan()) {
			for (Class<?> type : scan.getClassesWithAnnotation(Transaction.class.getName()).loadClasses()) {
				transactions.put(type.getAnnotation(Transaction.class).name(), type);
			}
		}
	}

	/**
	 * Registers at the router with the device key, waits for its answer, then answers the requests
	 * that come over the link.
	 */
	private void linkRouter(final Socket socket) throws IOException {
		new KMSFrame(KMSFrame.REGISTER, KMSComm.getDeviceKey(), new byte[0]).write(socket.getOutputStream());
		KMSFrame.read(socket.getInputStream());
		routerSocket = socket;
		new Thread(new Runnable() {
			public void run() {
				try (Socket link = socket) {
					while (true) {
						answer(KMSFrame.read(link.getInputStream())).write(link.getOutputStream());
					}
				} catch (IOException e) {
					logger.error("router link closed: " + e.getMessage());
				}
			}
		}).start();
	}

	private void serve(final Socket socket) {
		new Thread(new Runnable() {
			public void run() {
				try (Socket client = socket) {
					answer(KMSFrame.read(client.getInputStream())).write(client.getOutputStream());
				} catch (IOException e) {
					// a ping, or a client that went away
				}
			}
		}).start();
	}

	private KMSFrame answer(KMSFrame request) throws IOException {
		try {
			if (request.payload.length > 0) {
				File upload = File.createTempFile("upload", null, tempFolder);
				FileUtils.writeByteArrayToFile(upload, request.payload);
				logger.info("upload: " + upload.getPath());
			}
			return new KMSFrame(KMSFrame.STATUS_OK, createTransaction(request.head).process(request.text), new byte[0]);
		} catch (KMSException e) {
			return new KMSFrame(String.valueOf(e.getCode()), StringUtils.defaultString(e.getMessage()), new byte[0]);
		}
	}

	private MessageTransaction<?, ?> createTransaction(String name) throws KMSException {
		Class<?> type = transactions.get(name);
		if (type == null) {
			throw new KMSException(404, "no transaction " + name);
		}
		try {
			return (MessageTransaction<?, ?>) type.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			throw new KMSException(500, e.toString());
		}
	}
}
