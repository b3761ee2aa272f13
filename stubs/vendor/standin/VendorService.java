// Stand-in for the vendor's web services, reached through the JVM's proxy setting.
package standin;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.Files;

public class VendorService {

	public static HttpServer start(int port, File data) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/Services/VideoApps.asmx/GetCategoriesByPackageName_1_0", exchange -> {
			String packageName = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8").replace("PackageName=", ""), "UTF-8");
			File file = new File(data, packageName + ".xml");
			answer(exchange, file.isFile() ? Files.readAllBytes(file.toPath())
					: ("<Exception>No categories for " + packageName + "</Exception>").getBytes());
		});
		server.createContext("/Registeration.asmx/AddRegisteration", exchange -> answer(exchange, "<string>OK</string>".getBytes()));
		server.createContext("/Images/AppImages/", exchange -> answer(exchange,
				Files.readAllBytes(new File(data, "images/" + new File(exchange.getRequestURI().getPath()).getName()).toPath())));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
