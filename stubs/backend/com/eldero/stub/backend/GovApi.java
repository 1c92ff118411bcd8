package com.eldero.stub.backend;

// Stand-in for mailbox.example (leader mailbox), apply.example (disclosure applications),
// hotline.example and www.service.example (12366 questions, uploads), portal.example (app
// feedback, https) and api.map.baidu.com.

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import static com.eldero.stub.backend.StubBackend.*;

class GovApi {

	private static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
	private static final Map<String, byte[]> files = new HashMap<>();
	private static int seq;

	static synchronized void reset() { feedback.clear(); files.clear(); seq = 100; }

	private static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

	static synchronized Res handle(Req r) {
		String p = r.path;
		switch (r.host) {
			case "mailbox.example": return p.startsWith("/jact/interface/njgs/") ? mailbox(r, p.substring(21)) : null;
			case "apply.example": return p.startsWith("/xxgk/govopenapply/") ? apply(r, p.substring(19)) : null;
			case "hotline.example": return p.startsWith("/12366/gscx/interface/") ? hotline(r, p.substring(22)) : null;
			case "www.service.example":
				if (p.equals("/12366/gscx/mobile12366/upload/upload.jsp")) return upload(r);
				if (p.startsWith("/12366/gscx/mobile12366/upload/files/")) { byte[] b = files.get(p); return b == null ? null : new Res(200, "application/octet-stream", b); }
				return null;
			case "portal.example": return portal(r, p);
			case "api.map.baidu.com": return baidu(r, p);
			default: return null;
		}
	}

	// ------------------------------------------------------------ leader mailbox

	private static JsonObject letterDetail(JsonObject l) {
		JsonArray ops = l.has("opinions") ? l.getAsJsonArray("opinions") : new JsonArray();
		return o("result", "2", "message", "查询成功", "title", s(l, "title"), "content", s(l, "content"), "state", s(l, "state"), "opinions", ops);
	}

	private static Res mailbox(Req r, String name) {
		List<JsonObject> letters = list(StubBackend.gov, "letters");
		switch (name) {
			case "mailwrite.jsp": {
				if (r.get("title").isEmpty() || r.get("content").isEmpty() || r.get("name").isEmpty())
					return json(o("result", "fail", "message", "标题、姓名和内容不能为空"));
				int n = letters.size() + 1;
				String no = "XJ" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%04d", 100 + n), qc = String.format("%06d", Math.abs((no + r.get("content")).hashCode()) % 1000000);
				StubBackend.gov.getAsJsonArray("letters").add(o("id", String.valueOf(6000 + n), "sysid", r.get("sysid").isEmpty() ? "1" : r.get("sysid"),
						"title", r.get("title"), "name", r.get("name"), "mphone", r.get("mphone"), "email", r.get("email"), "content", r.get("content"),
						"ispublic", r.get("ispublic").isEmpty() ? "1" : r.get("ispublic"), "state", "待处理", "submitdate", today(), "transactno", no, "querycode", qc, "opinions", new JsonArray()));
				return json(o("result", "success", "message", "信件提交成功", "transactno", no, "querycode", qc));
			}
			case "getlist.jsp": {
				String kw = r.get("keyword"), sys = r.get("sysid");
				List<JsonObject> sel = letters.stream().filter(l -> "1".equals(s(l, "ispublic")) && (sys.isEmpty() || sys.equals("null") || sys.equals(s(l, "sysid"))) && like(s(l, "title"), kw))
						.sorted(Comparator.comparing((JsonObject l) -> s(l, "submitdate")).reversed()).collect(Collectors.toList());
				int num = r.num("num", 15), pg = Math.max(r.num("pagenum", 1), 1);
				JsonArray arr = new JsonArray();
				page(sel, (pg - 1) * num, num).forEach(l -> arr.add(pick(l, "id", "title", "state", "submitdate")));
				return json(o("hasmore", sel.size() > pg * num ? "1" : "0", "transactlist", arr));
			}
			case "getDetailById.jsp":
				for (JsonObject l : letters) if (s(l, "id").equals(r.get("transactid")) && "1".equals(s(l, "ispublic"))) return json(letterDetail(l));
				return json(o("result", "1", "message", "信件不存在或未公开"));
			case "getDetailByQuery.jsp":
				for (JsonObject l : letters) if (s(l, "transactno").equals(r.get("transactno")) && s(l, "querycode").equals(r.get("querycode"))) return json(letterDetail(l));
				return json(o("result", "1", "message", "信件编号或查询码错误"));
			default: return null;
		}
	}

	// ------------------------------------------------------------ disclosure applications

	/** Both pages log in to the disclosure server with the one account in gov.json. */
	private static boolean user(Req r) {
		JsonObject u = StubBackend.gov.getAsJsonObject("applyUser");
		return s(u, "strUser").equals(r.get("strUser")) && s(u, "strPass").equals(r.get("strPass"));
	}

