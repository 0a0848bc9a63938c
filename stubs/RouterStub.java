/*
 * Stand-in for the router, which these machines lack. Agents dial it and register with their
 * device key; every other connection is a client request, which it relays to the agent whose key
 * is the request's hostdevicekey, and it relays the answer back. A key with no agent gets status
 * 404. It speaks the framework's KMSFrame.
 *
 *   java -cp target/kisagent.jar stubs/RouterStub.java [port, 50007 by default]
 */
import com.alsarel.search.agent.KMSFrame;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RouterStub {
	static final Pattern DEVICE_KEY = Pattern.compile("<hostdevicekey>\\s*(.*?)\\s*</hostdevicekey>");
	static final Map<String, Socket> agents = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : 50007);
		System.out.println("router stand-in on port " + server.getLocalPort());
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> handle(socket)).start();
		}
	}

	static void handle(Socket socket) {
		try {
			KMSFrame frame = KMSFrame.read(socket.getInputStream());
			if (frame.head.equals(KMSFrame.REGISTER)) {
				agents.put(frame.text, socket);
				new KMSFrame(KMSFrame.STATUS_OK, "", new byte[0]).write(socket.getOutputStream());
				System.out.println("registered " + frame.text);
				return;
			}
			try (Socket client = socket) {
				Matcher key = DEVICE_KEY.matcher(frame.text);
				Socket agent = key.find() ? agents.get(key.group(1)) : null;
				if (agent == null) {
					new KMSFrame("404", "no agent holds this hostdevicekey", new byte[0]).write(client.getOutputStream());
					return;
				}
				synchronized (agent) {
					frame.write(agent.getOutputStream());
					KMSFrame.read(agent.getInputStream()).write(client.getOutputStream());
				}
			}
		} catch (IOException e) {
			System.out.println(e);
		}
	}
}
