/*
 * Replies come from the seed JSON held in StubBackend.life, and address and order edits change
 * that object in memory only; they last until start reloads the seed after a stop, whereas a real
 * shop service would keep them.
 */
package com.eldero.stub.backend;

// Stand-in for backend.example's life-service APIs: weather, microblogs, shop, social security
// (SBCX), housing fund (GJJCX) and the phone book (HMT).

import com.google.gson.*;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import static com.eldero.stub.backend.StubBackend.*;

class LifeApi {

	private static final String IMG = "http://backend.example/Interface/img/";
	private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	static Res handle(Req r) {
		switch (r.path) {
			case "/Interface/SBCX/SBCX.jsp": return shebao(r);
			case "/Interface/GJJCX/GJJCX.jsp": return funds(r, 0);
			case "/Interface/GJJCX/GJJZH.jsp": return funds(r, 1);
			case "/Interface/GJJCX/GJJDKZH.jsp": return funds(r, 2);
			case "/Interface/HMT/HMTCX.jsp": return json(StubBackend.life.getAsJsonObject("hmt").get("items"));
			case "/Interface/HMT/HMTList.jsp": {
				String item = first(r, "itemid", "id");
				JsonArray arr = new JsonArray();
				for (JsonElement e : StubBackend.life.getAsJsonObject("hmt").getAsJsonArray("phones")) {
					JsonObject p = e.getAsJsonObject();
					if (item.isEmpty() || item.equals(s(p, "itemid"))) arr.add(pick(p, "telephoneid", "telephonename", "telephoneimage", "landlinenumber"));
				}
				return json(arr);
			}
			case "/Interface/HMT/HMTArtical.jsp": {
				String id = first(r, "telephoneid", "id");
				for (JsonElement e : StubBackend.life.getAsJsonObject("hmt").getAsJsonArray("phones")) {
					JsonObject p = e.getAsJsonObject();
					if (id.isEmpty() || id.equals(s(p, "telephoneid"))) return json(pick(p, "telephonename", "telephoneimage", "telephonenumber", "telephonedetail"));
				}
				return json(new JsonObject());
			}
			default: return null;
		}
	}

	private static String first(Req r, String... keys) {
		for (String k : keys) if (!r.get(k).isEmpty()) return r.get(k);
		return "";
	}

	// ------------------------------------------------------------ weather

	private static JsonObject city(String code, String name) {
		for (JsonElement e : StubBackend.life.getAsJsonObject("weather").getAsJsonArray("cities")) {
			JsonObject c = e.getAsJsonObject();
			if (code.equals(s(c, "cityid")) || (!name.isEmpty() && name.startsWith(s(c, "cityname")))) return c;
		}
		return null;
	}

	/** Computed per city and day: temperatures from the city's base and the date, sky from a rotation. */
	static Res weatherInfo(Req r) {
		JsonObject c = city(r.get("citycode"), r.get("cityname")), w = StubBackend.life.getAsJsonObject("weather");
		if (c == null) return json(o("resultcode", "202", "reason", "查询不到该城市的天气"));
		LocalDate d = LocalDate.now();
		int base = c.get("base").getAsInt();
		JsonArray kinds = w.getAsJsonArray("kinds"), winds = w.getAsJsonArray("winds");
		int k0 = (d.getDayOfYear() + base) % kinds.size();
		int temp = base + d.getDayOfYear() % 7;
		JsonObject sk = o("city", s(c, "cityname"), "date", d.toString(), "week", WEEK[d.getDayOfWeek().getValue() - 1], "temp", temp + "℃",
				"weather", kinds.get(k0).getAsString(), "wind", winds.get(k0 % winds.size()).getAsString(), "time", "08:00", "pm25", String.valueOf(35 + base * 3),
				"daypicurl", IMG + "w_day_" + k0 + ".png", "nightpicurl", IMG + "w_night_" + k0 + ".png");
		JsonObject air = o("publishtime", d + " 08:00", "index", String.valueOf(50 + base * 4), "advice", base < 9 ? "良" : "轻度污染", "datafrom", "示例环境监测站",
				"PM2.5", String.valueOf(35 + base * 3), "PM10", String.valueOf(60 + base * 2), "NO2", "32", "SO2", "9", "CO", "0.8", "O3", "56");
		JsonArray future = new JsonArray();
		for (int i = 0; i < 6; i++) {
			LocalDate f = d.plusDays(i);
			int k = (f.getDayOfYear() + base) % kinds.size();
			future.add(o("temperature", (base - 3 + f.getDayOfYear() % 5) + "℃~" + (base + 5 + f.getDayOfYear() % 7) + "℃", "weather", kinds.get(k).getAsString(),
					"daypicurl", IMG + "w_day_" + k + ".png", "nightpicurl", IMG + "w_night_" + k + ".png", "wind", winds.get(k % winds.size()).getAsString(),
					"week", i == 0 ? "今天" : WEEK[f.getDayOfWeek().getValue() - 1], "date", f.toString().replace("-", "")));
		}
		return json(o("resultcode", "200", "reason", "successed!", "result", o("sk", sk, "airindex", air, "index", w.get("index"), "future", future)));
	}

