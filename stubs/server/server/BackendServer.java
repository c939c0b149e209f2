// Stand-in for the hospital backend that the app reaches at http://*.example/v2/... (news, departments,
// experts, smart triage, examine reports, accounts, tokens, questions). Routes on the request path only
// (tests point http.proxyPort at it). Seed data: stubs/server/data.json; users, tokens, questions and
// replies are kept in memory. Requests: form params, or a `json` param holding Base64(UTF-8 JSON);
// replies: Base64 of the UTF-8 JSON text. errcode 0 = success, otherwise errmsg says why.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.zip.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
	static final Gson G = new GsonBuilder().disableHtmlEscaping().create();
	static final String IMG = "http://img.hospital-app.example/";
	static final long TOKEN_TTL = 2 * 3600 * 1000L;
	static final int NEWS_PAGE = 25, QUEST_PAGE = 5;
	private final HttpServer http;
	private final JsonObject db;
	private final Map<String, long[]> tokens = new HashMap<>(); // token -> {uid, expiry ms}

	private BackendServer(int port) throws IOException {
		db = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
				System.getProperty("backend.data", "stubs/server/data.json"))), UTF_8)).getAsJsonObject();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	/** Starts the server on 127.0.0.1 (port 0: a free port). */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Lets every token issued so far expire now (they can still be refreshed). */
	public synchronized void expireTokens() {
		for (long[] t : tokens.values()) t[1] = 0;
	}

	public static void main(String[] args) throws IOException {
		BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
		System.out.println("backend stand-in on 127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		int code = 200;
		byte[] out;
		try {
			Map<String, String> p = new HashMap<>();
			String q = ex.getRequestURI().getRawQuery();
			for (String kv : ((q == null ? "" : q + "&") + new String(ex.getRequestBody().readAllBytes(), UTF_8)).split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
			String js = p.remove("json");
			if (js != null) {
				String text = new String(Base64.getMimeDecoder().decode(js.replace(' ', '+')), UTF_8);
				for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
					if (!e.getValue().isJsonNull())
						p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			}
			Object r;
			synchronized (this) {
				r = route(ex.getRequestURI().getPath(), p);
			}
			if (r == null) {
				code = 404;
				out = "not found".getBytes(UTF_8);
			} else out = r instanceof byte[] ? (byte[]) r : Base64.getEncoder().encode(G.toJson(r).getBytes(UTF_8));
		} catch (RuntimeException e) {
			code = 400;
			out = String.valueOf(e).getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private Object route(String path, Map<String, String> p) {
		String id = p.get("id");
		JsonObject o;
		JsonArray out = new JsonArray();
		switch (path) {
		case "/v2/app/update":
			return ok("app", db.get("app"));
		case "/v2/app/download": // the release file that app.url names: an unsigned package
			try {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				ZipOutputStream z = new ZipOutputStream(b);
				z.putNextEntry(new ZipEntry("release.json"));
				z.write(G.toJson(db.get("app")).getBytes(UTF_8));
				z.close();
				return b.toByteArray();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		case "/v2/news/list": {
			String cat = p.getOrDefault("category", "1");
			long max = p.containsKey("max_id") ? Long.parseLong(p.get("max_id")) : Long.MAX_VALUE;
			List<JsonObject> news = list("news");
			news.sort((a, b) -> Long.compare(Long.parseLong(s(b, "news_id")), Long.parseLong(s(a, "news_id"))));
			for (JsonObject n : news)
				if (cat.equals(s(n, "category")) && Long.parseLong(s(n, "news_id")) < max && out.size() < NEWS_PAGE) {
					JsonObject r = pick(n, "news_id", "title", "time");
					String sum = n.get("content").getAsString();
					for (JsonElement ref : imgs(n.getAsJsonArray("img"))) sum = sum.replace(s(ref.getAsJsonObject(), "ref"), "");
					sum = sum.replaceAll("<[^>]*>", "");
					r.addProperty("summary", sum.length() > 30 ? sum.substring(0, 30) + "…" : sum);
					r.add("img", imgs(n.getAsJsonArray("img")));
					out.add(r);
				}
			return ok("news", out);
		}
		case "/v2/news/article":
			if ((o = find("news", "news_id", p.get("news_id"))) == null) return err(40004, "新闻不存在");
			JsonObject a = pick(o, "title", "author", "content");
			a.add("img", imgs(o.getAsJsonArray("img")));
			return ok("news", a);
		case "/v2/dept/depts":
			return ok("depts", depts("depts", p.get("level")));
		case "/v2/dept/show":
			if ((o = find("depts", "id", id)) == null || !o.has("body")) return err(40004, "科室不存在");
			return ok("dept", obj("title", o.get("dept_name"), "body", o.get("body"), "imgs", imgs(o.getAsJsonArray("imgs"))));
		case "/v2/expert/depts":
			return ok("depts", depts("expert_depts", p.get("level")));
		case "/v2/expert/experts":
			for (JsonObject e : list("experts"))
				if (s(e, "dept").equals(id)) out.add(withUrl(pick(e, "id", "name", "avatar"), "avatar"));
			return ok("experts", out);
		case "/v2/expert/show":
			if ((o = find("experts", "id", id)) == null) return err(40004, "专家不存在");
			return ok("expert", withUrl(pick(o, "id", "name", "avatar", "specialty"), "avatar"));
		case "/v2/smart_triage/symptom":
			for (JsonObject e : list("symptoms"))
				if (s(e, "partname").equals(p.get("part")) && (!e.has("sex") || s(e, "sex").equals(p.get("sex"))))
					out.add(pick(e, "partname", "symptom_name", "symptom_id"));
			return ok("symptom", out);
		case "/v2/smart_triage/disease":
			for (JsonObject e : list("diseases"))
				if (e.getAsJsonArray("symptoms").contains(new JsonPrimitive(String.valueOf(p.get("symptom_id")))))
					out.add(pick(e, "disease_name", "part", "medical_dept", "content"));
			return ok("disease", out);
		case "/v2/examine/report":
			for (JsonObject e : list("reports"))
				if (s(e, "patient_id").equals(p.get("patient_id"))) out.add(pick(e, "id", "name", "date"));
			return out.size() == 0 ? err(30001, "未查询到该查询码的检查报告") : ok("list", out);
		case "/v2/examine/show":
			if ((o = find("reports", "id", id)) == null) return err(30002, "检查报告不存在");
			for (JsonElement e : o.getAsJsonArray("items")) {
				JsonObject item = e.getAsJsonObject().deepCopy();
				item.addProperty("sign", sign(s(item, "result"), s(item, "describer")));
				out.add(item);
			}
			return ok("list", out);
		case "/v2/user/create": {
			if (find("users", "user_name", p.get("user_name")) != null) return err(10001, "用户名已被注册");
			if (!Objects.equals(p.get("password"), p.get("repassword"))) return err(10002, "两次输入的密码不一致");
			int uid = 1;
			for (JsonObject u : list("users")) uid = Math.max(uid, u.get("uid").getAsInt() + 1);
			JsonObject u = obj("uid", uid, "user_name", p.get("user_name"), "password", p.get("password"),
					"phone", p.get("phone"), "card_type", p.get("card_type"), "card_number", p.get("card_number"),
					"gender", p.get("gender"), "birthday", p.get("birth"), "avatar", "");
			db.getAsJsonArray("users").add(u);
			return ok("user", user(u));
		}
		case "/v2/user/login":
			o = find("users", "user_name", p.get("user_name"));
			if (o == null || p.get("password") == null || !s(o, "password").equals(p.get("password").toLowerCase()))
				return err(10003, "用户名或密码错误");
			return ok("user", user(o), "auth", obj("token", issue(o.get("uid").getAsLong())));
		case "/v2/token/refresh.jsp": { // the app sends the token as "auth" (Constant.TOKEN)
			long[] t = tokens.remove(p.getOrDefault("auth", p.get("token")));
			return t == null ? err(20002, "请求无效，请重新登录") : ok("token", issue(t[0]));
		}
		case "/v2/quest/list": {
			long max = p.containsKey("maxId") ? Long.parseLong(p.get("maxId")) : Long.MAX_VALUE;
			List<JsonObject> qs = list("questions");
			qs.sort((x, y) -> Long.compare(y.get("id").getAsLong(), x.get("id").getAsLong()));
			for (JsonObject x : qs)
				if (x.get("id").getAsLong() < max && out.size() < QUEST_PAGE) out.add(post(x, "id", "time", "title", "detail"));
			return out;
		}
		case "/v2/quest/detail":
			if ((o = find("questions", "id", id)) == null) return null;
			JsonObject d = post(o, "id", "time", "title", "detail");
			for (JsonElement r : o.getAsJsonArray("reply")) out.add(post(r.getAsJsonObject(), "time", "detail"));
			d.add("reply", out);
			return d;
		case "/v2/quest/add":
		case "/v2/quest/reply": {
			Long uid = uid(p.get("token"));
			if (uid == null) return err(20002, "请求无效，请重新登录");
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			if (path.endsWith("reply")) {
				if ((o = find("questions", "id", id)) == null) return err(40004, "问题不存在");
				o.getAsJsonArray("reply").add(obj("uid", uid, "time", now, "detail", p.get("content")));
				return ok();
			}
			long qid = 1;
			for (JsonObject x : list("questions")) qid = Math.max(qid, x.get("id").getAsLong() + 1);
			db.getAsJsonArray("questions").add(obj("id", qid, "uid", uid, "time", now, "title", p.get("title"),
					"detail", p.get("content"), "reply", new JsonArray()));
			return ok("id", qid);
		}
		}
		return null;
	}

	private String issue(long uid) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, new long[] {uid, System.currentTimeMillis() + TOKEN_TTL});
		return t;
	}

	/** The token's user, or null when the token is missing, unknown or expired. */
	private Long uid(String token) {
		long[] t = token == null ? null : tokens.get(token);
		return t != null && t[1] > System.currentTimeMillis() ? t[0] : null;
	}

	/** ↑ above the reference range "lo-hi", ↓ below it, "" within it or when not numeric. */
	static String sign(String result, String range) {
		try {
			String[] r = range.split("-");
			double v = Double.parseDouble(result);
			return v > Double.parseDouble(r[1]) ? "↑" : v < Double.parseDouble(r[0]) ? "↓" : "";
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** level "1": top departments each with its sub departments; otherwise every department, flat. */
	private JsonArray depts(String table, String level) {
		JsonArray out = new JsonArray();
		boolean nest = "1".equals(level);
		for (JsonObject d : list(table)) {
			if (nest && find(table, "id", s(d, "parent")) != null) continue;
			JsonObject o = pick(d, "id", "dept_name", "parent");
			JsonArray subs = new JsonArray();
			if (nest) for (JsonObject c : list(table)) if (s(d, "id").equals(s(c, "parent"))) subs.add(pick(c, "id", "dept_name"));
			o.add("depts", subs);
			out.add(o);
		}
		return out;
	}

	/** A question or reply with its author's name and avatar. */
	private JsonObject post(JsonObject x, String... keys) {
		JsonObject r = pick(x, keys), u = find("users", "uid", s(x, "uid"));
		r.addProperty("name", u == null ? "" : s(u, "user_name"));
		r.addProperty("avatar", u == null ? "" : url(s(u, "avatar")));
		return r;
	}

	private static JsonObject user(JsonObject u) {
		return withUrl(pick(u, "uid", "user_name", "phone", "card_number", "gender", "birthday", "avatar"), "avatar");
	}

	/** Stored image paths → [{ref "#IMGi#" (as the content holds it), src}]. */
	private static JsonArray imgs(JsonArray paths) {
		JsonArray a = new JsonArray();
		for (int i = 0; paths != null && i < paths.size(); i++)
			a.add(obj("ref", "#IMG" + i + "#", "src", url(paths.get(i).getAsString())));
		return a;
	}

	private static String url(String path) {
		return path == null || path.isEmpty() || path.startsWith("http") ? path : IMG + path;
	}

	private static JsonObject withUrl(JsonObject o, String key) {
		if (o.has(key)) o.addProperty(key, url(s(o, key)));
		return o;
	}

	private List<JsonObject> list(String table) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(table)) l.add(e.getAsJsonObject());
		return l;
	}

	private JsonObject find(String table, String key, String value) {
		for (JsonObject o : list(table)) if (value != null && value.equals(s(o, key))) return o;
		return null;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) if (o.has(k)) r.add(k, o.get(k));
		return r;
	}

	private static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], G.toJsonTree(kv[i + 1]));
		return o;
	}

	private static JsonObject ok(Object... kv) {
		JsonObject o = obj(kv);
		o.addProperty("errcode", 0);
		return o;
	}

	private static JsonObject err(int code, String msg) {
		return obj("errcode", code, "errmsg", msg);
	}
}
