/*
 * Tests StageTesterImpl, PageTesterImpl and ConcurrentAccessPageTesterImpl against a JDK
 * HttpServer on a free local port. The handler records each request's Cookie header and answers
 * with a page holding the query string and a JSESSIONID=abc cookie. Tests can therefore check both
 * what a call sent and how its session ID was kept. A call to port 1 stands for a caller whose
 * connection fails.
 */
package pt.bratevex.dif.test.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import pt.bratevex.dif.test.objects.JavaSession;
import pt.bratevex.dif.test.objects.ServerInfo;
import pt.bratevex.dif.test.objects.StageCall;
import pt.bratevex.dif.test.objects.URLCall;

/**
 * The page testers against a server in this process that answers /app/listener with the stage
 * asked for and sets a session cookie.
 */
public class ConcurrentAccessPageTesterImplTest {

	private static HttpServer server;

	/**
	 * One entry per request in arrival order; a request without a cookie is recorded as "null"
	 * through String.valueOf.
	 */
	private static final List<String> cookiesReceived = new ArrayList<String>();

	@BeforeAll
	public static void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back later through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/app/listener", exchange -> {
			cookiesReceived.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
			byte[] page = ("<html><body>" + exchange.getRequestURI().getQuery() + "</body></html>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=abc; Path=/");
			exchange.sendResponseHeaders(200, page.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(page);
			}
		});
		server.start();
	}

	@AfterAll
	public static void stopServer() {
		server.stop(0);
	}

	private static StageCall call(int port, String stage) throws Exception {
		// Server on the loopback host under the "app" context, which the testers reach as
		// /app/listener.
		return new StageCall(new ServerInfo("127.0.0.1", port, "app"), stage, null, false);
	}

	@Test
	public void aStageCallKeepsTheSessionCookie() throws Exception {
		StageCall call = call(server.getAddress().getPort(), "MyStage");
		call.setSession(new JavaSession(call.getServerInfo(), false));
		// With the tags stripped, what is left is the query the server saw: "MyStage" arrives
		// lowercased as stage=mystage.
		assertEquals("stage=mystage", new StageTesterImpl().testStageOnServer(call).getText().replaceAll("<[^>]*>", ""));
		// The session ID comes from the server's Set-Cookie header.
		assertEquals("abc", call.getSession().getSessionID());
		// Cleared so that only the POST below is recorded.
		cookiesReceived.clear();
		new PageTesterImpl().testPagePOST(call);
		// The POST made exactly one request, and it carried the kept cookie.
		assertEquals("[JSESSIONID=abc]", cookiesReceived.toString());
	}

	@Test
	public void eachRunAnswersOncePerCallerEvenWhenACallFails() {
		// Ends the test after 30 s if a failing call leaves a run waiting.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			ConcurrentAccessPageTesterImpl tester = new ConcurrentAccessPageTesterImpl();
			Map<String, URLCall> calls = new LinkedHashMap<String, URLCall>();
			calls.put("first", call(server.getAddress().getPort(), "A"));
			// Nothing answers on port 1, so this caller's connection fails.
			calls.put("failing", call(1, "B"));
			calls.put("second", call(server.getAddress().getPort(), "C"));
			// Only the callers that got an answer appear as keys; the TreeSet sorts them so the
			// check does not depend on map order.
			assertEquals("[first, second]", new java.util.TreeSet<String>(tester.doConcurrentAccessToPage(calls, 0)
					.keySet()).toString());
			// Three callers of the same call give three answers.
			assertEquals(3, tester.doConcurrentAccessToPage(call(server.getAddress().getPort(), "D"), 3, 0).size());
		});
	}
}