	private static Res apply(Req r, String name) {
		switch (name) {
			case "govopenapply_add.jsp": {
				if (!user(r)) return json(o("result", o("result", "error", "message", "接口用户名或密码错误")));
				if ("身份证".equals(r.get("zjmc")) && !r.get("zjhm").matches("\\d{15}|\\d{17}[\\dXx]"))
					return json(o("result", o("result", "error", "message", "身份证号码格式不正确")));
				boolean citizen = !"CO".equals(r.get("rq"));
				String who = citizen ? r.get("xm") : r.get("jgmc");
				if (who.isEmpty() || r.get("lyzt").isEmpty())
					return json(o("result", o("result", "error", "message", citizen ? "请填写姓名和所需信息内容描述" : "请填写机构名称和所需信息内容描述")));
				int n = list(StubBackend.gov, "applies").size() + 1;
				String lsh = "YSQ" + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%04d", n), code = String.format("%06d", Math.abs((lsh + who).hashCode()) % 1000000);
				StubBackend.gov.getAsJsonArray("applies").add(o("lsh", lsh, "vc_verifycode", code, "rq", citizen ? "CI" : "CO", "xm", r.get("xm"), "jgmc", r.get("jgmc"),
						"sqsj", today(), "tjdw", r.get("sldw"), "nrms", r.get("lyzt"), "bldw", "", "blqk", "已受理，待办理"));
				return json(o("data", o("alert", "申请提交成功，请记下流水号和查询码", "lsh", lsh, "vc_verifycode", code)));
			}
			case "govopenapply_search.jsp":
				if (!user(r)) return json(o("result", o("result", "error", "message", "接口用户名或密码错误")));
				for (JsonObject a : list(StubBackend.gov, "applies"))
					if (s(a, "lsh").equals(r.get("lsh")) && s(a, "vc_verifycode").equals(r.get("vc_verifycode"))
							&& (r.get("xm").isEmpty() || r.get("xm").equals(s(a, "xm"))) && (r.get("jgmc").isEmpty() || r.get("jgmc").equals(s(a, "jgmc"))))
						return json(o("data", o("sqr", s(a, "xm").isEmpty() ? s(a, "jgmc") : s(a, "xm"), "sqsj", s(a, "sqsj"), "tjdw", s(a, "tjdw"),
								"nrms", s(a, "nrms"), "bldw", s(a, "bldw"), "blqk", s(a, "blqk"))));
				return json(o("result", o("result", "error", "message", "未查询到申请，请核对流水号、查询码和姓名")));
			default: return null;
		}
	}

	// ------------------------------------------------------------ 12366 hotline