	static Res weatherCity(Req r) {
		JsonArray arr = new JsonArray();
		for (JsonElement e : StubBackend.life.getAsJsonObject("weather").getAsJsonArray("cities")) arr.add(pick(e.getAsJsonObject(), "cityid", "cityname", "firstletter", "acronym", "state"));
		String flag = BaseApi.flagOf(arr);
		return json(o("flag", flag, "citys", flag.equals(r.get("flag")) ? new JsonArray() : arr));
	}

	// ------------------------------------------------------------ microblogs

	private static List<JsonObject> blogs() {
		List<JsonObject> b = list(StubBackend.life, "blogs");
		b.sort(Comparator.comparingLong((JsonObject x) -> -l(x, "created_at")));
		return b;
	}

	static Res sina(Req r) {
		int count = r.num("count", 20), pg = Math.max(r.num("page", 1), 1);
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		JsonArray arr = new JsonArray();
		for (JsonObject b : page(blogs(), (pg - 1) * count, count)) {
			JsonObject st = o("id", s(b, "id"), "text", s(b, "text"), "source", s(b, "source"), "created_at", f.format(new Date(l(b, "created_at") * 1000)),
					"user", o("name", s(b, "user"), "profile_image_url", IMG + "blog_head.png"));
			if (!s(b, "pic").isEmpty()) { st.addProperty("bmiddle_pic", s(b, "pic")); st.addProperty("original_pic", s(b, "pic")); }
			if (!s(b, "retweet").isEmpty()) st.add("retweeted_status", o("text", s(b, "retweet")));
			arr.add(st);
		}
		return json(o("statuses", arr, "total_number", String.valueOf(blogs().size())));
	}

	/** pageflag 0 first page, 1 older than (pagetime, lastid), 2 newer than pagetime. */
	static Res qq(Req r) {
		int n = r.num("reqnum", 20), flag = r.num("pageflag", 0);
		long t = r.lnum("pagetime", 0);
		List<JsonObject> b = blogs();
		if (flag == 1 && t > 0) b = b.stream().filter(x -> l(x, "created_at") < t || (l(x, "created_at") == t && qqId(x).compareTo(r.get("lastid")) < 0)).collect(Collectors.toList());
		if (flag == 2 && t > 0) b = b.stream().filter(x -> l(x, "created_at") > t).collect(Collectors.toList());
		JsonArray info = new JsonArray();
		for (JsonObject x : page(b, 0, n)) {
			JsonObject it = o("id", qqId(x), "text", s(x, "retweet").isEmpty() ? s(x, "text") : s(x, "retweet"), "origtext", s(x, "text"), "from", s(x, "source"),
					"nick", s(x, "user"), "head", IMG + "blog_head", "timestamp", s(x, "created_at"));
			JsonArray img = new JsonArray();
			if (!s(x, "pic").isEmpty()) img.add(s(x, "pic").replace(".png", ""));
			it.add("image", img.size() == 0 ? JsonNull.INSTANCE : img);
			info.add(it);
		}
		return json(o("ret", "0", "msg", "ok", "data", o("hasnext", b.size() > n ? "0" : "1", "info", info)));
	}

	/** Tencent numbers the same posts apart from Sina (the app keeps one row per post id). */
	private static String qqId(JsonObject x) {
		return "7" + s(x, "id");
	}

	// ------------------------------------------------------------ shop

