/*
 * Runs NMSController in the web context built from WebConfig, where the scanned DeviceStub is the
 * INMSConfig, and also on its own with no INMSConfig. Get and set go through MockMvc, and their
 * JSON bodies are compared whole. sendTrap is checked against a local HTTP server and against an
 * unreachable port, and the nms.url system property that DeviceStub reads picks the target.
 */
package tv.telvaza.tools.backend.nms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.nms.Trap;
import tv.telvaza.headend.tools.nms.TrapSeverity;
import tv.telvaza.tools.backend.WebConfig;

@SpringJUnitWebConfig(WebConfig.class)
class NMSControllerTest {
	private static final String OID = "1.3.6.1.4.1.9.1";
	private static final Trap TRAP = new Trap("1.3.6.1.4.1.9.9.41", TrapSeverity.MAJOR, "Fan failure");

	@Autowired
	private WebApplicationContext context;
	@Autowired
	private INMSConfig config;
	@Autowired
	private NMSController controller;

	@AfterEach
	void forgetNMS() {
		// Clearing it lets DeviceStub fall back to its default URL in later tests.
		System.clearProperty("nms.url");
	}

	private static String answer(MockMvc mvc, String path) throws Exception {
		// Only the body is returned; the status code is not checked.
		return mvc.perform(get(path)).andReturn().getResponse().getContentAsString();
	}

	@Test
	void getAnswersValueOfDevice() throws Exception {
		config.setCommand(OID, "42");
		// The text repeats the code "0", and the value comes back as a string.
		assertEquals("{\"code\":\"0\",\"text\":\"0\",\"value\":\"42\"}",
				answer(MockMvcBuilders.webAppContextSetup(context).build(), "/nms/get/" + OID));
	}

	@Test
	void setStoresValueInDevice() throws Exception {
		assertEquals("{\"code\":\"0\",\"text\":\"0\"}",
				answer(MockMvcBuilders.webAppContextSetup(context).build(), "/nms/set/" + OID + "/7"));
		assertEquals("7", config.getCommand(OID).getValue());
	}

	@Test
	void withoutConfigGetAndSetAnswer700() throws Exception {
		// Built by hand rather than by Spring, this controller has no INMSConfig, which gives code
		// 700.
		MockMvc mvc = MockMvcBuilders.standaloneSetup(new NMSController()).build();
		assertEquals("{\"code\":\"700\",\"text\":\"700\",\"value\":\"Not Implemented\"}", answer(mvc, "/nms/get/" + OID));
		assertEquals("{\"code\":\"700\",\"text\":\"700\"}", answer(mvc, "/nms/set/" + OID + "/7"));
	}

	@Test
	void sendTrapPostsAlertToNMS() throws Exception {
		// The server handles requests on its own thread, hence a thread-safe list.
		List<String> alerts = new CopyOnWriteArrayList<>();
		// Port 0 lets the system pick a free port, which is read back below for nms.url.
		HttpServer nms = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		nms.createContext("/Agents/SendAlert", exchange -> {
			alerts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		nms.start();
		try {
			System.setProperty("nms.url", "http://localhost:" + nms.getAddress().getPort() + "/");
			controller.sendTrap(TRAP);
			new NMSController().sendTrap(TRAP); // no INMSConfig: nothing is sent
		} finally {
			nms.stop(0);
		}
		// A single alert shows that the controller without an INMSConfig posted nothing.
		assertEquals(1, alerts.size());
		JsonObject alert = JsonParser.parseString(alerts.get(0)).getAsJsonObject();
		assertTrue(alert.get("IssueDate").getAsLong() > 0);
		// Severity goes as the enum name and Place as the string "1"; IssueDate is only checked to
		// be positive.
		assertEquals(JsonParser.parseString("{\"OID\":\"1.3.6.1.4.1.9.9.41\",\"Severity\":\"MAJOR\",\"Description\":\"Fan failure\",\"Place\":\"1\"}"),
				alert.get("Trap"));
	}

	@Test
	void sendTrapLogsUnreachableNMS() {
		List<LogRecord> logged = new CopyOnWriteArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { logged.add(record); }
			public void flush() { }
			public void close() { }
		};
		// The handler goes on the logger named after Logger's class, the one Logger.e writes to,
		// and is removed afterwards because that logger is shared across the JVM.
		java.util.logging.Logger log = java.util.logging.Logger.getLogger(Logger.class.getName());
		log.addHandler(handler);
		try {
			// Port 1 on localhost is expected to refuse the connection, so sendTrap has to log the
			// failure with its exception instead of throwing.
			System.setProperty("nms.url", "http://localhost:1/");
			controller.sendTrap(TRAP);
		} finally {
			log.removeHandler(handler);
		}
		assertEquals(1, logged.size());
		assertNotNull(logged.get(0).getThrown());
	}
}