	private static Res hotline(Req r, String name) {
		List<JsonObject> qs = list(StubBackend.gov, "questions");
		switch (name) {
			case "getquiztype.jsp": {
				JsonArray arr = new JsonArray();
				JsonArray types = StubBackend.gov.getAsJsonObject("qtypes").getAsJsonArray(r.get("type").isEmpty() ? "1" : r.get("type"));
				if (types != null) for (JsonElement t : types) arr.add(o("questiontype", t.getAsString()));
				return json(arr);
			}
			case "consult.jsp": {
				JsonArray out = new JsonArray();
				if (r.get("title").isEmpty() || r.get("content").isEmpty()) { out.add(o("result", "fail", "queryNumber", "")); return json(out); }
				String no = "Q" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++seq);
				StubBackend.gov.getAsJsonArray("questions").add(o("id", String.valueOf(900 + seq), "uuid", r.get("uuid"), "queryNumber", no, "title", r.get("title"),
						"content", r.get("content"), "createdate", today(), "asker", r.get("username"), "name", "", "answer", "", "answerdate", "", "dept", "",
						"returnattach", r.get("attachmsg"), "questiontype", r.get("questiontype"), "tel", r.get("tel"), "email", r.get("email")));
				out.add(o("result", "success", "queryNumber", no));
				return json(out);
			}
			case "getoldquiz.jsp": {
				JsonArray arr = new JsonArray();
				qs.stream().filter(q -> "*".equals(s(q, "uuid")) || s(q, "uuid").equals(r.get("uuid")))
						.sorted(Comparator.comparing((JsonObject q) -> s(q, "createdate")).reversed()).forEach(q -> arr.add(pick(q, "createdate", "id", "queryNumber", "title")));
				return json(arr);
			}
			case "getquizbynumber.jsp": {
				JsonArray arr = new JsonArray();
				for (JsonObject q : qs) if (s(q, "queryNumber").equals(r.get("queryNumber"))) {
					JsonObject j = pick(q, "answer", "answerdate", "content", "dept", "name", "title");
					j.addProperty("returnattach", attachUrls(s(q, "returnattach")));
					if (s(q, "answer").isEmpty()) j.addProperty("answer", "您的问题已受理，正在处理中。");
					arr.add(j);
				}
				return json(arr);
			}
			case "deletequiz.jsp": {
				JsonArray all = StubBackend.gov.getAsJsonArray("questions");
				boolean done = false;
				for (int i = all.size() - 1; i >= 0; i--) if (s(all.get(i).getAsJsonObject(), "id").equals(r.get("quizid"))) { all.remove(i); done = true; }
				JsonArray out = new JsonArray();
				out.add(o("result", done ? "success" : "fail"));
				return json(out);
			}
			case "getknowledge.jsp":
			case "search.jsp": {
				String key = r.get("key");
				List<JsonObject> ks = list(StubBackend.gov, "knowledge").stream().filter(k -> like(s(k, "title"), key)).collect(Collectors.toList());
				int num = r.num("num", 15), pg = Math.max(r.num("pagenum", 1), 1);
				JsonArray arr = new JsonArray();
				page(ks, (pg - 1) * num, num).forEach(k -> arr.add(pick(k, "date", "id", "title")));
				return json(o("isnext", ks.size() > pg * num ? "1" : "0", "resource", arr));
			}
			case "getdetail.jsp": {
				JsonArray arr = new JsonArray();
				for (JsonObject k : list(StubBackend.gov, "knowledge")) if (s(k, "id").equals(r.get("id"))) arr.add(pick(k, "key", "title", "type"));
				return json(arr);
			}
			default: return null;
		}
	}

	/** attachmsg entries "path/filename;originalName" joined by "," become "#"-joined URLs. */
	private static String attachUrls(String attach) {
		if (attach.isEmpty()) return "";
		List<String> urls = new ArrayList<>();
		for (String a : attach.split(",")) {
			String path = a.split(";")[0];
			urls.add(path.startsWith("http") ? path : "http://www.service.example" + (path.startsWith("/") ? "" : "/") + path);
		}
		return String.join("#", urls);
	}

	private static Res upload(Req r) {
		if (r.files.isEmpty()) return json(o("result", "FAIL", "message", "没有文件"));
		Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
		String orig = r.fileNames.get(f.getKey()), ext = orig.contains(".") ? orig.substring(orig.lastIndexOf('.')) : "";
		String fn = System.currentTimeMillis() + "_" + (++seq) + ext, path = "/12366/gscx/mobile12366/upload/files";
		files.put(path + "/" + fn, f.getValue());
		return json(o("result", "SUCCESS", "filename", fn, "originalName", orig, "path", path));
	}

	// ------------------------------------------------------------ portal.example app feedback

	private static Res portal(Req r, String p) {
		if (p.equals("/jmp_3.0/interfaces/feedback/uploadfeed.do")) {
			if (r.get("content").isEmpty()) return json(o("result", "false", "errormsg", "反馈内容不能为空"));
			feedback.add(o("iid", String.valueOf(feedback.size() + 1), "siteid", r.get("siteid"), "content", r.get("content"), "contact", r.get("contact"),
					"createtime", String.valueOf(System.currentTimeMillis() + feedback.size()), "loginname", r.get("loginname")));
			return json(o("result", "true", "errormsg", ""));
		}
		if (p.equals("/jmp_3.0/interfaces/feedback/list.do")) {
			List<JsonObject> all = new ArrayList<>(feedback);
			all.sort(Comparator.comparingLong((JsonObject f) -> -l(f, "createtime")));
			long t = r.lnum("sendtime", 0);
			if (t > 0) all = all.stream().filter(f -> r.num("type", 1) == 2 ? l(f, "createtime") < t : l(f, "createtime") > t).collect(Collectors.toList());
			JsonArray arr = new JsonArray();
			page(all, 0, r.num("page", 20)).forEach(f -> arr.add(pick(f, "iid", "siteid", "content", "contact", "createtime")));
			return json(o("infolist", arr));
		}
		return null;
	}

	// ------------------------------------------------------------ baidu

	private static Res baidu(Req r, String p) {
		if (p.startsWith("/geoconv/v1")) {
			String[] c = r.get("coords").split("[,;]");
			try {
				// Only the first x,y pair is converted, by adding fixed offsets of 0.0065 and
				// 0.0060, so a request listing several points gets back a single result; Baidu's
				// geoconv service returns one converted point for each input pair and does not
				// convert by a constant shift.
				double x = Double.parseDouble(c[0]), y = Double.parseDouble(c[1]);
				JsonArray arr = new JsonArray();
				JsonObject pt = new JsonObject();
				pt.addProperty("x", x + 0.0065); pt.addProperty("y", y + 0.0060);
				arr.add(pt);
				JsonObject out = new JsonObject();
				out.addProperty("status", 0); out.add("result", arr);
				return json(out);
			} catch (RuntimeException e) {
				return json(o("status", "24", "message", "coords format error"));
			}
		}
		if (p.startsWith("/direction"))
			return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>路线</title></head><body><h3>驾车路线</h3><p>起点：" + r.get("origin")
					+ "</p><p>终点：" + r.get("destination") + "</p><p>方式：" + r.get("mode") + "</p></body></html>");
		return null;
	}
}
