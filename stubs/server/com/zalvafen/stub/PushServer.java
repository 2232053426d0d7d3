package com.zalvafen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalvafen.mp.client.connection.MPApi;
import com.zalvafen.mp.protocal.MPActiveTestMessage;
import com.zalvafen.mp.protocal.MPActiveTestMessageResp;
import com.zalvafen.mp.protocal.MPBaseProMessage;
import com.zalvafen.mp.protocal.MPProtocalConstants;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the push server of the long-connection client com.zalvafen.mp, which is not
 * available here. It listens on 127.0.0.1 and speaks the frames of com.zalvafen.mp.protocal,
 * through the library's own MPApi:
 * <ul>
 * <li>a login (type 5) is answered (type 6) with "0" when its app id is one of the data's apps and
 * the user is accepted: a device id, and for a uid the token of that signed-in account of the
 * content server; otherwise with "1", and the connection is closed;</li>
 * <li>an active test (type 1) is answered (type 2), and the server sends its own every
 * activeInterval ms;</li>
 * <li>after a login it pushes (type 3) each message of its data (stubdata/push/push.json) that the
 * device has not acknowledged (type 4), and push() sends a test's message to every device.</li>
 * </ul>
 */
public class PushServer {
	/** One logged-in connection. */
	public static class Session {
		public final String uid;
		public final String deviceId;
		/** Active tests the client sent, and its answers to the server's. */
		public final AtomicInteger activeTests = new AtomicInteger();
		public final AtomicInteger activeAnswers = new AtomicInteger();
		final MPApi api;
		/** Push ids sent and not yet acknowledged, by sequence id. */
		final Map<Integer, String> unacknowledged = new ConcurrentHashMap<Integer, String>();

		Session(MPApi api, String uid, String deviceId) {
			this.api = api;
			this.uid = uid;
			this.deviceId = deviceId;
		}
	}

	private final ServerSocket serverSocket;
	private final ContentServer content;
	private final List<String> apps = new ArrayList<String>();
	private final long activeInterval;
	private final AtomicInteger sequence = new AtomicInteger();
	private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	/** The pushes of the data, each sent once to a device. */
	public final List<JsonObject> messages = new CopyOnWriteArrayList<JsonObject>();
	/** Each login's fields, with "accepted" added. */
	public final List<JsonObject> logins = new CopyOnWriteArrayList<JsonObject>();
	/** The sessions logged in now. */
	public final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	/** The push ids each device acknowledged. */
	public final Map<String, Set<String>> received = new ConcurrentHashMap<String, Set<String>>();

	/** A server on 127.0.0.1:port (0 takes a free one) whose users are content's accounts. */
	public PushServer(int port, ContentServer content) throws IOException {
		this.content = content;
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		JsonObject data = content.json("push/push.json").getAsJsonObject();
		for (JsonElement app : data.getAsJsonArray("apps")) {
			apps.add(app.getAsString());
		}
		JsonArray list = data.getAsJsonArray("messages");
		for (JsonElement message : list) {
			messages.add(message.getAsJsonObject());
		}
		activeInterval = data.get("activeInterval").getAsLong();
	}

	public PushServer start() {
		Thread accept = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					new Thread(() -> serve(socket), "PushSession").start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "PushServer");
		accept.setDaemon(true);
		accept.start();
		timer.scheduleAtFixedRate(this::sendActiveTests, activeInterval, activeInterval, TimeUnit.MILLISECONDS);
		return this;
	}

	public void stop() {
		timer.shutdownNow();
		try {
			serverSocket.close();
		} catch (IOException ignored) {
		}
		for (Session session : sessions) {
			session.api.close();
		}
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Pushes a message to every device logged in now; returns how many it went to. */
	public int push(JsonObject message) {
		int count = 0;
		for (Session session : sessions) {
			if (send(session, message)) {
				count++;
			}
		}
		return count;
	}

	/** Sends an active test to every session. */
	public void sendActiveTests() {
		for (Session session : sessions) {
			MPActiveTestMessage test = new MPActiveTestMessage();
			test.setSequenceId(sequence.incrementAndGet());
			try {
				session.api.sendMsg(test);
			} catch (IOException e) {
				session.api.close();
			}
		}
	}

	private boolean accepts(JsonObject login) {
		String uid = text(login, "uid");
		return apps.contains(text(login, "aid")) && !text(login, "ie").isEmpty()
				&& (uid.isEmpty() || content.accounts.byToken(uid, text(login, "auth")) != null);
	}

	private static String text(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private Set<String> received(String deviceId) {
		return received.computeIfAbsent(deviceId, k -> ConcurrentHashMap.newKeySet());
	}

	/** Sends message to the session, stamped with the time when it has none. */
	private boolean send(Session session, JsonObject message) {
		JsonObject push = message.deepCopy();
		if (!push.has("time")) {
			push.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
		int seq = sequence.incrementAndGet();
		session.unacknowledged.put(seq, text(push, "pushId"));
		try {
			session.api.sendMsg(new MPBaseProMessage(push.toString(), seq, MPProtocalConstants.PRO_VER_1_0,
					MPProtocalConstants.BIZ_MSG_TYPE_PUSH));
			return true;
		} catch (Exception e) {
			session.api.close();
			return false;
		}
	}

	/** Runs one connection: the login, then the pushes and the frames the client sends. */
	private void serve(Socket socket) {
		MPApi api = new MPApi(socket);
		Session session = null;
		try {
			MPBaseProMessage first = api.receiveMsg();
			JsonObject login = first.getMessageType() == MPProtocalConstants.BIZ_MSG_TYPE_LOGIN
					? JsonParser.parseString(first.getContent()).getAsJsonObject() : new JsonObject();
			boolean accepted = first.getMessageType() == MPProtocalConstants.BIZ_MSG_TYPE_LOGIN && accepts(login);
			login.addProperty("accepted", accepted);
			logins.add(login);
			api.sendMsg(new MPBaseProMessage(accepted ? "0" : "1", first.getSequenceId(), MPProtocalConstants.PRO_VER_1_0,
					MPProtocalConstants.BIZ_MSG_TYPE_LOGIN_RESP));
			if (!accepted) {
				return;
			}
			session = new Session(api, text(login, "uid"), text(login, "ie"));
			sessions.add(session);
			for (JsonObject message : messages) {
				if (!received(session.deviceId).contains(text(message, "pushId"))) {
					send(session, message);
				}
			}
			while (true) {
				MPBaseProMessage frame = api.receiveMsg();
				if (frame.getMessageType() == MPProtocalConstants.BIZ_MSG_TYPE_ACTIVE) {
					session.activeTests.incrementAndGet();
					MPActiveTestMessageResp answer = new MPActiveTestMessageResp();
					answer.setSequenceId(frame.getSequenceId());
					api.sendMsg(answer);
				} else if (frame.getMessageType() == MPProtocalConstants.BIZ_MSG_TYPE_ACTIVE_RESP) {
					session.activeAnswers.incrementAndGet();
				} else if (frame.getMessageType() == MPProtocalConstants.BIZ_MSG_TYPE_PUSH_RESP) {
					String pushId = session.unacknowledged.remove(frame.getSequenceId());
					if (pushId != null) {
						received(session.deviceId).add(pushId);
					}
				}
			}
		} catch (Exception e) {
			// the connection ended
		} finally {
			if (session != null) {
				sessions.remove(session);
			}
			api.close();
		}
	}
}
