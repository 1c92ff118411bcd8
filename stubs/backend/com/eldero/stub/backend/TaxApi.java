/*
 * Serves the tax portal's requests from the fixed data in StubBackend.tax rather than a live
 * revenue service: handle routes each path to a captcha image, the monthly tax calendar, or the
 * public and private JSON query endpoints. Login consumes one of the last 20 issued captcha codes,
 * decrypts the DES-encrypted password with DES_KEY, and returns a token derived from the account
 * name. Private queries accept only such a token, and only for a taxpayer id that the account
 * owns. Lookups match rows by taxpayer id or name and by dates cut to eight digits, answering
 * result "0" with a body or "1" with a message. Captcha codes come from a Random with a fixed
 * seed, so each process issues the same sequence.
 */
package com.eldero.stub.backend;

// Stand-in for revenue.example: portal/queryapi/query.do and private/query.do (request=<json>),
// portal/code.do (captcha image) and portal/queryapi/query_taxcalendar.do.

import com.google.gson.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import static com.eldero.stub.backend.StubBackend.*;

class TaxApi {

	/** The key string GsLoginBlf passes to DesUtil.encrypt. */
	static final String DES_KEY = "DES_KEY_PLACEHOLDER";
	static volatile String lastCaptcha = "";
	private static final Deque<String> captchas = new ArrayDeque<>();
	private static final Random rnd = new Random(12366);

	static synchronized void reset() { captchas.clear(); lastCaptcha = ""; }

	static synchronized Res handle(Req r) {
		switch (r.path) {
			case "/portal/code.do": {
				String code = String.format("%04d", rnd.nextInt(10000));
				lastCaptcha = code;
				captchas.addLast(code);
				while (captchas.size() > 20) captchas.removeFirst();
				// GsLoginBlf casts URLConnection.getContent() to InputStream, which Android returns for
				// any type; the desktop JDK turns image/* into an ImageProducer, so a generic type here
				return new Res(200, "application/octet-stream", digitsPng(code));
			}
			case "/portal/queryapi/query_taxcalendar.do": return calendar(r);
			case "/portal/queryapi/query.do": return query(r, false);
			case "/portal/queryapi/private/query.do": return query(r, true);
			default: return null;
		}
	}

	private static Res fail(String msg) { return json(o("result", "1", "msg", msg)); }
	private static Res ok(JsonObject body) { return json(o("result", "0", "msg", "查询成功", "body", body)); }