	static Res shop(Req r, String name) {
		JsonObject shop = StubBackend.life.getAsJsonObject("shop");
		switch (name) {
			case "colapi": return json(o("classify", shop.get("classify"), "place", shop.get("place"), "order", shop.get("order")));
			case "listapi": {
				String cls = r.get("classify"), place = r.get("place"), order = r.get("order");
				List<JsonObject> g = list(shop, "goods").stream().filter(x -> (cls.isEmpty() || cls.equals("全部") || cls.equals(s(x, "classify")))
						&& (place.isEmpty() || place.equals("全部") || place.equals(s(x, "place")))).collect(Collectors.toList());
				if (order.contains("低到高")) g.sort(Comparator.comparingDouble(x -> Double.parseDouble(s(x, "price"))));
				else if (order.contains("高到低")) g.sort(Comparator.comparingDouble(x -> -Double.parseDouble(s(x, "price"))));
				else if (order.contains("最新")) g.sort(Comparator.comparingLong(x -> -l(x, "time")));
				int size = r.num("pagesize", 15), pg = Math.max(r.num("pagenum", 1), 1);
				JsonArray arr = new JsonArray();
				page(g, (pg - 1) * size, size).forEach(x -> arr.add(pick(x, "id", "title", "subtext", "number", "time", "standard", "picture", "oldprice", "price", "place", "phone", "url")));
				return json(o("infolist", arr));
			}
			case "address": {
				JsonArray arr = new JsonArray();
				list(shop, "addresses").stream().filter(a -> s(a, "userid").equals(r.get("username"))).forEach(a -> arr.add(pick(a, "id", "name", "phone", "place", "postcode", "default")));
				return json(o("infolist", arr));
			}
			case "deladdress": {
				JsonArray all = shop.getAsJsonArray("addresses");
				for (int i = all.size() - 1; i >= 0; i--) {
					JsonObject a = all.get(i).getAsJsonObject();
					if (s(a, "userid").equals(r.get("userid")) && s(a, "id").equals(r.get("id"))) { all.remove(i); return json(o("result", "success", "message", "删除成功")); }
				}
				return json(o("result", "fail", "message", "地址不存在"));
			}
			case "defaultaddress": {
				List<JsonObject> mine = list(shop, "addresses").stream().filter(a -> s(a, "userid").equals(r.get("userid"))).collect(Collectors.toList());
				if (mine.stream().noneMatch(a -> s(a, "id").equals(r.get("id")))) return json(o("result", "fail", "message", "地址不存在"));
				mine.forEach(a -> a.addProperty("default", s(a, "id").equals(r.get("id")) ? "1" : "0"));
				return json(o("result", "success", "message", "设置成功"));
			}
			case "newaddress": {
				if (r.get("userid").isEmpty() || r.get("name").isEmpty() || r.get("phone").isEmpty()) return json(o("result", "fail", "message", "请填写完整的收货信息"));
				long id = list(shop, "addresses").stream().mapToLong(a -> l(a, "id")).max().orElse(0) + 1;
				boolean first = list(shop, "addresses").stream().noneMatch(a -> s(a, "userid").equals(r.get("userid")));
				shop.getAsJsonArray("addresses").add(o("id", String.valueOf(id), "userid", r.get("userid"), "name", r.get("name"), "phone", r.get("phone"),
						"place", r.get("province") + r.get("city") + r.get("dc") + r.get("place"), "postcode", r.get("postcode"), "default", first ? "1" : "0"));
				return json(o("result", "success", "message", "添加成功"));
			}
			case "paylist": {
				long last = r.lnum("lasttime", 0);
				List<JsonObject> os = list(shop, "orders").stream().filter(x -> s(x, "userid").equals(r.get("userid")) && (last <= 0 || l(x, "time") < last))
						.sorted(Comparator.comparingLong((JsonObject x) -> -l(x, "time"))).collect(Collectors.toList());
				JsonArray arr = new JsonArray();
				for (JsonObject x : page(os, 0, r.num("pagesize", 10))) {
					JsonObject g = goods(s(x, "id"));
					JsonObject j = pick(x, "ordernumber", "state", "time", "id", "number", "allprice", "express", "name", "phone", "place", "fptt", "postcode");
					if (g != null) for (String k : new String[] {"title", "subtext", "standard", "price", "picture"}) j.addProperty(k, s(g, k));
					arr.add(j);
				}
				return json(o("infolist", arr));
			}
			case "delpay": {
				if (!md5(r.get("userid") + r.get("ordernumber") + r.get("currenttime") + "token").equals(r.get("token"))) return json(o("result", "fail", "message", "校验失败"));
				JsonArray all = shop.getAsJsonArray("orders");
				for (int i = all.size() - 1; i >= 0; i--) {
					JsonObject x = all.get(i).getAsJsonObject();
					if (s(x, "userid").equals(r.get("userid")) && s(x, "ordernumber").equals(r.get("ordernumber"))) { all.remove(i); return json(o("result", "success", "message", "订单已删除")); }
				}
				return json(o("result", "fail", "message", "订单不存在"));
			}
			case "submitpay": {
				// Payment is a separate billing service, so a new order stays unpaid (未付款).
				// ShopSubmit sends the goods under "id" and the user under "userid"; the token is md5(id+number+allprice+userid+time+"token").
				String user = r.get("userid"), product = r.get("id");
				if (!md5(product + r.get("number") + r.get("allprice") + user + r.get("currenttime") + "token").equals(r.get("token"))) return json(o("result", "fail", "message", "校验失败"));
				JsonObject g = goods(product);
				int num = r.num("number", 0);
				if (g == null || num <= 0) return json(o("result", "fail", "message", "商品不存在或数量有误"));
				if (num > l(g, "number")) return json(o("result", "fail", "message", "库存不足"));
				g.addProperty("number", String.valueOf(l(g, "number") - num));
				String no = "DD" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%02d", list(shop, "orders").size() % 100);
				shop.getAsJsonArray("orders").add(o("ordernumber", no, "userid", user, "id", product, "number", String.valueOf(num), "allprice", r.get("allprice"),
						"express", r.get("express"), "name", r.get("name"), "phone", r.get("phone"), "place", r.get("place"), "postcode", r.get("postcode"),
						"fptt", r.get("fptt"), "state", "未付款", "time", String.valueOf(System.currentTimeMillis() / 1000)));
				return json(o("result", "success", "message", "下单成功", "ordernumber", no));
			}
			default: return null;
		}
	}

