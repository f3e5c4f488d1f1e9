// Stand-in for the game's statistics server (http://stats.example/woe_stat.php), which can't be had:
// accepts the form that GameStatistics.SendData posts, prints each field as name=value on its own
// line, and answers 200. Run: java stubs/StatsServer.java [port], port 80 by default.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StatsServer {

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/woe_stat.php", exchange -> {
			int status = 405;
			if (exchange.getRequestMethod().equals("POST")) {
				String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				synchronized (System.out) {
					for (String field : form.split("&"))
						System.out.println(field);
					System.out.println();
				}
				status = 200;
			}
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		System.out.println("statistics stand-in on port " + port);
	}
}