	private static Res query(Req r, boolean priv) {
		JsonObject req, body;
		try {
			req = JsonParser.parseString(r.get("request")).getAsJsonObject();
			JsonElement b = req.get("body");
			body = b == null ? new JsonObject() : b.isJsonObject() ? b.getAsJsonObject() : JsonParser.parseString(b.getAsString()).getAsJsonObject();
		} catch (RuntimeException e) {
			return fail("请求格式错误");
		}
		String action = s(req, "action");
		if ("userLogin".equals(action)) return login(req, body);
		if (priv) {
			JsonObject acc = accountOfToken(s(req, "token"));
			if (acc == null) return fail("登录已失效，请重新登录");
			boolean mine = false;
			for (JsonElement e : acc.getAsJsonArray("nsrsbh")) mine |= e.getAsString().equals(s(body, "nsrsbh"));
			if (!mine) return fail("无权查询该纳税人信息");
		}
		String sbh = s(body, "nsrsbh"), mc = s(body, "nsrmc");
		switch (action) {
			case "query_invoice_status": {
				for (JsonObject inv : list(StubBackend.tax, "invoices"))
					if (s(inv, "fpdm").equals(s(body, "fpdm")) && s(inv, "fphm").equals(s(body, "fphm")) && (s(body, "xhfsbh").isEmpty() || s(inv, "xhfsbh").equals(s(body, "xhfsbh")))) {
						JsonObject tp = taxpayer(s(inv, "xhfsbh"));
						return ok(o("lgrq", s(inv, "lgrq"), "nsrmc", tp == null ? "" : s(tp, "nsrmc"), "nsrsbh", s(inv, "xhfsbh")));
					}
				return fail("未查询到该发票的领购信息");
			}
			case "queryTaxpayerQualification": {
				JsonObject tp = match(list(StubBackend.tax, "taxpayers"), sbh, mc);
				return tp == null ? fail("未查询到该纳税人信息") : ok(pick(tp, "nsrmc", "nsrsbh", "nsrzg", "rzrq"));
			}
			case "query_taxpayer_status": {
				String from = digits(s(body, "cxrqq"));
				JsonObject x = match(list(StubBackend.tax, "abnormal").stream().filter(a -> from.isEmpty() || digits(s(a, "rzrq")).compareTo(from) >= 0).collect(Collectors.toList()), sbh, mc);
				return x == null ? fail("该纳税人不是非正常户") : ok(pick(x, "fzchxx", "nsrmc", "nsrsbh", "nsrzt", "rzrq"));
			}
			case "query_taxpayer_credit": {
				String year = s(body, "pdnd");
				// the public list of A-grade taxpayers (the screen's 信用等级 row reads A级)
				JsonObject x = match(list(StubBackend.tax, "credit").stream().filter(a -> "A".equals(s(a, "xydj")) && (year.isEmpty() || year.equals(s(a, "pdnd")))).collect(Collectors.toList()), sbh, mc);
				return x == null ? fail("该纳税人" + year + "年度不是A级纳税人") : ok(pick(x, "nsrmc", "nsrsbh", "pdnd", "xydj"));
			}
			case "query_taxpayer_owetaxes": {
				String q = digits(s(body, "cxrqq")), z = digits(s(body, "cxrqz"));
				List<JsonObject> rows = list(StubBackend.tax, "owe").stream().filter(a -> (sbh.isEmpty() || sbh.equals(s(a, "nsrsbh"))) && (mc.isEmpty() || mc.equals(s(a, "nsrmc")))
						&& (sbh + mc).length() > 0 && inRange(s(a, "rq"), q, z)).collect(Collectors.toList());
				// No arrears: an empty body, which the screen shows as 该纳税人无欠税数据
				if (rows.isEmpty()) return ok(o("nsrmc", "", "nsrsbh", "", "list", new JsonArray()));
				JsonArray l = new JsonArray();
				rows.forEach(a -> l.add(pick(a, "qsje", "qssz")));
				return ok(o("nsrmc", s(rows.get(0), "nsrmc"), "nsrsbh", s(rows.get(0), "nsrsbh"), "list", l));
			}
			case "query_taxpayer_swdjxx": {
				JsonObject tp = taxpayer(sbh);
				if (tp == null) return fail("未查询到税务登记信息");
				boolean gt = s(tp, "djzclx_dm").startsWith("4");
				return ok(gt ? pick(tp, "nsrmc", "nsrsbh", "scjydz", "gbhy", "djzclxmc", "kyslrq")
						: pick(tp, "nsrmc", "nsrsbh", "scjydz", "gjhy", "djzclxmc", "kyslrq", "sykjzdmc"));
			}
			case "query_taxpayer_swdjryxx": {
				JsonObject ry = StubBackend.tax.getAsJsonObject("ryxx").getAsJsonObject(sbh);
				if (ry == null) return fail("未查询到相关信息");
				JsonObject x = ry.deepCopy();
				x.addProperty("nsrsbh", sbh);
				return ok(x);
			}
			case "query_taxpayer_nsrzgrdxx": return okList(own("zgrd", sbh), o -> o.addProperty("nsrdzdah", s(body, "nsrdzdah")));
			case "query_taxpayer_fplyzgxx": {
				String q = digits(s(body, "cxrqq")), z = digits(s(body, "cxrqz"));
				return okList(own("lyzg", sbh).stream().filter(a -> inRange(s(a, "hzrq"), q, z)).collect(Collectors.toList()), o -> { });
			}
			case "queryTaxpayerFplyjcxx": {
				String zl = s(body, "fpzl_dm"), dm = s(body, "fp_dm"), q = digits(s(body, "cxrqq")), z = digits(s(body, "cxrqz"));
				return okList(own("lyjc", sbh).stream().filter(a -> (zl.isEmpty() || zl.equals(s(a, "fpzldm"))) && (dm.isEmpty() || dm.equals(s(a, "fpdm")))
						&& inRange(s(a, "rq"), q, z)).collect(Collectors.toList()), o -> { });
			}
			case "query_taxpayer_nsrskjnxx": {
				String q = digits(s(body, "cxrqq")), z = digits(s(body, "cxrqz"));
				return okList(own("skjn", sbh).stream().filter(a -> inRange(s(a, "rkrq"), q, z)).collect(Collectors.toList()), o -> { });
			}
			default: return fail("不支持的查询：" + action);
		}
	}

	private static Res okList(List<JsonObject> rows, java.util.function.Consumer<JsonObject> fix) {
		if (rows.isEmpty()) return fail("未查询到相关信息");
		JsonArray l = new JsonArray();
		for (JsonObject x : rows) { JsonObject c = x.deepCopy(); fix.accept(c); l.add(c); }
		return ok(o("list", l));
	}

	/** One taxpayer's rows: tax.json keys ryxx, zgrd, lyzg, lyjc and skjn by nsrsbh. */
	private static List<JsonObject> own(String k, String sbh) {
		JsonObject byTaxpayer = StubBackend.tax.getAsJsonObject(k);
		return byTaxpayer.has(sbh) ? list(byTaxpayer, sbh) : new ArrayList<>();
	}

