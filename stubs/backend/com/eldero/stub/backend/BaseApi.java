package com.eldero.stub.backend;

// Stand-in for backend.example: the base framework's Interface/base/*.jsp APIs, the guide pages,
// opinion solicitation (YJZJ), surveys (WSDC), shop, social security, housing fund, phone book.

import com.google.gson.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import static com.eldero.stub.backend.StubBackend.*;

class BaseApi {

	static final Map<String, String> SMS = new ConcurrentHashMap<>();
	private static final Set<String> praised = ConcurrentHashMap.newKeySet();
	/** praise counts of things that are no article (the praise demo asks with an empty id) */
	private static final Map<String, Long> otherGoods = new ConcurrentHashMap<>();
	private static final Map<String, List<String>> bodies = new ConcurrentHashMap<>();
	private static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	private static final List<JsonObject> submittedIdeas = Collections.synchronizedList(new ArrayList<>());
	private static int seq = 1000;

	static synchronized void reset() { SMS.clear(); praised.clear(); otherGoods.clear(); uploads.clear(); submittedIdeas.clear(); seq = 1000; }

	static synchronized Res handle(Req r) throws Exception {
		String p = r.path;
		if (p.startsWith("/Interface/img/")) return pngFor(p.substring(15));
		if (p.startsWith("/Interface/base/upload/")) { byte[] b = uploads.get(p); return b == null ? notFound() : new Res(200, "application/octet-stream", b); }
		if (p.startsWith("/Interface/base/download/")) return new Res(200, "application/vnd.android.package-archive", "PK\u0003\u0004stub-apk".getBytes());
		if (p.startsWith("/Interface/guide/")) return guide(p.substring(17).replace(".jsp", ""));
		if (p.startsWith("/Interface/base/shop/")) return LifeApi.shop(r, p.substring(21).replace(".jsp", ""));
		if (p.startsWith("/Interface/base/")) return base(r, p.substring(16).replace(".jsp", ""));
		if (p.startsWith("/Interface/YJZJ/")) return idea(r, p.substring(16).replace(".jsp", ""));
		if (p.startsWith("/Interface/WSDC/")) return survey(r, p.substring(16).replace(".jsp", ""));
		return LifeApi.handle(r);
	}

	// ------------------------------------------------------------ Interface/base/NAME.jsp

	private static Res base(Req r, String name) {
		switch (name) {
			case "splashapi": {
				JsonObject sp = StubBackend.base.getAsJsonObject("splash");
				return json(o("flag", s(sp, "flag"), "pics", sp.get("pics")));
			}
			case "channelsapi": return json(o("flag", flagOf(StubBackend.base.get("channels")), "channels", StubBackend.base.get("channels")));
			case "allcolapi": return resources(r, "channelid");
			case "colapi": return resources(r, "cateid");
			case "infolistapi": return infolist(r);
			case "article": return article(r, false);
			case "kuarticle": return article(r, true);
			case "praise": return praise(r);
			case "praiseNum": return praiseNum(r);
			case "comment": return comment(r);
			case "commentList": return commentList(r);
			case "pushlist": return pushlist(r);
			case "infodetail": {
				JsonObject a = findArticle(r.get("titleid"));
				return a == null ? json(new JsonObject()) : json(listItem(a));
			}
			case "searchinfolist": return search(r);
			case "update": return update(r);
			case "userlogin": return login(r);
			case "userregist": return register(r);
			case "sendcode": return sendcode(r);
			case "subclassify": return json(o("flag", flagOf(StubBackend.base.get("subclasses")), "classes", StubBackend.base.get("subclasses")));
			case "bookcates": return json(o("flag", flagOf(StubBackend.base.get("bookcates")), "resource", StubBackend.base.get("bookcates")));
			case "mycateslist": return mycates(r);
			case "myaddcates": return myaddcates(r);
			case "cardinfo": return cardinfo(r);
			case "factclassfy": return json(StubBackend.base.get("factclasses"));
			case "factlist": return factlist(r, false);
			case "myfactlist": return factlist(r, true);
			case "factdetail": return factdetail(r);
			case "factposturl": return factpost(r);
			case "weatherInfo": return LifeApi.weatherInfo(r);
			case "weatherCity": return LifeApi.weatherCity(r);
			case "sinablog": return LifeApi.sina(r);
			case "qqblog": return LifeApi.qq(r);
			default: return null;
		}
	}

