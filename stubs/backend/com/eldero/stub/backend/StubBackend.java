package com.eldero.stub.backend;

// Stand-in for the app's outside servers (backend.example, revenue.example, mailbox/apply/hotline/
// service.example, portal.example, api.map.baidu.com) for tests on this machine.
// Replies are computed from the seed data in stubs/backend/data/*.json plus what the app posts.

import com.google.gson.*;
import com.sun.net.httpserver.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubBackend {

	static final String DATA_DIR = System.getProperty("stub.backend.data", "stubs/backend/data");
	static final String KEYSTORE = System.getProperty("stub.backend.keystore", "stubs/backend.jks");

	private static HttpServer inner;
	private static HttpsServer https;
	private static final List<ServerSocket> fronts = new ArrayList<>();
	static JsonObject base, tax, gov, life;

	/**
	 * The one copy of this class that runs the servers: the JVM's own. Robolectric loads test code
	 * again in each of its sandboxes, and only one copy can hold the ports.
	 */
	private static Object jvmCopy(String method, Object... args) {
		try {
			Class<?> c = Class.forName(StubBackend.class.getName(), true, ClassLoader.getSystemClassLoader());
			if (c == StubBackend.class) return StubBackend.class;
			Class<?>[] types = new Class<?>[args.length];
			Arrays.fill(types, String.class);
			return c.getMethod(method, types).invoke(null, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the servers once (127.0.0.1:80 and :443); later calls do nothing. */
	public static synchronized void start() {
		if (jvmCopy("start") != StubBackend.class) return;
		if (inner != null) return;
		try {
			base = load("base.json"); tax = load("tax.json"); gov = load("gov.json"); life = load("life.json");
			BaseApi.reset(); TaxApi.reset(); GovApi.reset();
			inner = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 50);
			inner.createContext("/", StubBackend::serve);
			inner.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(daemon()));
			inner.start();
			front(80, inner.getAddress().getPort());
			https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", StubBackend::serve);
			https.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(daemon()));
			https.start();
		} catch (Exception e) {
			stop();
			throw new IllegalStateException("stub backend failed to start", e);
		}
	}

	public static synchronized void stop() {
		if (jvmCopy("stop") != StubBackend.class) return;
		for (ServerSocket s : fronts) try { s.close(); } catch (IOException ignored) { }
		fronts.clear();
		if (inner != null) inner.stop(0);
		if (https != null) https.stop(0);
		inner = null; https = null;
	}

	/** The SMS code last sent to this phone by sendcode.jsp (null if none). */
	public static String smsCode(String phone) {
		Object o = jvmCopy("smsCode", phone);
		return o != StubBackend.class ? (String) o : BaseApi.SMS.get(phone);
	}

	/** The text of the last captcha image served by revenue.example/portal/code.do. */
	public static String lastCaptcha() {
		Object o = jvmCopy("lastCaptcha");
		return o != StubBackend.class ? (String) o : TaxApi.lastCaptcha;
	}

	private static java.util.concurrent.ThreadFactory daemon() {
		return r -> { Thread t = new Thread(r, "stub-backend"); t.setDaemon(true); return t; };
	}

	static JsonObject load(String name) throws IOException {
		try (Reader r = new InputStreamReader(new FileInputStream(new File(DATA_DIR, name)), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		}
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(KEYSTORE)) { ks.load(in, "changeit".toCharArray()); }
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	// ---------------------------------------------------------------- front (plain HTTP ports)
	// The app puts raw JSON, spaces and Chinese into query strings; the JDK server rejects such
	// request lines with 400. The front percent-encodes the request line, asks for one request per
	// connection and passes bytes through to the inner server.

	private static void front(int port, int innerPort) throws IOException {
		ServerSocket ss = new ServerSocket();
		ss.setReuseAddress(true);
		ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		fronts.add(ss);
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket c = ss.accept();
					Thread h = new Thread(() -> relay(c, innerPort), "stub-backend-conn");
					h.setDaemon(true);
					h.start();
				} catch (IOException e) { /* closed */ }
			}
		}, "stub-backend-front-" + port);
		t.setDaemon(true);
		t.start();
	}

	private static void relay(Socket c, int innerPort) {
		try (Socket c1 = c; Socket s = new Socket(InetAddress.getLoopbackAddress(), innerPort)) {
			InputStream cin = c1.getInputStream();
			byte[] head = readHead(cin);
			if (head == null) return;
			String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n");
			StringBuilder out = new StringBuilder(fixRequestLine(lines[0])).append("\r\n");
			for (int i = 1; i < lines.length; i++) {
				if (lines[i].isEmpty() || lines[i].toLowerCase(Locale.ROOT).startsWith("connection:")) continue;
				out.append(lines[i]).append("\r\n");
			}
			out.append("Connection: close\r\n\r\n");
			OutputStream sout = s.getOutputStream();
			sout.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
			sout.flush();
			Thread up = new Thread(() -> { try { cin.transferTo(sout); } catch (IOException ignored) { } });
			up.setDaemon(true);
			up.start();
			InputStream sin = s.getInputStream();
			byte[] rh = readHead(sin);
			if (rh == null) return;
			String rs = new String(rh, StandardCharsets.ISO_8859_1);
			int nl = rs.indexOf("\r\n");
			OutputStream cout = c1.getOutputStream();
			cout.write((rs.substring(0, nl + 2) + "Connection: close\r\n" + rs.substring(nl + 2)).getBytes(StandardCharsets.ISO_8859_1));
			sin.transferTo(cout);
			cout.flush();
		} catch (IOException ignored) {
		}
	}

	private static byte[] readHead(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int m = 0, x;
		while ((x = in.read()) != -1) {
			b.write(x);
			m = (x == '\r' && (m == 0 || m == 2)) ? m + 1 : (x == '\n' && (m == 1 || m == 3)) ? m + 1 : (x == '\r' ? 1 : 0);
			if (m == 4) return b.toByteArray();
			if (b.size() > 65536) return null;
		}
		return null;
	}

	static String fixRequestLine(String line) {
		int a = line.indexOf(' '), z = line.lastIndexOf(' ');
		if (a < 0 || z <= a) return line;
		byte[] t = line.substring(a + 1, z).getBytes(StandardCharsets.ISO_8859_1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < t.length; i++) {
			int ch = t[i] & 0xff;
			boolean pct = ch == '%' && i + 2 < t.length && hex(t[i + 1]) >= 0 && hex(t[i + 2]) >= 0;
			if (pct || (ch < 128 && ch != '%' && (Character.isLetterOrDigit(ch) || "-._~:/?@!$&'()*+,;=".indexOf(ch) >= 0))) sb.append((char) ch);
			else sb.append('%').append(String.format("%02X", ch));
		}
		return line.substring(0, a) + " " + sb + line.substring(z);
	}

	private static int hex(int c) { return Character.digit(c, 16); }

	// ---------------------------------------------------------------- dispatch

	static final class Req {
		String host, path, method, rawQuery;
		final Map<String, String> p = new LinkedHashMap<>();
		final Map<String, byte[]> files = new LinkedHashMap<>();
		final Map<String, String> fileNames = new LinkedHashMap<>();
		String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
		int num(String k, int d) { try { return Integer.parseInt(get(k)); } catch (NumberFormatException e) { return d; } }
		long lnum(String k, long d) { try { return Long.parseLong(get(k)); } catch (NumberFormatException e) { return d; } }
	}

	static final class Res {
		int status = 200; String type; byte[] body;
		Res(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
	}

	static Res json(Object o) { return text(o instanceof JsonElement ? o.toString() : GSON.toJson(o), "application/json;charset=UTF-8"); }
	static Res text(String s, String type) { return new Res(200, type, s.getBytes(StandardCharsets.UTF_8)); }
	static Res html(String s) { return text(s, "text/html;charset=UTF-8"); }
	static Res notFound() { return new Res(404, "application/json;charset=UTF-8", "{\"result\":\"false\",\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8)); }

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static void serve(HttpExchange ex) throws IOException {
		Res res;
		try {
			Req r = new Req();
			String host = ex.getRequestHeaders().getFirst("Host");
			r.host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
			r.method = ex.getRequestMethod();
			r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
			r.rawQuery = ex.getRequestURI().getRawQuery();
			parseQuery(r.rawQuery, r.p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/")) multipart(body, ct, r);
			else if (body.length > 0) parseQuery(new String(body, StandardCharsets.ISO_8859_1), r.p);
			res = route(r);
		} catch (Exception e) {
			e.printStackTrace();
			res = new Res(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		if (res == null) res = notFound();
		ex.getResponseHeaders().set("Content-Type", res.type);
		ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
		if (res.body.length > 0) ex.getResponseBody().write(res.body);
		ex.close();
	}

	private static Res route(Req r) throws Exception {
		switch (r.host) {
			case "backend.example": return BaseApi.handle(r);
			case "revenue.example": return TaxApi.handle(r);
			default: return GovApi.handle(r);
		}
	}

	/** Splits a query or urlencoded body; "request=" takes the rest of the string (raw JSON). */
	static void parseQuery(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) return;
		int rq = q.startsWith("request=") ? 0 : q.indexOf("&request=") + 1;
		if (rq > 0 || q.startsWith("request=")) {
			into.put("request", decode(q.substring(rq + 8), false));
			q = q.substring(0, Math.max(0, rq - 1));
		}
		for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			into.put(decode(i < 0 ? kv : kv.substring(0, i), true), i < 0 ? "" : decode(kv.substring(i + 1), true));
		}
	}

	/** Percent-decoding as UTF-8 that keeps malformed escapes as they are. */
	static String decode(String s, boolean plus) {
		byte[] in = s.getBytes(StandardCharsets.ISO_8859_1);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int i = 0; i < in.length; i++) {
			int c = in[i] & 0xff;
			if (c == '%' && i + 2 < in.length && hex(in[i + 1]) >= 0 && hex(in[i + 2]) >= 0) {
				b.write(hex(in[i + 1]) * 16 + hex(in[i + 2])); i += 2;
			} else b.write(plus && c == '+' ? ' ' : c);
		}
		return new String(b.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void multipart(byte[] body, String ct, Req r) {
		String bnd = ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] sep = ("--" + bnd).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
			start += 2;
			int next = indexOf(body, sep, start);
			if (next < 0) break;
			int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (hEnd < 0 || hEnd > next) break;
			String headers = new String(body, start, hEnd - start, StandardCharsets.UTF_8);
			byte[] val = Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, next - 2));
			String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			if (headers.matches("(?is).*filename=\"[^\"]*\".*")) {
				r.files.put(name, val);
				r.fileNames.put(name, headers.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1"));
			} else r.p.put(name, new String(val, StandardCharsets.UTF_8));
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
			return i;
		}
		return -1;
	}

	// ---------------------------------------------------------------- JSON helpers

	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
		return j;
	}

	static JsonElement el(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) v) a.add(el(x)); return a; }
		return new JsonPrimitive(String.valueOf(v));
	}

	static String s(JsonObject j, String k) {
		JsonElement e = j.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static long l(JsonObject j, String k) { try { return Long.parseLong(s(j, k)); } catch (NumberFormatException e) { return 0; } }

	static List<JsonObject> list(JsonObject root, String k) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : root.getAsJsonArray(k)) out.add(e.getAsJsonObject());
		return out;
	}

	/** A copy of j holding only the given keys (missing ones as ""). */
	static JsonObject pick(JsonObject j, String... keys) {
		JsonObject c = new JsonObject();
		for (String k : keys) c.addProperty(k, s(j, k));
		return c;
	}

	static <T> List<T> page(List<T> all, int from, int size) {
		if (from < 0) from = 0;
		return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(size, 0))));
	}

	static String md5(String s) {
		try {
			StringBuilder h = new StringBuilder();
			for (byte b : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) h.append(String.format("%02x", b));
			return h.toString();
		} catch (Exception e) { throw new IllegalStateException(e); }
	}

	static boolean like(String hay, String needle) { return needle.isEmpty() || hay.contains(needle); }

	// ---------------------------------------------------------------- images

	static Res png(int w, int h, int rgb) { return new Res(200, "image/png", pngBytes(w, h, (x, y) -> rgb)); }

	/**
	 * Images are generated solid-colour PNGs whose colour comes from the name's hash: 48x80 for
	 * names starting with splash and 24x24 otherwise. They are not the stored pictures a real
	 * image server would return.
	 */
	static Res pngFor(String name) {
		int rgb = (name.hashCode() * 2654435761L & 0x7f7f7f7fL) > 0 ? (int) (name.hashCode() * 2654435761L) & 0x7f7f7f | 0x404040 : 0x4080c0;
		return png(name.startsWith("splash") ? 48 : 24, name.startsWith("splash") ? 80 : 24, rgb);
	}

	interface Pixels { int at(int x, int y); }

	static byte[] pngBytes(int w, int h, Pixels px) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) { int c = px.at(x, y); raw.write(c >> 16 & 255); raw.write(c >> 8 & 255); raw.write(c & 255); }
			}
			Deflater d = new Deflater();
			d.setInput(raw.toByteArray()); d.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!d.finished()) z.write(buf, 0, d.deflate(buf));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
			DataOutputStream ihdr = new DataOutputStream(new ByteArrayOutputStream());
			chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w, (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			ihdr.close();
			return out.toByteArray();
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}

	private static void chunk(OutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		o.write(t); o.write(data);
		CRC32 crc = new CRC32(); crc.update(t); crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
			"111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

	/** A 80x30 PNG showing the digits (3x5 font, scaled by 4). */
	static byte[] digitsPng(String digits) {
		return pngBytes(80, 30, (x, y) -> {
			int i = (x - 6) / 18, cx = (x - 6) % 18 / 4, cy = (y - 5) / 4;
			if (x < 6 || i >= digits.length() || cx > 2 || y < 5 || cy > 4) return (x * 7 + y * 13) % 29 == 0 ? 0x999999 : 0xf0f0e0;
			return DIGITS[digits.charAt(i) - '0'].charAt(cy * 3 + cx) == '1' ? 0x203080 : 0xf0f0e0;
		});
	}
}
