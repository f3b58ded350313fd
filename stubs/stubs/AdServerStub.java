package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * Stand-in for the ad server: HTTP on the loopback address, any free port. It makes session ids,
 * answers with what its user put in (ads by placement) and keeps the last request. No ad logic.
 */
public class AdServerStub {
	private static final String API = "/PublicServices/ServiceApiRestV1.svc/";
	private final HttpServer server;
	private final Map<String, String> given = new ConcurrentHashMap<>();
	public final AtomicInteger requests = new AtomicInteger();
	public volatile HttpExchange last;

	public AdServerStub() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext(API, this::handle);
		server.start();
	}

	/** The base URL, for the setting nativex.server. */
	public String url() {
		return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
	}

	public void put(String key, String answer) {
		given.put(key, answer);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(API.length());
		String query = String.valueOf(exchange.getRequestURI().getQuery());
		last = exchange;
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		int id = requests.incrementAndGet();
		String answer;
		try {
			if (name.equals("CreateSession")) {
				answer = new JSONObject().put("SessionId", "session-" + id)
						.put("StatsDUrl", InetAddress.getLoopbackAddress().getHostAddress()).toString();
			} else if (name.equals("CommitSmartOffers")) {
				answer = "{\"Committed\":" + new JSONObject(body).getJSONArray("Results").length() + "}";
			} else {
				answer = given.getOrDefault(name.equals("GetAd") ? query.replaceAll(".*Placement=([^&]*).*", "$1") : name, "");
			}
		} catch (Exception e) {
			answer = e.toString();
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
