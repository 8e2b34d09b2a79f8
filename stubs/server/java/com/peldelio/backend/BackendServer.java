/* Backend stand-in for tests: a small working server (JDK HttpServer + Gson) that answers the app's API on
 * port 80 of the address that the hosts file gives api.vendor.example from backend/seed.json, computing every answer from the data and the
 * request and keeping posted comments, shares, reminders and feedback in memory. Tests call
 * BackendServer.start() (hosts via -Djdk.net.hosts.file=stubs/server/hosts); by hand:
 * java -Djdk.net.hosts.file=stubs/server/hosts -cp target/test-classes:<gson jar> com.peldelio.backend.BackendServer */
package com.peldelio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {
	// The running server is kept in the system properties, so every class loader of the JVM finds it.
	private static final String KEY = "com.peldelio.backend.server";
	private final HttpServer server;

	private BackendServer(HttpServer server) {
		this.server = server;
	}

	public static synchronized BackendServer start() throws IOException {
		HttpServer s = (HttpServer) System.getProperties().get(KEY);
		if (s == null) {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.vendor.example"), 80), 50);
			s.createContext("/", new Api());
			s.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r);
				t.setDaemon(true);
				return t;
			}));
			s.start();
			System.getProperties().put(KEY, s);
		}
		return new BackendServer(s);
	}

	public void stop() {
		synchronized (BackendServer.class) {
			System.getProperties().remove(KEY);
			server.stop(0);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		Thread.currentThread().join();
	}

	static class Api implements HttpHandler {
		private static final String IMG = "http://img.vendor.example/img/";
		private final JsonObject seed;
		private final JsonArray comments, shares, feedback = new JsonArray();
		private final Map<String, JsonObject> videos = new LinkedHashMap<>(), users = new HashMap<>(), acts = new LinkedHashMap<>();
		private final Map<String, String> top = new HashMap<>(), group = new HashMap<>();
		private int status;

		Api() throws IOException {
			try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/seed.json"), UTF_8)) {
				seed = JsonParser.parseReader(r).getAsJsonObject();
			}
			for (JsonObject c : list(seed.getAsJsonArray("categories"))) {
				top.put(s(c, "catid"), s(c, "catid"));
				group.put(s(c, "catid"), s(c, "group"));
				for (JsonObject h : list(c.getAsJsonArray("childrens")))
					top.put(s(h, "catid"), s(c, "catid"));
			}
			for (JsonObject v : list(seed.getAsJsonArray("videos")))
				videos.put(s(v, "video_id"), put(v, "pic", IMG + "video/" + s(v, "video_id") + ".png"));
			for (JsonObject u : list(seed.getAsJsonArray("users")))
				users.put(s(u, "uid"), u);
			for (JsonObject a : list(seed.getAsJsonArray("activities")))
				acts.put(s(a, "id"), put(a, "thumb_image", IMG + "act/" + s(a, "id") + ".png"));
			comments = seed.getAsJsonArray("comments");
			shares = seed.getAsJsonArray("shares");
			for (JsonObject h : list(shares))
				put(h, "share_avatar", s(users.get(s(h, "share_uid")), "avatar"));
		}

		@Override
		public void handle(HttpExchange ex) throws IOException {
			String path = ex.getRequestURI().getRawPath(), host = ex.getRequestHeaders().getFirst("Host"), type;
			byte[] body;
			int code = 200;
			if (path.equals("/Acmeco.apk")) {
				body = new byte[22];
				System.arraycopy(new byte[] {'P', 'K', 5, 6}, 0, body, 0, 4);
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/img/") || host != null && host.startsWith("img.") || path.matches(".*\\.(png|jpg|gif)")) {
				BufferedImage im = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
				for (int i = 0; i < 64; i++)
					im.setRGB(i % 8, i / 8, path.hashCode() | 0x303030);
				ByteArrayOutputStream o = new ByteArrayOutputStream();
				ImageIO.write(im, "png", o);
				body = o.toByteArray();
				type = "image/png";
			} else {
				Map<String, String> q = form(ex.getRequestURI().getRawQuery());
				if (ex.getRequestMethod().equals("POST"))
					q.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
				synchronized (this) {
					status = 200;
					body = answer(ex.getRequestMethod(), path, q).toString().getBytes(UTF_8);
					code = status;
				}
				type = "application/json; charset=utf-8";
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		}

		private JsonObject answer(String method, String path, Map<String, String> q) {
			String[] p = path.substring(1).split("/");
			JsonObject u = login(q), a;
			List<JsonObject> l = new ArrayList<>();
			switch (path.replaceAll("/(\\d*|null)(?=/|$)", "/*")) {
			case "/v1/category":
				JsonArray tree = new JsonArray();
				for (JsonObject c : list(seed.getAsJsonArray("categories"))) {
					JsonArray ch = new JsonArray();
					for (JsonObject h : list(c.getAsJsonArray("childrens")))
						ch.add(cat(h, s(c, "catid")));
					tree.add(put(cat(c, "0"), "childrens", ch));
				}
				return obj("data", tree);
			case "/v1/category/*/videos":
				l = inCat(p[2]);
				return obj("data", page(l, q, 10, v -> put(pick(v, "video_id", "title", "pic"), "cid", s(v, "video_id"))), "total", l.size());
			case "/v1/home":
				JsonObject home = new JsonObject();
				for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("home").entrySet())
					home.add(e.getKey(), page(vids(e.getValue()), q, 1000, v -> pick(v, "title", "video_id", "pic", "source", "source_type", "video_type")));
				return obj("data", home);
			case "/v1/search":
				JsonObject g = obj("tips", new JsonArray(), "story", new JsonArray(), "knowledge", new JsonArray(), "guid", new JsonArray());
				for (JsonObject v : videos.values())
					if (s(v, "title").toLowerCase().contains(q.getOrDefault("search", "").toLowerCase()))
						g.getAsJsonArray(group.get(top.get(s(v, "catid")))).add(pick(v, "video_id", "pic", "source", "source_type", "title"));
				return obj("data", g);
			case "/v1/app_feedback":
				if (!method.equals("POST") || q.getOrDefault("text", "").trim().isEmpty()) {
					status = 400;
					return meta(400, "反馈内容不能为空");
				}
				feedback.add(q.get("text"));
				return put(meta(200, "反馈成功"), "data", obj("id", feedback.size()));
			case "/v1/versions":
				JsonElement ver = seed.getAsJsonObject("versions").get(q.getOrDefault("platform", "android"));
				return ver == null ? meta(404, "没有这个平台") : obj("data", ver);
			case "/v2/setting/get/appLaunchImageURL":
			case "/v2/setting/get/appLaunchText":
				return obj("data", obj("value", s(seed.getAsJsonObject("settings"), p[3])));
			case "/v1/messages_v2/*":
				if (u == null || !p[2].equals(s(u, "uid")))
					return meta(10002, "用户验证失败");
				l = list(u.getAsJsonArray("messages"));
				return put(meta(200, "ok"), "data", page(l, q, 10, m -> put(pick(videos.get(s(m, "video_id")), "video_id", "title", "pic"), "attrs", m.get("attrs"))),
						"page", obj("totalRow", l.size(), "page", num(q.get("page"), 1)));
			case "/v1/comments_v2/*":
				if (u == null || !p[2].equals(s(u, "uid")))
					return put(meta(10002, "用户验证失败"), "total", obj("total", 0), "data", new JsonArray());
				for (JsonObject c : reversed(comments))
					if (byCid(s(c, "depend")) != null && s(byCid(s(c, "depend")), "uid").equals(s(u, "uid")))
						l.add(c);
				return obj("total", obj("total", l.size()), "data", page(l, q, 10, c -> {
					JsonObject d = byCid(s(c, "depend")), v = videos.get(s(d, "video_id"));
					return put(view(c), "depend", put(pick(d, "cid", "message", "dateline"), "id", s(d, "video_id"),
							"user", obj("name", s(users.get(s(d, "uid")), "username")),
							"video", v == null ? JsonNull.INSTANCE : obj("video_id", s(v, "video_id"), "video_pic", s(v, "pic"), "video_title", s(v, "title"))));
				}));
			case "/v1/videos/*":
				JsonObject v = videos.get(p[2]);
				return v == null ? meta(404, "视频不存在") : put(meta(200, "ok"), "data", pick(v, "video_id", "title", "pic", "description"));
			case "/v1/videos/*/comments":
				if (method.equals("POST"))
					return comment(p[2], q, u);
				for (JsonObject c : reversed(comments))
					if (s(c, "video_id").equals(p[2]))
						l.add(c);
				return obj("total", obj("total", l.size()), "data", page(l, q, 20, this::view));
			case "/v1/login/weibo":
				JsonObject w = users.get(q.get("uid"));
				if (w == null || !q.getOrDefault("access_token", "").equals(s(w, "weibo_token")))
					return meta(10001, "登录失败");
				return put(meta(200, "ok"), "data", pick(w, "uid", "auth_code", "avatar", "username"));
			case "/v1/users/follow":
			case "/v1/users/subscribe":
			case "/v1/users/history":
				w = users.get(q.get("uid"));
				if (w != null && w.has(p[2]))
					l = vids(w.get(p[2]));
				return obj("data", page(l, q, 1000, x -> put(pick(x, "video_id", "title", "pic"), "aid", s(x, "video_id"))));
			case "/v2/activities":
				for (JsonObject x : acts.values())
					if (s(x, "title").contains(q.getOrDefault("keyword", "")))
						l.add(x);
				return obj("data", obj("data", page(l, q, 1000, x -> put(pick(x, "id", "title", "status_val", "thumb_image", "status", "type", "is_activity"), "signed", signed(u, x))),
						"total", l.size()));
			case "/v2/activities/*":
				if ((a = acts.get(p[2])) == null)
					return meta(404, "活动不存在");
				JsonArray cm = new JsonArray(), all = a.has("comments") ? a.getAsJsonArray("comments") : new JsonArray();
				for (int i = all.size() - 1; i >= 0 && cm.size() < 5; i--)
					cm.add(all.get(i));
				return put(meta(200, "ok"), "data", put(pick(a, "id", "title", "thumb_image", "overview", "status_val", "status", "type"), "signed", signed(u, a), "comments", cm));
			case "/v2/activities/lottery/*":
				if ((a = acts.get(p[3])) == null || !a.has("link"))
					return meta(404, "活动不存在");
				JsonArray win = new JsonArray();
				for (JsonObject h : reversed(shares))
					if (s(h, "lottery_id").equals(p[3])) {
						l.add(h);
						if (s(h, "is_winner").equals("1"))
							win.add(share(h));
					}
				return put(meta(200, "ok"), "data", obj("lottery", put(pick(a, "thumb_image", "title", "overview", "video", "link"), "signed", signed(u, a).equals("true")),
						"share", obj("total", l.size(), "data", page(l, q, 20, this::share)), "winners", win));
			case "/v2/activities/lottery/share":
				if (u == null)
					return meta(10002, "用户验证失败");
				if ((a = acts.get(q.get("id"))) == null || !a.has("link"))
					return meta(404, "活动不存在");
				shares.add(obj("share_id", String.valueOf(shares.size() + 1), "lottery_id", s(a, "id"), "share_uid", s(u, "uid"),
						"share_nickname", q.getOrDefault("username", s(u, "username")), "share_avatar", q.getOrDefault("avatar", s(u, "avatar")),
						"share_content", q.getOrDefault("text", ""), "share_type", q.getOrDefault("type", "1"), "share_openid", q.getOrDefault("openid", ""),
						"from", q.getOrDefault("from", "1"), "is_winner", "0", "weibo_share_count", "0", "create_unix", String.valueOf(System.currentTimeMillis() / 1000)));
				return put(meta(0, "分享成功"), "data", obj("share_id", shares.size()));
			case "/v2/activities/remind/*":
				if (u == null)
					return meta(10002, "用户验证失败");
				if (!acts.containsKey(p[3]))
					return meta(404, "活动不存在");
				if (u.getAsJsonArray("remind").contains(new JsonPrimitive(p[3])))
					return meta(0, "已经订阅过了");
				u.getAsJsonArray("remind").add(p[3]);
				return meta(0, "订阅成功");
			default:
				status = 404;
				return meta(404, "没有这个接口");
			}
		}

		// POST /v1/videos/{vid}/comments, signed as comments_v2ListFrag signs it: md5 of "uid=..text=..auth_code=..comment_id=..".
		private JsonObject comment(String vid, Map<String, String> q, JsonObject u) {
			JsonObject none = new JsonObject(), d = byCid(q.getOrDefault("comment_id", "0"));
			if (u == null)
				return put(meta(10002, "用户验证失败"), "data", none);
			if (!md5("uid=" + q.get("uid") + "text=" + q.get("text") + "auth_code=" + q.get("auth_code") + "comment_id=" + q.get("comment_id")).equals(q.get("md5")))
				return put(meta(10003, "签名错误"), "data", none);
			if (q.getOrDefault("text", "").trim().isEmpty())
				return put(meta(10004, "评论内容不能为空"), "data", none);
			if (!videos.containsKey(vid))
				return put(meta(404, "视频不存在"), "data", none);
			String cid = String.valueOf(comments.size() + 1);
			comments.add(obj("cid", cid, "video_id", vid, "uid", s(u, "uid"), "message", q.get("text"), "depend", d == null ? "0" : s(d, "cid"),
					"dateline", String.valueOf(System.currentTimeMillis() / 1000)));
			return put(meta(200, d == null ? "评论成功" : "回复成功"), "data", obj("action", d == null ? "comment" : "reply", "cid", cid));
		}

		private JsonObject login(Map<String, String> q) {
			JsonObject u = users.get(q.get("uid"));
			return u != null && u.has("auth_code") && s(u, "auth_code").equals(q.get("auth_code")) ? u : null;
		}

		private String signed(JsonObject u, JsonObject a) {
			boolean b = u != null && u.getAsJsonArray("signed").contains(new JsonPrimitive(s(a, "id")));
			for (JsonObject h : list(shares))
				b |= u != null && s(h, "lottery_id").equals(s(a, "id")) && s(h, "share_uid").equals(s(u, "uid"));
			return String.valueOf(b);
		}

		private JsonObject cat(JsonObject c, String upid) {
			return obj("catid", s(c, "catid"), "upid", upid, "articles", String.valueOf(inCat(s(c, "catid")).size()), "catname", s(c, "catname"));
		}

		private List<JsonObject> inCat(String catid) {
			List<JsonObject> l = new ArrayList<>();
			for (JsonObject v : videos.values())
				if (catid.equals(s(v, "catid")) || catid.equals(top.get(s(v, "catid"))))
					l.add(v);
			return l;
		}

		private List<JsonObject> vids(JsonElement ids) {
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement id : ids.getAsJsonArray())
				l.add(videos.get(id.getAsString()));
			return l;
		}

		private JsonObject byCid(String cid) {
			for (JsonObject c : list(comments))
				if (s(c, "cid").equals(cid))
					return c;
			return null;
		}

		private JsonObject view(JsonObject c) {
			JsonObject u = users.get(s(c, "uid"));
			return obj("id", s(c, "video_id"), "cid", s(c, "cid"), "comment_depend", s(c, "depend"), "message", s(c, "message"), "dateline", s(c, "dateline"),
					"user", obj("name", s(u, "username"), "avatar", s(u, "avatar")));
		}

		private JsonObject share(JsonObject h) {
			String t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(s(h, "create_unix")) * 1000));
			JsonObject u = users.get(s(h, "share_uid"));
			return put(h.deepCopy(), "created_at", t, "create_time", t, "user", obj("username", s(u, "username"), "avatar", s(u, "avatar")));
		}

		private static JsonArray page(List<JsonObject> l, Map<String, String> q, int per, Function<JsonObject, JsonElement> f) {
			int n = num(q.get("perpage"), per), from = (num(q.get("page"), 1) - 1) * n;
			JsonArray r = new JsonArray();
			for (int i = Math.max(from, 0); i < l.size() && i < from + n; i++)
				r.add(f.apply(l.get(i)));
			return r;
		}

		private static int num(String s, int d) {
			return s != null && s.matches("\\d{1,6}") ? Integer.parseInt(s) : d;
		}

		private static List<JsonObject> list(JsonArray a) {
			List<JsonObject> l = new ArrayList<>();
			for (JsonElement e : a)
				l.add(e.getAsJsonObject());
			return l;
		}

		private static List<JsonObject> reversed(JsonArray a) {
			List<JsonObject> l = list(a);
			Collections.reverse(l);
			return l;
		}

		private static String s(JsonObject o, String k) {
			return o == null || !o.has(k) ? null : o.get(k).getAsString();
		}

		private static JsonObject pick(JsonObject o, String... keys) {
			JsonObject r = new JsonObject();
			for (String k : keys)
				if (o.has(k))
					r.add(k, o.get(k).deepCopy());
			return r;
		}

		private static JsonObject put(JsonObject o, Object... kv) {
			for (int i = 0; i < kv.length; i += 2) {
				Object x = kv[i + 1];
				o.add((String) kv[i], x instanceof JsonElement ? (JsonElement) x : x instanceof Number ? new JsonPrimitive((Number) x)
						: x instanceof Boolean ? new JsonPrimitive((Boolean) x) : new JsonPrimitive(String.valueOf(x)));
			}
			return o;
		}

		private static JsonObject obj(Object... kv) {
			return put(new JsonObject(), kv);
		}

		private static JsonObject meta(int code, String msg) {
			return obj("meta", obj("code", code, "msg", msg));
		}

		private static Map<String, String> form(String raw) {
			Map<String, String> m = new HashMap<>();
			if (raw != null)
				for (String kv : raw.split("&"))
					if (kv.indexOf('=') > 0)
						m.put(dec(kv.substring(0, kv.indexOf('='))), dec(kv.substring(kv.indexOf('=') + 1)));
			return m;
		}

		private static String dec(String s) {
			try {
				return URLDecoder.decode(s, UTF_8);
			} catch (IllegalArgumentException e) {
				return s;
			}
		}

		private static String md5(String s) {
			try {
				return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
