/*
 * Stand-in for the Dropbox, Google Drive and Evernote services, which these machines cannot reach:
 * one HTTPS server on 127.0.0.1:443, to which stubs/hosts maps their host names. It answers the
 * calls of the agent's searches from the files under FOLDER, the account, and refuses every token
 * but TOKEN.
 *   Dropbox v1 search, POST /1/search/auto/...: the files whose names hold the query.
 *   Drive v2 files list, GET /drive/v2/files?q=title contains '...': the files whose titles hold it.
 *   Evernote over Thrift's binary protocol, POST /edam/user (getNoteStoreUrl) and /edam/note/...
 *   (findNotesMetadata): each file is a note titled with its name and found by the words in its text.
 * Its key and certificate are stubs/cloud.p12 (password changeit); the agent trusts them through
 * stubs/agent.args.
 *
 *   java -cp target/kisagent.jar stubs/CloudStub.java FOLDER TOKEN      (from the project's root)
 */
import com.evernote.edam.error.EDAMErrorCode;
import com.evernote.edam.error.EDAMUserException;
import com.evernote.edam.notestore.NoteFilter;
import com.evernote.edam.notestore.NoteMetadata;
import com.evernote.edam.notestore.NotesMetadataList;
import com.evernote.edam.type.NoteAttributes;
import com.evernote.thrift.TException;
import com.evernote.thrift.protocol.TBinaryProtocol;
import com.evernote.thrift.protocol.TField;
import com.evernote.thrift.protocol.TMessage;
import com.evernote.thrift.protocol.TMessageType;
import com.evernote.thrift.protocol.TProtocolUtil;
import com.evernote.thrift.protocol.TStruct;
import com.evernote.thrift.protocol.TType;
import com.evernote.thrift.transport.TTransport;
import com.evernote.thrift.transport.TTransportException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CloudStub {
	static final char[] PASSWORD = "changeit".toCharArray();
	static final DateTimeFormatter DROPBOX_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).withZone(ZoneOffset.UTC);
	static Path account;
	static String token;

	public static void main(String[] args) throws Exception {
		account = Paths.get(args[0]);
		token = args[1];
		java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("stubs/cloud.p12")) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
		keyManagers.init(keys, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/1/search/", CloudStub::dropbox);
		server.createContext("/drive/v2/files", CloudStub::drive);
		server.createContext("/edam/", CloudStub::evernote);
		server.start();
		System.out.println("cloud stand-in on 127.0.0.1:443 serving " + account);
	}

	static void dropbox(HttpExchange exchange) throws IOException {
		if (refused(exchange)) {
			return;
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// Only regular files are searched, each marked is_dir false and with the fixed rev "1".
		// Dropbox's v1 search also returns folders whose names hold the query and gives each
		// revision its own rev.
		String query = params(body).get("query").toLowerCase();
		StringJoiner entries = new StringJoiner(",", "[", "]");
		for (Path file : files()) {
			if (name(file).toLowerCase().contains(query)) {
				String modified = DROPBOX_DATE.format(Instant.ofEpochMilli(file.toFile().lastModified()));
				entries.add(String.format("{\"path\": %s, \"is_dir\": false, \"bytes\": %d, \"size\": \"%2$d bytes\", \"rev\": \"1\","
						+ " \"icon\": \"page_white\", \"thumb_exists\": false, \"modified\": \"%3$s\", \"client_mtime\": \"%3$s\"}",
						json("/" + id(file)), Files.size(file), modified));
			}
		}
		send(exchange, "application/json", entries.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void drive(HttpExchange exchange) throws IOException {
		if (refused(exchange)) {
			return;
		}
		// Only a q of the exact form title contains '...' is stripped to its string; any other
		// query is matched as it stands, where Drive parses its whole query language.
		String query = params(exchange.getRequestURI().getRawQuery()).get("q").replaceAll("^title contains '(.*)'$", "$1");
		StringJoiner items = new StringJoiner(",", "{\"kind\": \"drive#fileList\", \"items\": [", "]}");
		for (Path file : files()) {
			if (name(file).contains(query)) {
				Path parent = account.relativize(file).getParent();
				items.add(String.format("{\"id\": %s, \"title\": %s, \"parents\": [{\"id\": %s}], \"fileSize\": \"%d\", \"modifiedDate\": \"%s\","
						+ " \"fileExtension\": %s, \"downloadUrl\": %s}", json(id(file)), json(name(file)),
						json(parent == null ? "root" : parent.toString()), Files.size(file), Instant.ofEpochMilli(file.toFile().lastModified()),
						json(name(file).replaceAll("^[^.]*\\.?", "")), json("https://www.googleapis.com/drive/v2/files/" + id(file) + "?alt=media")));
			}
		}
		send(exchange, "application/json", items.toString().getBytes(StandardCharsets.UTF_8));
	}

	static void evernote(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		TBinaryProtocol protocol = new TBinaryProtocol(new StreamTransport(exchange.getRequestBody(), reply));
		try {
			TMessage call = protocol.readMessageBegin();
			String authToken = null;
			NoteFilter filter = new NoteFilter();
			int offset = 0;
			int maxNotes = 0;
			protocol.readStructBegin();
			for (TField field = protocol.readFieldBegin(); field.type != TType.STOP; field = protocol.readFieldBegin()) {
				// both calls take the token as field 1; findNotesMetadata then filter, offset, maxNotes
				switch (field.id) {
					case 1: authToken = protocol.readString(); break;
					case 2: filter.read(protocol); break;
					case 3: offset = protocol.readI32(); break;
					case 4: maxNotes = protocol.readI32(); break;
					default: TProtocolUtil.skip(protocol, field.type);
				}
				protocol.readFieldEnd();
			}

			protocol.writeMessageBegin(new TMessage(call.name, TMessageType.REPLY, call.seqid));
			protocol.writeStructBegin(new TStruct());
			if (!token.equals(authToken)) {
				protocol.writeFieldBegin(new TField("userException", TType.STRUCT, (short) 1));
				new EDAMUserException(EDAMErrorCode.INVALID_AUTH).write(protocol);
			} else if (call.name.equals("getNoteStoreUrl")) {
				protocol.writeFieldBegin(new TField("success", TType.STRING, (short) 0));
				// Every account gets the same fixed note store URL, where Evernote returns the URL
				// of the user's own shard.
				protocol.writeString("https://www.evernote.com/edam/note/s1");
			} else {
				protocol.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
				// Only the filter's words are used, split at whitespace and each matched as a
				// substring of the lowercased text. Evernote's search grammar and the filter's
				// other fields, such as notebook and order, are ignored.
				notes(filter.getWords(), offset, maxNotes).write(protocol);
			}
			protocol.writeFieldEnd();
			protocol.writeFieldStop();
			protocol.writeStructEnd();
			protocol.writeMessageEnd();
		} catch (TException e) {
			throw new IOException(e);
		}
		send(exchange, "application/x-thrift", reply.toByteArray());
	}

	/** The notes whose text holds every one of words, maxNotes of them at most from offset on. */
	static NotesMetadataList notes(String words, int offset, int maxNotes) throws IOException {
		List<Path> found = files().stream().filter(file -> {
			String text = new String(read(file), StandardCharsets.UTF_8).toLowerCase();
			return Stream.of(words.toLowerCase().split("\\s+")).allMatch(text::contains);
		}).collect(Collectors.toList());

		NotesMetadataList list = new NotesMetadataList();
		list.setStartIndex(offset);
		list.setTotalNotes(found.size());
		list.setNotes(new java.util.ArrayList<>());
		for (Path file : found.subList(Math.min(offset, found.size()), Math.min(offset + maxNotes, found.size()))) {
			NoteMetadata note = new NoteMetadata();
			note.setGuid(id(file));
			note.setTitle(name(file));
			note.setContentLength((int) Files.size(file));
			note.setUpdated(file.toFile().lastModified());
			note.setNotebookGuid("notebook");
			note.setAttributes(new NoteAttributes());
			list.addToNotes(note);
		}
		return list;
	}

	static boolean refused(HttpExchange exchange) throws IOException {
		if (("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			return false;
		}
		byte[] error = "{\"error\": {\"code\": 401, \"message\": \"Invalid Credentials\"}}".getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(401, error.length);
		exchange.getResponseBody().write(error);
		exchange.close();
		return true;
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	static List<Path> files() throws IOException {
		try (Stream<Path> walk = Files.walk(account)) {
			return walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
		}
	}

	static String id(Path file) {
		return account.relativize(file).toString();
	}

	static String name(Path file) {
		return file.getFileName().toString();
	}

	static byte[] read(Path file) {
		try {
			return Files.readAllBytes(file);
		} catch (IOException e) {
			return new byte[0];
		}
	}

	static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Map<String, String> params(String encoded) {
		Map<String, String> params = new HashMap<>();
		for (String pair : encoded.split("&")) {
			String[] keyValue = pair.split("=", 2);
			params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return params;
	}

	/** Thrift's transport over the request's body and the reply's bytes. */
	static class StreamTransport extends TTransport {
		final InputStream in;
		final ByteArrayOutputStream out;

		StreamTransport(InputStream in, ByteArrayOutputStream out) {
			this.in = in;
			this.out = out;
		}

		public boolean isOpen() {
			return true;
		}

		public void open() {
		}

		public void close() {
		}

		public int read(byte[] buffer, int offset, int length) throws TTransportException {
			try {
				int read = in.read(buffer, offset, length);
				if (read < 0) {
					throw new TTransportException(TTransportException.END_OF_FILE);
				}
				return read;
			} catch (IOException e) {
				throw new TTransportException(e);
			}
		}

		public void write(byte[] buffer, int offset, int length) throws TTransportException {
			out.write(buffer, offset, length);
		}
	}
}
