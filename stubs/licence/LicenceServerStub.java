/*
 * Stand-in for the licence server that apkScanService asks (not the real server). It listens on
 * 127.0.0.1 at the port it is given (0 picks one), records the query of each request and answers
 * every request "&0&": the licence is always refused.
 */
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LicenceServerStub {
	private final HttpServer mServer;
	private final List<String> mQueries = new CopyOnWriteArrayList<String>();

	public LicenceServerStub(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", exchange -> {
			mQueries.add(exchange.getRequestURI().getRawQuery());
			byte[] body = "&0&".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		mServer.start();
	}

	public String url() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/licence";
	}

	public List<String> queries() {
		return mQueries;
	}

	public void stop() {
		mServer.stop(0);
	}
}
