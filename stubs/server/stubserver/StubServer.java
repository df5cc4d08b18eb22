// Stand-in for the app's backend, its upload service and its image hosts: HTTP on 127.0.0.1:80 and HTTPS on
// 127.0.0.1:443 (self-signed keystore from make-cert.sh), routed on the path; the host names reach it through
// stubs/hosts.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StubServer {
	private static HttpServer http, https;
	private static byte[] placeholder;

	// starts both listeners once per JVM, on daemon threads; keystoreFolder null means target/stub-server
	public static synchronized void start(String keystoreFolder) {
		if (http == null)
			try {
				listen(keystoreFolder != null ? keystoreFolder : System.getProperty("user.dir") + "/target/stub-server");
			} catch (java.net.BindException e) {
				// already listening: started by another class loader (a Robolectric sandbox) in this JVM
			} catch (Exception e) {
				throw new IllegalStateException("stub server", e);
			}
	}

	private static void listen(String dir) throws Exception {
		Api.load(new File(System.getProperty("user.dir"), "stubs/server/questions.json"));
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(dir + "/keystore.jks")) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer x : new HttpServer[] { h, s }) {
			x.createContext("/", StubServer::handle);
			x.setExecutor(pool);
		}
		// the dispatcher threads take the daemon flag of the thread that starts them
		Thread t = new Thread(() -> {
			h.start();
			s.start();
		});
		t.setDaemon(true);
		t.start();
		t.join();
		http = h;
		https = s;
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = https = null;
		}
	}

	private static void handle(HttpExchange x) throws IOException {
		try {
			Req r = new Req(x);
			String p = r.path, body;
			if (p.startsWith("/api/v1/") || p.startsWith("/payment/") || p.startsWith("/update/")) {
				// the app's API, over https (www, test) and http (cdn); payment and the update service sit beside it
				if (p.startsWith("/api/v1/"))
					r.path = p.substring(7);
				if ((body = Api.call(r)) == null)
					send(x, 404, "text/plain", new byte[0]);
				else {
					if (r.setSid != null)
						x.getResponseHeaders().add("Set-Cookie", "sid=" + r.setSid + "; Path=/");
					send(x, 200, "application/json; charset=utf-8", body.getBytes(UTF_8));
				}
			} else if (p.equals("/") && r.m.equals("POST")) {
				// the upload service's form upload
				Map<String, Object> m = Api.upload(r);
				// the SDK matches "X-Reqid" case-sensitively; add() would turn it into X-reqid, putAll keeps it
				x.getResponseHeaders().putAll(Map.of("X-Reqid", List.of(Api.token())));
				send(x, m == null ? 401 : 200, "application/json", Api.G.toJson(m == null ? Api.map("error", "bad token") : m).getBytes(UTF_8));
			} else if ((body = Api.page(r)) != null)
				send(x, 200, "text/html; charset=utf-8", body.getBytes(UTF_8));
			else if (Api.files.containsKey(p.substring(1))) {
				// uploaded files on the image host
				String type = URLConnection.guessContentTypeFromName(p);
				send(x, 200, type != null ? type : "image/jpeg", Api.files.get(p.substring(1)));
			} else if (p.startsWith("/static/") && p.endsWith(".png"))
				// images on the static host: one plain placeholder
				send(x, 200, "image/png", placeholder());
			else
				send(x, 404, "text/plain", new byte[0]);
		} catch (Exception e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	private static synchronized byte[] placeholder() throws IOException {
		if (placeholder == null) {
			BufferedImage im = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < 96 * 96; i++)
				im.setRGB(i % 96, i / 96, 0x5b8dd9);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(im, "png", out);
			placeholder = out.toByteArray();
		}
		return placeholder;
	}

	private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0)
			x.getResponseBody().write(b);
		x.close();
	}
}
