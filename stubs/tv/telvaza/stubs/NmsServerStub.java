package tv.telvaza.stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

// Stand-in for the NMS server: listens on localhost on the port given on the command line (8090 by default),
// answers POST /Agents/SendAlert with 200 and prints the JSON body of each alert.
public class NmsServerStub {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/Agents/SendAlert", exchange -> {
			System.out.println(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("NMS server stand-in on http://localhost:" + port + "/");
	}
}