	private static JsonObject match(List<JsonObject> rows, String sbh, String mc) {
		if (sbh.isEmpty() && mc.isEmpty()) return null;
		for (JsonObject x : rows) if ((sbh.isEmpty() || sbh.equals(s(x, "nsrsbh"))) && (mc.isEmpty() || mc.equals(s(x, "nsrmc")))) return x;
		return null;
	}

	static JsonObject taxpayer(String sbh) {
		for (JsonObject x : list(StubBackend.tax, "taxpayers")) if (sbh.equals(s(x, "nsrsbh"))) return x;
		return null;
	}

	static String digits(String d) { String x = d.replaceAll("\\D", ""); return x.length() >= 8 ? x.substring(0, 8) : x.length() == 6 ? x + "01" : x; }

	private static boolean inRange(String date, String q, String z) {
		String d = digits(date);
		return (q.isEmpty() || d.compareTo(q) >= 0) && (z.isEmpty() || d.compareTo(z.length() == 8 ? z : z + "99") <= 0);
	}

	static String token(String user) { return "tk" + md5("token:" + user).substring(0, 24); }

	private static JsonObject accountOfToken(String t) {
		for (JsonObject a : list(StubBackend.tax, "accounts")) if (token(s(a, "username")).equals(t)) return a;
		return null;
	}

	static String desDecrypt(String b64) throws Exception {
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(DES_KEY.getBytes(StandardCharsets.UTF_8), 8), "DES"));
		return new String(c.doFinal(Base64.getMimeDecoder().decode(b64)), StandardCharsets.UTF_8);
	}

	private static Res login(JsonObject req, JsonObject body) {
		String code = s(req, "inputcode");
		if (code.isEmpty() || !captchas.remove(code)) return json(o("RESULT", "1002", "MSG", "验证码错误", "DATA", ""));
		String pwd;
		try { pwd = desDecrypt(s(body, "password")); } catch (Exception e) { pwd = null; }
		String user = s(body, "username");
		for (JsonObject a : list(StubBackend.tax, "accounts"))
			// the app logs in by taxpayer id (it checks the id's form); the account's name works too
			if ((s(a, "username").equals(user) || a.getAsJsonArray("nsrsbh").contains(new JsonPrimitive(user))) && s(a, "password").equals(pwd)) {
				JsonArray nsr = new JsonArray();
				List<String> ids = new ArrayList<>();
				for (JsonElement e : a.getAsJsonArray("nsrsbh")) ids.add(e.getAsString());
				if (ids.remove(user)) ids.add(0, user); // the taxpayer logged in first: the app keeps nsrList[0]
				for (String id : ids) {
					JsonObject tp = taxpayer(id);
					JsonObject n = pick(tp, "nsrdzdah", "nsrid", "nsrmc", "nsrsbh", "scjydz", "djzclx_dm");
					n.addProperty("sf_gly", "Y");
					nsr.add(n);
				}
				return json(o("RESULT", "0000", "MSG", "登录成功", "DATA", o("token", token(s(a, "username")), "nsrList", nsr).toString()));
			}
		return json(o("RESULT", "1001", "MSG", "用户名或密码错误", "DATA", ""));
	}

	/** Deadlines of the asked month: day 15 moved past weekends; quarterly items only in Jan/Apr/Jul/Oct. */
	private static Res calendar(Req r) {
		int y, m;
		try { y = Integer.parseInt(r.get("year")); m = Integer.parseInt(r.get("month")); } catch (NumberFormatException e) { return json(o("RESULT", "9999", "MSG", "参数错误", "DATA", new JsonArray())); }
		if (m < 1 || m > 12) return json(o("RESULT", "9999", "MSG", "参数错误", "DATA", new JsonArray()));
		LocalDate first = LocalDate.of(y, m, 1), prev = first.minusMonths(1), prevQ = first.minusMonths(3);
		JsonArray out = new JsonArray();
		int xh = 1;
		for (JsonObject c : list(StubBackend.tax, "calendar")) {
			boolean q = c.has("quarter");
			if (q && (m - 1) % 3 != 0) continue;
			LocalDate d = first.withDayOfMonth(c.get("day").getAsInt());
			while (d.getDayOfWeek().getValue() > 5) d = d.plusDays(1);
			LocalDate from = q ? prevQ : prev, to = prev.withDayOfMonth(prev.lengthOfMonth());
			JsonObject it = o("nsqx_dm", s(c, "nsqx_dm"), "sb_xm", s(c, "sb_xm"), "sssq_q", from.toString(), "sssq_z", to.toString(), "jkqx", d.toString(), "sbqx", d.toString());
			it.addProperty("xh", xh++);
			out.add(it);
		}
		return json(o("RESULT", "0000", "MSG", "获取成功", "DATA", out));
	}
}