	static String flagOf(JsonElement e) { return "f" + Integer.toHexString(e.toString().hashCode()); }

	/** A channel's columns (allcolapi), or a column's whole subtree (colapi: the drill-down reads each level by parid). */
	private static List<JsonObject> resourcesUnder(String id, boolean channel) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject x : list(StubBackend.base, "resources"))
			if (id.equals(s(x, "parid"))) { out.add(x); if (!channel) out.addAll(resourcesUnder(s(x, "resourceid"), false)); }
		out.sort(Comparator.comparingLong(x -> l(x, "orderid")));
		return out;
	}

	private static Res resources(Req r, String key) {
		List<JsonObject> rs = resourcesUnder(r.get(key), "channelid".equals(key));
		JsonArray arr = new JsonArray();
		rs.forEach(arr::add);
		String flag = flagOf(arr);
		return json(o("flag", flag, "resource", flag.equals(r.get("flag")) ? new JsonArray() : arr));
	}

	static List<JsonObject> articlesOf(String rid) {
		return list(StubBackend.base, "articles").stream().filter(a -> rid.equals(s(a, "resourceid"))).collect(Collectors.toList());
	}

	static JsonObject findArticle(String id) {
		for (JsonObject a : list(StubBackend.base, "articles")) if (id.equals(s(a, "titleid"))) return a;
		for (JsonObject a : list(StubBackend.base, "messages")) if (id.equals(s(a, "titleid"))) return a;
		return null;
	}

	static String resName(String rid) {
		for (JsonObject x : list(StubBackend.base, "resources")) if (rid.equals(s(x, "resourceid"))) return s(x, "resourcename");
		return "";
	}

	static JsonObject listItem(JsonObject a) {
		JsonObject j = pick(a, "titleid", "titletext", "titlesubtext", "subtitle", "time", "source", "orderid", "imageurl", "url", "topid",
				"poilocation", "poitype", "address", "infotype", "listtype", "ztid", "zname", "resourceid");
		j.addProperty("resname", resName(s(a, "resourceid")));
		j.addProperty("commentnum", String.valueOf(commentsOf(s(a, "titleid")).size()));
		return j;
	}

	/** topid desc, orderid asc (ordertype 1) or time desc (ordertype 2); type 2 continues after the anchor. */
	private static Res infolist(Req r) {
		String rid = r.get("resourceid");
		List<JsonObject> all = articlesOf(rid);
		boolean byTime = r.num("ordertype", 1) == 2;
		Comparator<JsonObject> cmp = byTime ? Comparator.comparingLong((JsonObject a) -> -l(a, "time"))
				: Comparator.comparingLong((JsonObject a) -> -l(a, "topid")).thenComparingLong(a -> l(a, "orderid"));
		all.sort(cmp);
		List<JsonObject> sel = all;
		if (r.num("type", 1) == 2) {
			long top = r.lnum("topid", Long.MAX_VALUE), ord = r.lnum("orderid", Long.MIN_VALUE), time = r.lnum("time", Long.MAX_VALUE);
			sel = all.stream().filter(a -> byTime ? l(a, "time") < time
					: l(a, "topid") < top || (l(a, "topid") == top && l(a, "orderid") > ord)).collect(Collectors.toList());
		}
		JsonArray items = new JsonArray();
		page(sel, 0, r.num("page", 20)).forEach(a -> items.add(listItem(a)));
		JsonArray res = new JsonArray();
		res.add(o("resourceid", rid, "resname", resName(rid), "flag", "f" + all.size(), "resourcetitle", items));
		return json(o("resource", res));
	}

	private static Res article(Req r, boolean ku) {
		JsonObject a = findArticle(r.get("titleid"));
		if (a == null) return json(new JsonObject());
		a.addProperty("readnum", l(a, "readnum") + 1);
		JsonObject j = pick(a, "titleid", "titletext", "subtitle", "time", "source", "titlesubtext", "url", "downurl", "readnum",
				"poitype", "poilocation", "address");
		j.addProperty("titlecontent", s(a, "content"));
		j.addProperty("commentnum", String.valueOf(commentsOf(s(a, "titleid")).size()));
		JsonArray pics = new JsonArray();
		if (a.has("pics")) for (JsonElement e : a.getAsJsonArray("pics")) {
			JsonObject pc = e.getAsJsonObject().deepCopy();
			pc.addProperty("source", s(a, "source")); pc.addProperty("time", s(a, "time")); pc.addProperty("titleid", s(a, "titleid"));
			pics.add(pc);
		}
		else if (ku && !s(a, "imageurl").isEmpty()) for (String u : s(a, "imageurl").split(","))
			pics.add(o("picurl", u, "source", s(a, "source"), "time", s(a, "time"), "titleid", s(a, "titleid"), "titletext", s(a, "titletext"), "titlesubtext", s(a, "titlesubtext")));
		j.add("pics", pics);
		return json(j);
	}

	private static Res praise(Req r) {
		String key = r.get("type") + "/" + r.get("titleid") + "/" + r.get("uuid");
		if (!praised.add(key)) return json(o("result", "false"));
		if ("3".equals(r.get("type"))) {
			for (JsonObject c : list(StubBackend.base, "comments")) if (s(c, "commentid").equals(r.get("titleid"))) c.addProperty("goodnum", String.valueOf(l(c, "goodnum") + 1));
		} else {
			JsonObject a = findArticle(r.get("titleid"));
			if (a != null) a.addProperty("goodnum", l(a, "goodnum") + 1);
			else otherGoods.merge(r.get("titleid"), 1L, Long::sum);
		}
		return json(o("result", "true"));
	}

	private static Res praiseNum(Req r) {
		JsonObject a = findArticle(r.get("titleid"));
		String id = r.get("titleid");
		return json(o("visitnum", a == null ? "0" : s(a, "readnum"), "commentnum", String.valueOf(commentsOf(id).size()),
				"goodnum", String.valueOf(a == null ? otherGoods.getOrDefault(id, 0L) : l(a, "goodnum")), "isgood", praised.contains("1/" + id + "/" + r.get("uuid")) ? "1" : "0"));
	}

	static List<JsonObject> commentsOf(String titleid) {
		return list(StubBackend.base, "comments").stream().filter(c -> titleid.equals(s(c, "titleid")) && !"0".equals(s(c, "audit")))
				.sorted(Comparator.comparingLong((JsonObject c) -> -l(c, "commentid"))).collect(Collectors.toList());
	}

	private static Res comment(Req r) {
		String text = r.get("context");
		if (text.isEmpty() || r.get("titleid").isEmpty()) return json(o("result", "false", "autoaudit", "false", "message", "评论内容不能为空"));
		List<JsonObject> all = list(StubBackend.base, "comments");
		long id = all.stream().mapToLong(c -> l(c, "commentid")).max().orElse(0) + 1;
		String name = r.get("lgname");
		// a comment carrying a phone number or a web address waits for review and is not listed until then
		boolean held = text.matches("(?s).*(\\d{7,}|https?://|www\\.).*");
		StubBackend.base.getAsJsonArray("comments").add(o("commentid", String.valueOf(id), "titleid", r.get("titleid"), "resourceid", r.get("resourceid"),
				"clienttype", r.get("clienttype").isEmpty() ? "3" : r.get("clienttype"), "context", text, "infotime", String.valueOf(System.currentTimeMillis()),
				"address", r.get("address"), "nameimage", "http://backend.example/Interface/img/head_0.png", "name", name.isEmpty() ? "网友" : name,
				"goodnum", "0", "ctype", r.get("ctype"), "audit", held ? "0" : "1"));
		return json(o("result", "true", "autoaudit", held ? "false" : "true"));
	}

	private static Res commentList(Req r) {
		List<JsonObject> cs = commentsOf(r.get("titleid"));
		long anchor = r.lnum("commentid", 0);
		if (r.num("type", 0) == 1 && anchor > 0) cs = cs.stream().filter(c -> l(c, "commentid") < anchor).collect(Collectors.toList());
		JsonArray arr = new JsonArray();
		for (JsonObject c : page(cs, 0, r.num("page", 20))) {
			JsonObject j = pick(c, "commentid", "clienttype", "context", "infotime", "address", "nameimage", "name", "goodnum");
			j.addProperty("isgood", praised.contains("3/" + s(c, "commentid") + "/" + r.get("uuid")) ? "true" : "false");
			arr.add(j);
		}
		return json(o("infolist", arr));
	}

	private static Res pushlist(Req r) {
		List<JsonObject> ms = list(StubBackend.base, "messages");
		ms.sort(Comparator.comparingLong((JsonObject m) -> -l(m, "sendtime")));
		long anchor = r.lnum("sendtime", 0);
		if (anchor > 0) ms = ms.stream().filter(m -> r.num("type", 1) == 2 ? l(m, "sendtime") < anchor : l(m, "sendtime") > anchor).collect(Collectors.toList());
		JsonArray items = new JsonArray();
		page(ms, 0, r.num("page", 20)).forEach(m -> { JsonObject j = listItem(m); j.addProperty("sendtime", s(m, "sendtime")); j.addProperty("resname", s(m, "resname")); items.add(j); });
		JsonArray res = new JsonArray();
		res.add(o("flag", flagOf(StubBackend.base.get("messages")), "resourcetitle", items));
		return json(o("resource", res));
	}

	private static Res search(Req r) {
		String kw = r.get("keyword"), rid = r.get("resourceid");
		List<JsonObject> hits = list(StubBackend.base, "articles").stream()
				.filter(a -> (rid.isEmpty() || rid.equals(s(a, "resourceid"))) && !kw.isEmpty()
						&& Arrays.stream(kw.split("\\s+")).allMatch(w -> s(a, "titletext").contains(w) || s(a, "titlesubtext").contains(w)))
				.sorted(Comparator.comparingLong((JsonObject a) -> -l(a, "time"))).collect(Collectors.toList());
		int num = r.num("num", 20);
		JsonArray items = new JsonArray();
		page(hits, (Math.max(r.num("page", 1), 1) - 1) * num, num).forEach(a -> items.add(listItem(a)));
		JsonArray res = new JsonArray();
		res.add(o("resourceid", rid, "resname", resName(rid), "resourcetitle", items));
		return json(o("resource", res));
	}

	private static Res update(Req r) {
		JsonObject u = StubBackend.base.getAsJsonObject("update");
		String v = r.get("version");
		String hasnew = cmpVersion(v, s(u, "force_below")) < 0 ? "2" : cmpVersion(v, s(u, "latest")) < 0 ? "1" : "0";
		return json(o("hasnew", hasnew, "updatemsg", o("newversion", s(u, "latest"), "prompt", s(u, "prompt")),
				"downloadurl", s(u, "downloadurl"), "html", s(u, "html")));
	}

	static int cmpVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	private static int parse(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }

	// ------------------------------------------------------------ users

	static JsonObject user(String loginid) {
		for (JsonObject u : list(StubBackend.base, "users")) if (loginid.equals(s(u, "loginid")) || loginid.equals(s(u, "phone"))) return u;
		return null;
	}

	private static Res login(Req r) {
		JsonObject u = user(r.get("loginid"));
		if (u == null || !md5(s(u, "password")).equalsIgnoreCase(r.get("password")))
			return json(o("result", "false", "message", "用户名或密码错误"));
		return json(o("result", "true", "message", "登录成功", "type", r.get("type").isEmpty() ? s(u, "type") : r.get("type"), "loginid", s(u, "loginid"),
				"name", s(u, "name"), "headurl", s(u, "headurl"), "phone", s(u, "phone"), "email", s(u, "email")));
	}

	private static Res sendcode(Req r) {
		String phone = r.get("phone");
		if (!phone.matches("1\\d{10}")) return json(o("result", "false", "message", "手机号码格式不正确"));
		String code = String.format("%06d", Math.abs((phone + System.nanoTime()).hashCode()) % 1000000);
		SMS.put(phone, code);
		return json(o("result", "true", "message", "验证码已发送"));
	}

	private static Res register(Req r) {
		String id = r.get("loginid"), phone = r.get("phone");
		// type 2/3/4 (QQ, Sina, Tencent): a platform account, registered on its first sign-in and known after that
		if (r.get("type").matches("[234]")) {
			if (id.isEmpty()) return json(o("result", "false", "message", "授权失败"));
			if (user(id) == null) StubBackend.base.getAsJsonArray("users").add(o("loginid", id, "password", "", "name", r.get("name"),
					"phone", "", "email", "", "headurl", r.get("headurl"), "type", r.get("type")));
			return json(o("result", "true", "message", "登录成功"));
		}
		if (id.isEmpty() || r.get("password").isEmpty()) return json(o("result", "false", "message", "用户名和密码不能为空"));
		if (!r.get("phonecode").equals(SMS.get(phone))) return json(o("result", "false", "message", "验证码错误"));
		if (user(id) != null || (!phone.isEmpty() && user(phone) != null)) return json(o("result", "false", "message", "该用户已注册"));
		SMS.remove(phone);
		StubBackend.base.getAsJsonArray("users").add(o("loginid", id, "password", r.get("password"), "name", r.get("name").isEmpty() ? id : r.get("name"),
				"phone", phone, "email", r.get("email"), "headurl", r.get("headurl"), "type", r.get("type").isEmpty() ? "0" : r.get("type")));
		return json(o("result", "true", "message", "注册成功"));
	}

	// ------------------------------------------------------------ subscriptions

	private static Res mycates(Req r) {
		JsonArray arr = new JsonArray();
		list(StubBackend.base, "mysubs").stream().filter(x -> r.get("loginid").equals(s(x, "loginid")))
				.sorted(Comparator.comparingLong((JsonObject x) -> -l(x, "oprtime"))).forEach(x -> arr.add(pick(x, "resourceid", "oprtime")));
		return json(o("result", "success", "resource", arr, "message", ""));
	}

	private static Res myaddcates(Req r) {
		String login = r.get("loginid"), rid = r.get("resourceid");
		if (login.isEmpty() || rid.isEmpty()) return json(o("result", "false", "message", "参数错误"));
		JsonArray subs = StubBackend.base.getAsJsonArray("mysubs");
		for (int i = subs.size() - 1; i >= 0; i--) {
			JsonObject x = subs.get(i).getAsJsonObject();
			if (login.equals(s(x, "loginid")) && rid.equals(s(x, "resourceid"))) subs.remove(i);
		}
		if (r.num("type", 1) == 1) subs.add(o("loginid", login, "resourceid", rid, "oprtime", String.valueOf(System.currentTimeMillis())));
		return json(o("result", "success", "message", r.num("type", 1) == 1 ? "订阅成功" : "已取消订阅"));
	}

	/** Cards: the resource's articles grouped in tags of three, tags ordered by orderid, paged after orderid. */
	private static Res cardinfo(Req r) {
		String rid = r.get("resourceid");
		List<JsonObject> arts = articlesOf(rid);
		arts.sort(Comparator.comparingLong(a -> l(a, "orderid")));
		List<JsonObject> tags = new ArrayList<>();
		for (int i = 0; i < arts.size(); i += 3) {
			JsonArray items = new JsonArray();
			for (int k = i; k < Math.min(arts.size(), i + 3); k++) {
				JsonObject it = listItem(arts.get(k));
				it.addProperty("infotype", k == i ? "1" : "2");
				if (k == i && s(it, "imageurl").isEmpty()) it.addProperty("imageurl", "http://backend.example/Interface/img/card_" + s(it, "titleid") + ".png");
				items.add(it);
			}
			tags.add(o("tagid", String.valueOf(Long.parseLong(rid) * 100 + i / 3 + 1), "tagname", "专题" + (i / 3 + 1), "time", s(arts.get(i), "time"),
					"orderid", String.valueOf(i / 3 + 1), "resourcetitle", items));
		}
		long after = r.num("type", 1) == 2 ? r.lnum("orderid", 0) : 0;
		List<JsonObject> sel = tags.stream().filter(t -> l(t, "orderid") > after).collect(Collectors.toList());
		return json(o("resourceid", rid, "resname", resName(rid), "flag", "f" + arts.size(), "tag", page(sel, 0, r.num("page", 2))));
	}

	// ------------------------------------------------------------ facts (revelations)

	private static Res factlist(Req r, boolean mine) {
		long maxid = r.lnum("maxid", 0);
		String cls = r.get("classid"), login = r.get("loginid");
		List<JsonObject> fs = list(StubBackend.base, "facts").stream()
				.filter(f -> mine ? login.equals(s(f, "loginid")) : "1".equals(s(f, "isopen")) && "1".equals(s(f, "audittag")))
				.filter(f -> cls.isEmpty() || cls.equals(s(f, "classid")))
				.filter(f -> maxid <= 0 || l(f, "id") < maxid)
				.sorted(Comparator.comparingLong((JsonObject f) -> -l(f, "id"))).collect(Collectors.toList());
		JsonArray arr = new JsonArray();
		for (JsonObject f : page(fs, 0, r.num("pagesize", 10))) {
			JsonObject j = pick(f, "id", "title", "clinettype", "picpath", "audiopath", "videopath", "headurl", "name", "audittag");
			j.addProperty("classify", className(s(f, "classid")));
			j.addProperty("time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l(f, "createtime"))));
			j.addProperty("isreply", s(f, "replycontent").isEmpty() ? "0" : "1");
			arr.add(j);
		}
		return json(o("infolist", arr));
	}

	private static String className(String id) {
		for (JsonObject c : list(StubBackend.base, "factclasses")) if (id.equals(s(c, "classid"))) return s(c, "classname");
		return "";
	}

	private static Res factdetail(Req r) {
		for (JsonObject f : list(StubBackend.base, "facts"))
			if (r.get("infoid").equals(s(f, "id"))) {
				JsonObject j = pick(f, "content", "replycontent", "createtime", "title");
				j.addProperty("replytime", l(f, "replytime") == 0 ? "" : s(f, "replytime"));
				return json(j);
			}
		return text("", "application/json;charset=UTF-8");
	}

	private static Res factpost(Req r) {
		String content = r.get("content");
		if (content.isEmpty()) return json(o("result", "false", "autoaudit", "false", "errorMsg", "内容不能为空"));
		long id = list(StubBackend.base, "facts").stream().mapToLong(f -> l(f, "id")).max().orElse(0) + 1;
		JsonObject f = o("id", String.valueOf(id), "title", content.length() > 15 ? content.substring(0, 15) : content, "content", content,
				"classid", r.get("classid"), "isopen", r.get("isopen").isEmpty() ? "1" : r.get("isopen"), "contact", r.get("contact"),
				"loginid", r.get("loginid"), "name", user(r.get("loginid")) == null ? "网友" : s(user(r.get("loginid")), "name"),
				"headurl", "http://backend.example/Interface/img/head_0.png", "clinettype", r.get("clienttype"),
				"createtime", String.valueOf(System.currentTimeMillis()), "picpath", "", "audiopath", "", "videopath", "",
				"replycontent", "", "replytime", "0", "audittag", "1");
		for (Map.Entry<String, byte[]> e : r.files.entrySet()) {
			String path = "/Interface/base/upload/" + id + "/" + r.fileNames.get(e.getKey()).replaceAll("[^\\w.]", "_");
			uploads.put(path, e.getValue());
			String key = e.getKey().equals("picfile") ? "picpath" : e.getKey().equals("audiofile") ? "audiopath" : e.getKey().equals("videofile") ? "videopath" : null;
			if (key != null) f.addProperty(key, "http://backend.example" + path);
		}
		StubBackend.base.getAsJsonArray("facts").add(f);
		return json(o("result", "true", "autoaudit", "true", "errorMsg", ""));
	}

	// ------------------------------------------------------------ YJZJ: opinion solicitation

	private static <T> List<JsonObject> sortedPage(Req r, List<JsonObject> all) {
		all.sort(Comparator.comparingLong((JsonObject a) -> -l(a, "topid")).thenComparingLong(a -> l(a, "orderid")));
		List<JsonObject> sel = all;
		if (r.num("type", 1) == 2) {
			long top = r.lnum("topid", Long.MAX_VALUE), ord = r.lnum("orderid", Long.MIN_VALUE);
			sel = all.stream().filter(a -> l(a, "topid") < top || (l(a, "topid") == top && l(a, "orderid") > ord)).collect(Collectors.toList());
		}
		return page(sel, 0, r.num("page", 10));
	}

	private static Res idea(Req r, String name) {
		switch (name) {
			case "OpinionTopic": {
				JsonArray arr = new JsonArray();
				sortedPage(r, list(StubBackend.base, "ideas")).forEach(i -> arr.add(pick(i, "solicitationID", "titleStr", "startTime", "endTime", "state", "orderid", "topid", "time")));
				return json(o("key", flagOf(StubBackend.base.get("ideas")), "info", arr));
			}
			case "OpinionDetail":
				for (JsonObject i : list(StubBackend.base, "ideas"))
					if (r.get("solicitationid").equals(s(i, "solicitationID"))) return json(o("title", s(i, "titleStr"), "content", s(i, "content")));
				return json(o("title", "", "content", ""));
			case "OpinionSubmit": {
				String sid = r.get("solicitationId"), content = r.get("content");
				if (sid.isEmpty() || content.isEmpty()) return json(o("result", "fail", "message", "提交失败：征集编号和意见内容不能为空"));
				long n = list(StubBackend.base, "opinions").size() + 1;
				StubBackend.base.getAsJsonArray("opinions").add(o("solicitationid", sid, "titleName", r.get("titleName").isEmpty() ? content : r.get("titleName"),
						"opinionTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date()), "personName", r.get("personName"),
						"orderid", String.valueOf(n), "topid", "0", "time", String.valueOf(System.currentTimeMillis()), "content", content, "email", r.get("email")));
				return json(o("result", "success", "message", "提交成功"));
			}
			case "OpinionList": {
				List<JsonObject> ops = list(StubBackend.base, "opinions").stream().filter(x -> r.get("solicitationid").equals(s(x, "solicitationid"))).collect(Collectors.toList());
				JsonArray arr = new JsonArray();
				sortedPage(r, ops).forEach(x -> arr.add(pick(x, "titleName", "opinionTime", "personName", "orderid", "topid", "time")));
				return json(o("key", flagOf(StubBackend.base.get("opinions")), "info", arr));
			}
			default: return null;
		}
	}

	// ------------------------------------------------------------ WSDC: online surveys

	private static JsonObject surveyById(String id) {
		for (JsonObject sv : list(StubBackend.base, "surveys")) if (id.equals(s(sv, "surveyID"))) return sv;
		return null;
	}

	private static Res survey(Req r, String name) {
		switch (name) {
			case "OnlineSurveyList": {
				JsonArray arr = new JsonArray();
				sortedPage(r, list(StubBackend.base, "surveys")).forEach(x -> arr.add(pick(x, "surveyID", "titleStr", "startTime", "endTime", "surveyState", "orderid", "topid", "time")));
				return json(o("key", flagOf(StubBackend.base.get("surveys")), "info", arr));
			}
			case "OnlineSurveyDetail":
			case "OnlineSurveyResult": {
				JsonObject sv = surveyById(r.get("surveyid"));
				JsonArray out = new JsonArray();
				if (sv != null) for (JsonElement q : sv.getAsJsonArray("questions")) {
					JsonObject qq = q.getAsJsonObject().deepCopy();
					int total = 0;
					for (JsonElement a : qq.getAsJsonArray("answerArray")) {
						total += a.getAsJsonObject().get("answerNum").getAsInt();
						if (name.endsWith("Detail")) a.getAsJsonObject().remove("answerNum");
					}
					qq.addProperty("total", total);
					out.add(qq);
				}
				return json(out);
			}
			case "OnlineSurveySubmit": {
				String res = r.get("result");
				Set<String> picked = new HashSet<>();
				try { collect(JsonParser.parseString(res), picked); } catch (RuntimeException e) { picked.addAll(Arrays.asList(res.split("[^\\w]+"))); }
				JsonObject sv = surveyById(picked.isEmpty() ? "" : surveyIdIn(res));
				if (sv == null) return json(o("result", "fail", "message", "调查不存在"));
				for (JsonElement q : sv.getAsJsonArray("questions"))
					for (JsonElement a : q.getAsJsonObject().getAsJsonArray("answerArray")) {
						JsonObject ao = a.getAsJsonObject();
						if (picked.contains(s(ao, "answerId"))) ao.addProperty("answerNum", ao.get("answerNum").getAsInt() + 1);
					}
				return json(o("result", "success", "message", "提交成功"));
			}
			default: return null;
		}
	}

	private static String surveyIdIn(String res) {
		try { return s(JsonParser.parseString(res).getAsJsonObject(), "surveyID"); } catch (RuntimeException e) { return res.replaceAll("(?s).*surveyID\"?\\s*:\\s*\"?(\\w+).*", "$1"); }
	}

	/** Every scalar in the submitted answer JSON, also split at commas (answer ids are unique). */
	private static void collect(JsonElement e, Set<String> out) {
		if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) { if (!x.getKey().equals("surveyID")) collect(x.getValue(), out); }
		else if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collect(x, out);
		else if (e.isJsonPrimitive()) out.addAll(Arrays.asList(e.getAsString().split("[,;|\\s]+")));
	}

	// ------------------------------------------------------------ guide pages

	private static final String[][] GUIDES = {
			{"NSZX", "纳税咨询", "常见涉税问题解答：发票领用、申报期限、税款缴纳等。"},
			{"BSTDH", "办税厅导航", "各办税服务厅地址、服务时间与可办业务。"},
			{"ZZBSDH", "自助办税导航", "自助办税终端分布及可办理业务清单。"},
			{"YJJY", "意见建议", "您可以通过客户端、热线或来信提出意见建议。"},
			{"FWTS", "服务投诉", "对纳税服务不满意的，可以通过以下渠道投诉。"}};

	private static Res guide(String name) {
		StringBuilder links = new StringBuilder();
		String title = null, intro = "";
		for (String[] g : GUIDES) {
			links.append("<li><a href=\"http://backend.example/Interface/guide/").append(g[0]).append(".jsp\">").append(g[1]).append("</a></li>");
			if (g[0].equals(name)) { title = g[1]; intro = g[2]; }
		}
		String sub = "";
		if (title == null && name.matches("[A-Z]+_\\d+")) { title = "详情 " + name; intro = "这是 " + name + " 的详细说明页面。"; }
		if (title == null) return null;
		for (int i = 1; i <= 3; i++) sub += "<li><a href=\"http://backend.example/Interface/guide/" + name.replaceAll("_\\d+$", "") + "_" + i + ".jsp\">第" + i + "项说明</a></li>";
		return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2 id=\"title\">" + title
				+ "</h2><p>" + intro + "</p><ul class=\"sub\">" + sub + "</ul><hr/><ul class=\"nav\">" + links + "</ul></body></html>");
	}
}