	private static JsonObject goods(String id) {
		for (JsonObject g : list(StubBackend.life.getAsJsonObject("shop"), "goods")) if (id.equals(s(g, "id"))) return g;
		return null;
	}

	// ------------------------------------------------------------ social security, housing fund
	// The queries carry account and password; the history pages carry the account, the fund or
	// loan account id and the last history id shown (time, empty for the first page).

	private static JsonObject account(Req r, String key) {
		for (JsonObject a : list(StubBackend.life, key))
			if (r.get("account").equals(s(a, "account")) && r.get("password").equals(s(a, "password"))) return a;
		return null;
	}

	private static JsonObject holder(Req r, String idKey, String param) {
		for (JsonObject a : list(StubBackend.life, "funds"))
			if (r.get("account").equals(s(a, "account")) && r.get(param).equals(s(a, idKey))) return a;
		return null;
	}

	/** The rows after the one with infoid == after (all when after is empty), at most n. */
	private static List<JsonObject> after(List<JsonObject> rows, String after, int n) {
		int from = 0;
		for (int i = 0; i < rows.size() && !after.isEmpty(); i++) if (after.equals(s(rows.get(i), "infoid"))) from = i + 1;
		return page(rows, from, n);
	}

	private static Res shebao(Req r) {
		JsonObject a = account(r, "shebao");
		if (a == null) return json(o("errorCode", "1", "errorMsg", "账号或密码错误"));
		JsonObject j = pick(a, "birth", "labornumber", "endowment", "number", "injury", "medical", "name", "state", "unemployment", "unit", "month");
		j.addProperty("from", "示例市社会保险管理中心");
		return json(j);
	}

	private static Res funds(Req r, int kind) {
		JsonObject a = kind == 0 ? account(r, "funds") : kind == 1 ? holder(r, "accumulationid", "pfaid") : holder(r, "loanid", "loanid");
		if (a == null) return json(o("errorCode", "1", "errorMsg", "账号或密码错误"));
		String from = "示例市住房公积金管理中心";
		if (kind == 0) { JsonObject j = pick(a, "number", "loan", "loanid", "name", "accumulation", "accumulationid"); j.addProperty("from", from); return json(j); }
		if (kind == 1)
			return json(o("from", from, "countbalance", s(a, "countbalance"), "number", s(a, "accumulationid"), "accountinfo", after(list(a, "pfa"), r.get("time"), 20)));
		return json(o("from", from, "loanamount", s(a, "loanamount"), "stopdate", s(a, "stopdate"), "principal", s(a, "principal"), "recentdate", s(a, "recentdate"),
				"accountinfo", after(list(a, "loans"), r.get("time"), 20)));
	}
}
