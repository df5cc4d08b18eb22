// Stand-in for the app's backend: one parsed request (method after the _method override, query, form and
// multipart fields, files, session cookie).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Req {
	private static final Pattern SID = Pattern.compile("(?:^|;)\\s*sid=([^;]+)"), NAME = Pattern.compile("name=\"([^\"]*)\"");
	final Map<String, String> p = new HashMap<>();
	final Map<String, byte[]> f = new HashMap<>();
	String m, path, host, sid, setSid;
	String[] g;
	Api.User u;

	Req(HttpExchange x) throws IOException {
		byte[] body = x.getRequestBody().readAllBytes();
		path = x.getRequestURI().getPath();
		host = x.getRequestHeaders().getFirst("Host");
		form(x.getRequestURI().getRawQuery());
		String ct = x.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.startsWith("multipart/"))
			multipart(new String(body, ISO_8859_1), "--" + ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
		else
			form(new String(body, UTF_8));
		m = p.getOrDefault("_method", x.getRequestMethod()).toUpperCase();
		String c = x.getRequestHeaders().getFirst("Cookie");
		Matcher k = SID.matcher(c == null ? "" : c);
		if (k.find())
			sid = k.group(1);
	}

	private void form(String s) {
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
	}

	private void multipart(String s, String boundary) {
		for (String part : s.split(Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = NAME.matcher(h < 0 ? "" : part.substring(0, h));
			if (!n.find())
				continue;
			byte[] b = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(ISO_8859_1);
			if (part.substring(0, h).contains("filename="))
				f.put(n.group(1), b);
			else
				p.put(n.group(1), new String(b, UTF_8));
		}
	}

	boolean is(String re) {
		Matcher k = Pattern.compile(re).matcher(m + " " + path);
		if (!k.matches())
			return false;
		g = new String[k.groupCount() + 1];
		for (int i = 0; i < g.length; i++)
			g[i] = k.group(i);
		return true;
	}

	String p(String k) {
		return p.get(k);
	}

	long l(String k, long def) {
		try {
			return Long.parseLong(p.get(k));
		} catch (RuntimeException e) {
			return def;
		}
	}
}
