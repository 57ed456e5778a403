/*
 * Tests the app's HTTP and mail functions against local servers. Before each test a JDK HttpServer
 * starts on a free loopback port, and base carries that port into the request URLs. serve records
 * each request's method and path in served and answers by path. Each test runs one main module
 * through AppHost, then checks the alerts, the files written under AppHost.sdcard, and what the
 * servers received. The mail test starts its own SubEtha SMTP server for the length of the test.
 */
package uy.com.galvitro.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static uy.com.galvitro.tests.Eal.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** HTTP against a server on loopback, and mail, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest
{
	/**
	 * The same context node text LanguageTest uses, shared by the request callbacks and the final
	 * show calls.
	 */
	static final String CTX = "(220)";

	private HttpServer server;
	private final List<String> served = new ArrayList<>();
	private String base;

	@Before
	public void install() throws Exception
	{
		AppHost.install();
		// Port 0 lets the system choose a free port, so it must be read back from the server after
		// start to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop()
	{
		// A zero delay frees the port at once after each test.
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		// The body is read before replying, so /echo and /upload can quote it.
		byte[] body = read(exchange.getRequestBody());
		served.add(exchange.getRequestMethod() + " " + path);
		String reply;
		int status = 200;
		switch (path)
		{
			case "/echo":
				exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Path=/");
				exchange.getResponseHeaders().add("X-Reply", "yes");
				// Both headers are read back by the app's success callback for r1, and the reply
				// joins method, query, the X-Test header and body with spaces.
				reply = exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
						+ exchange.getRequestHeaders().getFirst("X-Test") + " " + new String(body, StandardCharsets.UTF_8);
				break;
			case "/upload":
				String text = new String(body, StandardCharsets.UTF_8);
				// Four booleans: the file part name, its content, the extra field c, and the ñ
				// sent as that field's value.
				reply = text.contains("filename=\"up.txt\"") + " " + text.contains("uploaded text") + " " + text.contains("name=\"c\"") + " " + text.contains("\u00f1");
				break;
			case "/json":
				reply = "{\"O_PROCID\":\"WSETOKEN\",\"O_NEEDUPDATE\":N}";
				break;
			case "/file":
				reply = "file-bytes";
				break;
			default:
				reply = "no";
				status = 404;
		}
		byte[] out = reply.getBytes(StandardCharsets.UTF_8);
		// Sending the exact length lets the client know where the body ends.
		exchange.sendResponseHeaders(status, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static byte[] read(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** Sends the request in the variable, keeping the success callback's statements. */
	private static String send(String request, String... onSuccess)
	{
		// The error callback stores err under the request's own variable name, so a failing
		// request shows its error where a successful one would show its content.
		return call(169, v(request), callback(params("req"), onSuccess), callback(params("err"), setAttr(CTX, request, v("err"))));
	}

	@Test
	public void requestsVariablesFilesHeadersCookiesAndErrors() throws Exception
	{
		// The file must exist before main runs, because request r4 attaches "sdcard:up.txt".
		Files.write(AppHost.sdcard("up.txt").toPath(), "uploaded text".getBytes());
		String content = call(172, v("req"));
		// Port 1 on loopback has no listener, so r6 must fail with "refused". The OnBeforeSend
		// handler sets preventDefault for URLs containing "blocked", so r8 never reaches the
		// server and neither of its callbacks sets anything.
		AppHost.run(main(
				set("r1", call(165, str(base + "/echo"))), call(167, v("r1"), str("a"), str("1 & \u00e9")), call(298, v("r1"), str("X-Test"), str("t")),
				send("r1", setAttr(CTX, "r1", call(149, content, str("|"), call(170, v("req"), str("sid")), str("|"),
						call(370, v("req"), str("X-Reply")), str("|"), call(344, v("req"), str("a"))))), call(173, v("r1")), alert(str("closed")),
				set("r2", call(166, str(base + "/echo"))), call(167, v("r2"), str("b"), str("2")), send("r2", setAttr(CTX, "r2", content)),
				set("r3", call(347, str(base + "/echo"))),
				call(169, v("r3"), callback(params("req"), setAttr(CTX, "r3", content)), callback(params("err")), str("raw data")),
				set("r4", call(166, str(base + "/upload"))), call(168, v("r4"), str("sdcard:up.txt")), call(167, v("r4"), str("c"), str("\u00f1")),
				send("r4", setAttr(CTX, "r4", content)),
				set("r5", call(165, str(base + "/missing"))), send("r5"),
				set("r6", call(165, str("http://127.0.0.1:1/x"))), send("r6"),
				set("r7", call(165, str(base + "/file"))), send("r7", call(171, v("req"), str("sdcard:f.bin"),
						callback(params("x"), setAttr(CTX, "r7", str("saved"))))),
				call(288, str("System:HTTP:OnBeforeSend"), str("block"), callback(params("e"),
						node(8, node(223, attr(attr(v("e"), "param"), "url"), str("blocked")),
								block(setAttr(attr(v("e"), "param"), "preventDefault", bool(true)))))),
				set("r8", call(165, str(base + "/blocked"))), set("blocked", send("r8", setAttr(CTX, "r8", str("sent")))),
				set("r9", call(165, str(base + "/json"))), send("r9",
						set("parsed", call(325, call(324, str("uy.com.galvitro.eaf.json.UploaderJSONParser")), str("Parse"), array(v("req")))),
						setAttr(CTX, "r9", attr(v("parsed"), "O_PROCID"))),
				show(attr(CTX, "r1")), show(attr(CTX, "r2")), show(attr(CTX, "r3")), show(attr(CTX, "r4")), show(attr(CTX, "r5")),
				show(node(223, attr(CTX, "r6"), str("refused"))), show(attr(CTX, "r7"), attr(CTX, "r8"), v("blocked"), attr(CTX, "r9"))));
		// The run stops at the "closed" alert, and r1's connection must already be closed when it
		// appears.
		assertEquals("closed", AppHost.alertMessage());
		assertEquals(0, openConnections());
		// Dismissing the dialog lets the rest of main run to its end.
		AppHost.clickDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("GET a=1 & \u00e9 t \n|abc|yes|1 & \u00e9", "POST null null b=2\n", "PUT null null raw data\n", "true true true true\n",
				"Error HTTP/404 - Not Found", "true", "saved|null|null|WSETOKEN"), AppHost.alerts());
		assertEquals("file-bytes", new String(Files.readAllBytes(AppHost.sdcard("f.bin").toPath())));
		assertTrue(served.toString(), !served.contains("GET /blocked"));
	}

	/** The app's connections to the server that are still open, as the system lists them. */
	private int openConnections() throws IOException
	{
		// /proc/net/tcp gives ports as four uppercase hex digits, for example 8080 becomes
		// ":1F90". The fourth column holds the connection state, and "01" is established.
		String port = String.format(":%04X", server.getAddress().getPort());
		int open = 0;
		for (String table : new String[] { "/proc/net/tcp", "/proc/net/tcp6" })
			for (String line : Files.readAllLines(java.nio.file.Paths.get(table)))
			{
				String[] fields = line.trim().split("\\s+");
				// The third column is the remote address, so only connections to the server port
				// count, and the header line never matches.
				open += fields[2].endsWith(port) && fields[3].equals("01") ? 1 : 0;
			}
		return open;
	}

	private static String mail(int port)
	{
		return object("from", str("app@example.com"), "to", str("ana@example.com"), "subject", str("Hi"), "body", str("Hello Ana"),
				"server", str("127.0.0.1"), "port", str(String.valueOf(port)), "password", str("secret"));
	}

	@Test
	public void mailGoesThroughTheSmtpServerOrReachesTheErrorCallback() throws Exception
	{
		// The SMTP server delivers on its own threads while the test thread reads, so the list
		// must take concurrent changes.
		List<String> received = new java.util.concurrent.CopyOnWriteArrayList<>();
		org.subethamail.smtp.server.SMTPServer smtp = new org.subethamail.smtp.server.SMTPServer.Builder().bindAddress(java.net.InetAddress.getLoopbackAddress())
				.port(0).simpleMessageListener(new org.subethamail.smtp.helper.SimpleMessageListener()
				{
					public boolean accept(String from, String recipient)
					{
						return true;
					}

					public void deliver(String from, String recipient, InputStream data) throws IOException
					{
						String message = new String(read(data), StandardCharsets.UTF_8);
						received.add(from + " " + recipient + " " + message.contains("Subject: Hi") + " " + message.contains("Hello Ana"));
					}
				}).build();
		smtp.start();
		try
		{
			// The first and third sends go to the running server and the second to port 1, which
			// refuses. The 1500 ms pauses give each send time to start before the next.
			AppHost.run(main(call(355, mail(smtp.getPortAllocated()), callback(params("m"), alert(v("m"))), callback(params("e"), alert(str("error")))),
					call(339, integer(1500)),
					call(355, mail(1), callback(params("m"), alert(str("sent"))), callback(params("e"), alert(call(149, str("failed: "),
							node(223, attr(v("e"), "exception"), str("refused")))))),
					call(339, integer(1500)), call(355, mail(smtp.getPortAllocated()), callback(params("m"), alert(str("two arguments"))))));
			// Waits up to 8000 ms for the third send's alert or a second delivery.
			AppHost.runUntil(() -> AppHost.alertMessage().contains("two arguments") || received.size() > 1, 8000);
			List<String> shown = AppHost.alerts();
			// The callbacks run on other threads and may finish in any order, so the alerts are
			// sorted before comparing.
			java.util.Collections.sort(shown);
			assertEquals(Arrays.asList("Mail Enviado Satisfactoriamente a : ana@example.com", "failed: true", "two arguments"), shown);
			assertEquals("app@example.com ana@example.com true true", received.get(0));
		}
		finally
		{
			// Stopping in finally frees the SMTP port even when an assertion fails.
			smtp.stop();
		}
	}
}
