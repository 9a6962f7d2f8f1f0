/*
 * Stand-in for the app's backend API server, which can't be had: a small in-memory server on the
 * JDK's com.sun.net.httpserver that answers every endpoint the app calls. Its state is loaded from
 * stubserver/data.json at start and changed by the requests. The SMS gateway and the payment channel are not rebuilt: a verify code
 * goes to the log and to lastCodeFor(phone), and an order stays unpaid until markPaid(orderNo),
 * unless its coupon covers the whole price.
 */
package com.belrotix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

/**
 * Every request on every path comes through handle(); the endpoint work in answer() runs under the
 * instance lock, so the maps and lists below change one request at a time. The test-only methods
 * that read or change that state are synchronized on the same object.
 */
public class ApiServer implements HttpHandler {

	/** The envelope code that means success (JsonUtils.parseResult also reads a missing code as 1). */
	public static final int CODE_OK = 1;
	/** The envelope code of a refusal; the message says why. */
	public static final int CODE_FAIL = 0;

	private static final String UTF8 = "UTF-8";
	/**
	 * Milliseconds: HOUR is 3,600,000 and DAY is 86,400,000. at(), pay(), redeem() and the
	 * schedule endpoints build every time from midnight plus whole multiples of these.
	 */
	private static final long HOUR = 3600000L, DAY = 24 * HOUR;

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private HttpServer http;
	/**
	 * Sent in both cache headers by send(); 0 until setCacheSeconds changes it.
	 */
	private int cacheSeconds = 0;
	/**
	 * Midnight of the day the server started. at() measures every "day"/"hour" offset in the data
	 * file from it, and a group class's begin_day counts from it too.
	 */
	private long startDay;
	/**
	 * Each counter is pre-incremented, so the first new user gets id 1101, the first order 5001,
	 * the first lesson 6001 and the first coupon 7001. seq is shared by praise ids, comment ids
	 * and upload file names, so these never collide with each other.
	 */
	private int seq = 9000, userSeq = 1100, orderSeq = 5000, lessonSeq = 6000, couponSeq = 7000;
	/**
	 * data keeps the parsed file; articles, messages, banners, cities, class types and coupon
	 * templates are read straight from it on each request. service supplies the refund phone and
	 * stands in as a person for its own user_id.
	 */
	private JsonObject data, service;

	/**
	 * Keyed by user_id. Teachers are kept apart in teachers, so an endpoint that looks a user up
	 * here finds no teacher.
	 */
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> teachers = new LinkedHashMap<String, JsonObject>();
	/**
	 * One map for both kinds of class: the one-to-one classes nested under teachers (mode "1") and
	 * the group classes (mode "2"). A later entry with the same class_id replaces an earlier one.
	 */
	private final Map<String, JsonObject> classes = new LinkedHashMap<String, JsonObject>();
	/**
	 * Phone to the latest code sent. A new send overwrites it, and a successful login removes it.
	 */
	private final Map<String, String> codes = new HashMap<String, String>();
	/**
	 * Keyed by the full path "/res/upload/<user>-<seq>.png", which is the path serveFile() looks
	 * up.
	 */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	/**
	 * These lists keep insertion order, which newestFirst() relies on to break ties between equal
	 * times.
	 */
	private final List<JsonObject> orders = new ArrayList<JsonObject>();
	private final List<JsonObject> lessons = new ArrayList<JsonObject>();
	private final List<JsonObject> coupons = new ArrayList<JsonObject>();
	private final List<JsonObject> evaluations = new ArrayList<JsonObject>();
	private final List<JsonObject> tweets = new ArrayList<JsonObject>();
	private final List<String> feedback = new ArrayList<String>();
	/** "userId|type|relevanceId", in the order they were added. */
	private final Set<String> favorites = new LinkedHashSet<String>();
	/**
	 * Case-insensitive, so redeeming "abc" also blocks "ABC". A code can be redeemed only once,
	 * whoever redeems it.
	 */
	private final Set<String> usedCodes = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
	/** "userId|messageId" */
	private final Set<String> readMessages = new TreeSet<String>();

	// ---------------------------------------------------------------- start, stop, test-only calls

	/** Starts on 127.0.0.1 and the given port (0 = any free port), with the state of the data file. */
	public static ApiServer start(int port) {
		ApiServer server = new ApiServer();
		try {
			// The data file is loaded before the socket is bound, so a broken file fails start()
			// without leaving a port open. The IOException is rethrown unchecked.
			server.load();
			// A backlog of 0 lets the JDK pick its default queue length.
			server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The single context "/" hands every path to this object's handle().
		server.http.createContext("/", server);
		server.http.start();
		System.out.println("[stub-server] listening on " + server.getBaseUrl());
		return server;
	}

	public static void main(String[] args) {
		// With no argument the server listens on 8080.
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
	}

	public void stop() {
		// A delay of 0 means exchanges still in progress are not waited for.
		http.stop(0);
	}

	public int getPort() {
		// The port actually bound, which is what a caller needs after start(0).
		return http.getAddress().getPort();
	}

	/** The API base URL, ending in "/": relative paths such as "app/login1?" go after it. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	/** The cache lifetime sent as "max-age=N" (0 by default, so the app always asks again). */
	public void setCacheSeconds(int seconds) {
		cacheSeconds = seconds;
	}

	/** The last verify code sent to this phone, or null. */
	public synchronized String lastCodeFor(String phone) {
		// A successful login removes the code, so this also returns null after the code has been
		// used.
		return codes.get(phone);
	}

	/** Marks an order paid, as the payment channel's notice would; its lessons are then scheduled. */
	public synchronized boolean markPaid(String orderNo) {
		// Accepts the trade number or the order_id. Marking an already paid order returns true and
		// does nothing more, because pay() checks the flag first.
		JsonObject order = order(orderNo);
		if (order == null) {
			return false;
		}
		pay(order);
		return true;
	}

	public synchronized boolean isPaid(String orderNo) {
		JsonObject order = order(orderNo);
		// An unknown order gives false rather than an error.
		return order != null && order.get("paid").getAsBoolean();
	}

	/** The order numbers of a user, newest first. */
	public synchronized List<String> orderNosOf(String userId) {
		List<String> nos = new ArrayList<String>();
		// The orders are filtered by owner and then sorted by their "created" time.
		for (JsonObject order : newestFirst(filter(orders, "user", userId))) {
			nos.add(str(order, "trade_no"));
		}
		return nos;
	}

	/** The feedback texts received, as "userId: content". */
	public synchronized List<String> feedbacks() {
		// A copy, so the caller cannot change the server's list.
		return new ArrayList<String>(feedback);
	}

	/** A user's fields (user_id, phone, name, sex, age, area, address, avatar), or null. */
	public synchronized JsonObject userOf(String userId) {
		JsonObject u = users.get(userId);
		// The deep copy means a caller's edits do not reach the live user record.
		return u == null ? null : u.deepCopy();
	}

	// ---------------------------------------------------------------- loading

	private void load() throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("/stubserver/data.json");
		data = JsonParser.parseReader(new InputStreamReader(in, UTF8)).getAsJsonObject();
		in.close();
		// startDay must be set before any at() call below; every seeded time is derived from it.
		startDay = midnight(System.currentTimeMillis());
		service = data.getAsJsonObject("service");
		// Classes are collected before the orders are built, because newOrder() and unitPrice()
		// look them up.
		for (JsonObject t : objects(data, "teachers")) {
			teachers.put(str(t, "user_id"), t);
			for (JsonObject c : objects(t, "classes")) {
				c.addProperty("teacher", str(t, "user_id"));
				c.addProperty("mode", "1");
				classes.put(str(c, "class_id"), c);
			}
		}
		for (JsonObject c : objects(data, "groupClasses")) {
			c.addProperty("mode", "2");
			classes.put(str(c, "class_id"), c);
		}
		// Codes listed under a student are redeemed as if two days before start. Because redeem()
		// adds each one to usedCodes, the app cannot add them again. For example, with days=7 the
		// coupon ends 1 second before midnight six days after the start day.
		for (JsonObject s : objects(data, "students")) {
			users.put(str(s, "user_id"), s);
			for (JsonElement code : s.getAsJsonArray("coupons")) {
				redeem(str(s, "user_id"), coupon(code.getAsString()), startDay - 2 * DAY);
			}
		}
		// Seeded orders take their lessons from the data file through addLesson() instead of
		// pay(), so no weekly schedule is generated for them. The paid flag is set last for the
		// same reason. The total is the unit price times the hours, without the rounding up that
		// quote() applies.
		for (JsonObject o : objects(data, "orders")) {
			JsonObject c = classes.get(str(o, "class_id"));
			double hours = o.get("hours").getAsDouble();
			double total = unitPrice(c, str(o, "teach_type")) * hours;
			// at(o, 9) puts the creation time 9 hours after the entry's own day and hour offset.
			JsonObject order = newOrder(str(o, "user"), c, str(o, "teach_type"), hours, total, 0, "", at(o, 9));
			for (JsonObject l : objects(o, "lessons")) {
				addLesson(order, at(l, 0));
			}
			order.addProperty("paid", o.get("paid").getAsBoolean());
		}
		for (JsonObject e : objects(data, "evaluations")) {
			// Passing -1 as assess makes addEvaluation() use the average of the three scores.
			addEvaluation(str(e, "teacher"), str(e, "user"), str(e, "note"), e.get("face").getAsInt(),
					e.get("ontime").getAsInt(), e.get("prepare").getAsInt(), -1, at(e, 20));
		}
		for (JsonObject m : objects(data, "messages")) {
			m.addProperty("created", at(m, 9));
		}
		for (JsonObject t : objects(data, "tweets")) {
			// Praises get a time 1 hour after the tweet and comments 2 hours after it, all marked
			// read, so a fresh start reports no unread news. Praises listed as plain user ids
			// become objects with new seq ids.
			t.addProperty("created", at(t, 0));
			JsonArray praises = new JsonArray();
			for (JsonElement u : t.getAsJsonArray("praises")) {
				praises.add(o("id", ++seq, "user", u.getAsString(), "time", at(t, 1), "read", true));
			}
			t.add("praises", praises);
			for (JsonObject c : objects(t, "comments")) {
				c.addProperty("time", at(t, 2));
				c.addProperty("read", true);
			}
			tweets.add(t);
		}
	}

	// ---------------------------------------------------------------- HTTP

	@Override
	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			// Images and pages skip parameter parsing and the endpoint switch; they are served
			// before the lock is taken.
			if (path.startsWith("/res/") || path.endsWith(".jsp") || path.endsWith(".html")) {
				serveFile(x, path);
				return;
			}
			// The body is read before the lock is taken, so a slow upload does not hold up other
			// requests.
			Map<String, String> p = params(x);
			// "//app/login1" becomes "app/login1".
			String route = path.replaceFirst("^/+", "");
			JsonObject answer = null;
			synchronized (this) {
				// A base URL with a prefix of its own is tolerated: leading segments are dropped until a path matches.
				while (answer == null) {
					answer = answer(route, p);
					// For example "/api/v1/app/login1" tries "api/v1/app/login1", then
					// "v1/app/login1", then "app/login1". The loop stops at a match or when no '/'
					// is left.
					if (route.indexOf('/') < 0) {
						break;
					}
					route = route.substring(route.indexOf('/') + 1);
				}
			}
			int status = 200;
			// An unknown path still gets the usual envelope, with code 0 and status 404.
			if (answer == null) {
				status = 404;
				answer = fail("unknown path " + path);
			}
			String host = x.getRequestHeaders().getFirst("Host");
			// Uses the Host the client used, so image URLs work from whatever address reached the
			// server.
			String base = "\"http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/res/";
			System.out.println("[stub-server] " + x.getRequestMethod() + " " + path + " " + p.keySet());
			// Only JSON strings that begin with "/res/" become absolute, because the pattern
			// includes the opening quote. A "/res/" in the middle of a text is left alone.
			send(x, status, "application/json; charset=UTF-8", gson.toJson(answer).replace("\"/res/", base).getBytes(UTF8));
		} catch (Exception e) {
			// Any failure, including a malformed value that throws inside an endpoint, becomes a
			// 500 whose body is the exception's text. The lock has already been released by then.
			e.printStackTrace();
			send(x, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF8));
		}
	}

	/**
	 * The app reads headers[1] as a cache header and takes the text after its first "=" as seconds.
	 * The JDK writes Date first and the other headers in hash order, in which "Cdn-cache-control"
	 * comes before Content-type, Content-length and Cache-control: so headers[1] is "...max-age=N".
	 */
	private void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
		Headers headers = x.getResponseHeaders();
		headers.set("CDN-Cache-Control", "max-age=" + cacheSeconds);
		headers.set("Content-Type", type);
		headers.set("Cache-Control", "max-age=" + cacheSeconds);
		// The length is the exact body size, and close() then ends the exchange.
		x.sendResponseHeaders(status, body.length);
		x.getResponseBody().write(body);
		x.close();
	}

	/** Parameters from the query and from a form-urlencoded (or JSON) body. */
	private Map<String, String> params(HttpExchange x) throws IOException {
		Map<String, String> p = new HashMap<String, String>();
		// Query parameters are read first, so a body key with the same name overwrites them.
		form(x.getRequestURI().getRawQuery(), p);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		InputStream in = x.getRequestBody();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		String body = bytes.toString(UTF8).trim();
		String type = x.getRequestHeaders().getFirst("Content-Type");
		// A body is taken as JSON only when it starts with "{" and the Content-Type mentions json.
		// Nested values are kept as their JSON text; anything else is parsed as a form.
		if (body.startsWith("{") && type != null && type.contains("json")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
				p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			}
		} else {
			form(body, p);
		}
		return p;
	}

	private static void form(String text, Map<String, String> p) throws IOException {
		if (text == null) {
			return;
		}
		// A pair without "=" maps its key to "". URLDecoder turns '+' into a space, so a literal
		// '+' arrives only if it was sent as %2B.
		for (String pair : text.split("&")) {
			if (pair.length() > 0) {
				String[] kv = pair.split("=", 2);
				p.put(URLDecoder.decode(kv[0], UTF8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF8) : "");
			}
		}
	}

	/** Images from stubserver/img (or uploaded avatars) and small HTML pages for the WebViews. */
	private void serveFile(HttpExchange x, String path) throws IOException {
		if (path.endsWith(".png")) {
			byte[] png = uploads.get(path);
			// An uploaded avatar wins. Otherwise only the last path segment picks the resource, so
			// "/res/img/blue.png" and "/res/x/blue.png" give the same image.
			InputStream in = png != null ? null : ApiServer.class.getResourceAsStream("/stubserver/img/" + path.substring(path.lastIndexOf('/') + 1));
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				png = bytes.toByteArray();
			}
			if (png == null) {
				send(x, 404, "text/plain", "not found".getBytes(UTF8));
			} else {
				send(x, 200, "image/png", png);
			}
			return;
		}
		// Any other page falls back to a title that is its file name, such as "12.html" for
		// "/res/class/12.html", with an empty text.
		String title = path.substring(path.lastIndexOf('/') + 1), text = "";
		// Built from the request's Host header, like the rewrite in handle().
		String host = "http://" + x.getRequestHeaders().getFirst("Host");
		synchronized (this) {
			for (JsonObject a : objects(data, "articles")) {
				if (path.equals("/res/article/" + str(a, "id") + ".html")) {
					title = str(a, "title");
					text = str(a, "content");
				}
				// The articles tab's page: a list of the articles, each a link that hands it to the app's yhxClient bridge.
				if (path.endsWith("/artCircles.jsp") && !str(a, "type").equals("0")) {
					title = "艺术圈";
					text += "<a href=\"javascript:yhxClient.turn_yhx_client('" + str(a, "title") + "','" + str(a, "content") + "','"
							+ host + "/res/article/" + str(a, "id") + ".html','" + host + "/res/img/blue.png')\">" + str(a, "title") + "</a><br>";
				}
			}
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
				+ title + "</h1><p>" + text + "</p></body></html>";
		send(x, 200, "text/html; charset=UTF-8", html.getBytes(UTF8));
	}

	// ---------------------------------------------------------------- endpoints

	/** The envelope for one API path, or null when the path is not one of them. */
	private JsonObject answer(String route, Map<String, String> p) {
		// uid is whatever "user_id" was sent; some endpoints read it as a teacher's id instead.
		// user is null for an unknown id or a teacher's id.
		String uid = s(p, "user_id");
		JsonObject user = users.get(uid);
		switch (route) {
		// ------------------------------------------------ account
		case "app/sendVerifyCode1": {
			String phone = s(p, "data");
			// Eleven digits starting with 1; anything else is refused before a code is made.
			if (!phone.matches("1\\d{10}")) {
				return fail("请输入正确的手机号码");
			}
			// Zero-padded to six digits, so nextInt giving 4271 yields "004271".
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(phone, code);
			System.out.println("[stub-sms] verify code for " + phone + ": " + code);
			return ok(o("next_send_delay", 60));
		}
		case "app/login1": {
			String phone = s(p, "telephone"), code = codes.get(phone);
			if (code == null || !code.equals(s(p, "code_value"))) {
				return fail("验证码错误，请重新输入");
			}
			codes.remove(phone); // a code logs in once
			user = null;
			// If two users share a phone, the last one in the map wins.
			for (JsonObject u : users.values()) {
				if (str(u, "phone").equals(phone)) {
					user = u;
				}
			}
			if (user == null) {
				String id = String.valueOf(++userSeq);
				// sex "2": not chosen yet (the app takes only 0 and 1 as set, and sends it as a number)
				user = o("user_id", id, "phone", phone, "name", "用户" + phone.substring(7), "sex", "2", "age", "0",
						"area", "", "address", "", "avatar", "/res/img/orange.png");
				users.put(id, user);
			}
			// The invitation code is only stored on the user; nothing else reads it.
			if (p.containsKey("invitation_code")) {
				user.addProperty("invited_by", s(p, "invitation_code"));
			}
			String id = str(user, "user_id");
			// The access token is the user id itself, and expire_in is 2,592,000 seconds, which is
			// 30 days.
			return ok(o("user_id", id, "user_name", str(user, "name"), "user_account", phone, "userAvatar", str(user, "avatar"),
					"userSex", str(user, "sex"), "user_age", str(user, "age"), "userArea", str(user, "area"),
					"classAddress", str(user, "address"), "access_token", id, "refresh_token", "rt" + id,
					"expire_in", "2592000", "share_code", "S" + id));
		}
		case "app/getuserinf":
			if (user == null) {
				return fail("用户不存在");
			}
			return ok(o("user", o("userId", uid, "username", str(user, "name"), "userAvatar", str(user, "avatar"),
					"userSex", str(user, "sex"), "user_age", str(user, "age"), "userArea", str(user, "area"),
					"classAddress", str(user, "address"))));
		case "app/updateuser": {
			if (user == null) {
				return fail("用户不存在");
			}
			String[][] keys = { { "user_name", "name" }, { "user_sex", "sex" }, { "user_area", "area" },
					{ "class_address", "address" }, { "user_age", "age" } };
			// Only the keys that were sent change; each request key maps to the stored field name
			// beside it.
			for (String[] k : keys) {
				if (p.containsKey(k[0])) {
					user.addProperty(k[1], s(p, k[0]));
				}
			}
			return ok(o("result", "修改成功"));
		}
		case "app/uploadavatar": {
			if (user == null) {
				return fail("用户不存在");
			}
			byte[] image;
			try {
				// The MIME decoder tolerates line breaks. Undecodable text is treated like an
				// empty image and refused.
				image = Base64.getMimeDecoder().decode(s(p, "user_avatar"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				return fail("头像上传失败");
			}
			// For example "/res/upload/1101-9001.png". serveFile() serves it from uploads, and
			// handle() makes it absolute.
			String url = "/res/upload/" + uid + "-" + (++seq) + ".png";
			uploads.put(url, image);
			user.addProperty("avatar", url);
			return ok(o("result", "上传成功", "userAvatar", url));
		}
		case "app/shareUrl":
			if (user == null) {
				return fail("用户不存在");
			}
			return ok(o("inviteKey", "S" + uid, "shareUrl", "/res/invite.html?code=S" + uid, "title", "邀请好友一起学音乐",
					"msg", "注册时填写我的邀请码 S" + uid + "，一起找好老师"));
		// ------------------------------------------------ content
		case "msg/article": {
			JsonObject a = find(objects(data, "articles"), "id", s(p, "article_id"));
			// An unknown article id still succeeds, with an empty url.
			return ok(o("url", a == null ? "" : "/res/article/" + str(a, "id") + ".html"));
		}
		case "msg/articleRecommend": {
			JsonArray list = new JsonArray();
			for (JsonObject a : objects(data, "articles")) {
				if (str(a, "type").equals("0")) {
					continue; // type 0: a fixed page (the user agreement), never recommended
				}
				list.add(o("title", str(a, "title"), "content", str(a, "content"), "type", str(a, "type"),
						"url", "/res/article/" + str(a, "id") + ".html"));
			}
			return ok(o("articleList", list));
		}
		case "msg/loading": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			// A message with no user goes to everyone, and one with a user goes only to that user.
			// Its status depends on whether this user opened it through msg/detail.
			for (JsonObject m : newestFirst(objects(data, "messages"))) {
				if (str(m, "user").isEmpty() || str(m, "user").equals(uid)) {
					list.add(message(m, uid));
				}
			}
			return ok(o("messageshortlist", page(list, p)));
		}
		case "msg/detail": {
			JsonObject m = find(objects(data, "messages"), "id", s(p, "id"));
			if (m == null || !(str(m, "user").isEmpty() || str(m, "user").equals(uid))) {
				return fail("消息不存在");
			}
			// Read state is kept per user, so one user opening a broadcast does not mark it read
			// for others.
			readMessages.add(uid + "|" + str(m, "id"));
			return ok(o("messagedetail", message(m, uid)));
		}
		case "msg/suggestion":
			if (s(p, "content").trim().isEmpty()) {
				return fail("反馈内容不能为空");
			}
			// uid may be "" when no user_id was sent; the text is stored anyway.
			feedback.add(uid + ": " + s(p, "content"));
			return ok(o("result", "感谢您的反馈"));
		case "app/getNewVersion": {
			// result "1" when the data file's latest version is above the caller's version_no.
			JsonObject v = data.getAsJsonObject("latestVersion");
			int latest = v.get("version_no").getAsInt();
			// A missing or non-numeric version_no counts as 0. So with a latest of 12, a caller
			// sending "11" or nothing gets "1", and one sending "12" gets "0".
			return ok(o("result", latest > d(s(p, "version_no"), 0) ? "1" : "0", "version_no", latest,
					"versionString", str(v, "versionString"), "detail", str(v, "detail")));
		}
		case "app/banner":
			return ok(page(objects(data, "banners"), p));
		case "app/artsCircleBanner":
			return ok(page(objects(data, "artsBanners"), p));
		case "app/getcity": {
			JsonArray list = new JsonArray();
			for (JsonObject c : objects(data, "cities")) {
				// An empty p_id matches the cities that have no parent_id, because str() gives ""
				// for a missing key.
				if (str(c, "parent_id").equals(s(p, "p_id"))) {
					list.add(c);
				}
			}
			return ok(o("citylist", list));
		}
		case "app/getclasstype": {
			JsonArray list = new JsonArray();
			for (JsonObject t : objects(data, "classTypes")) {
				list.add(o("id", str(t, "id"), "name", str(t, "name"), "classtypelist", t.get("children")));
			}
			return ok(o("classtypelist", list));
		}
		case "app/getShareInf": {
			JsonObject c = classes.get(s(p, "class_id")), t = teachers.get(s(p, "teacher_id"));
			JsonObject order = order(s(p, "orderNo"));
			// Precedence is class_id, then the order's class, then the teacher, then a generic
			// share.
			if (c == null && order != null) {
				c = classes.get(str(order, "class_id"));
			}
			JsonObject share;
			if (c != null) {
				share = o("share_url", "/res/class/" + str(c, "class_id") + ".html", "title", str(c, "title"),
						"content", str(c, "crowd") + "，" + str(teachers.get(str(c, "teacher")), "realname") + "老师授课",
						"img_url", str(teachers.get(str(c, "teacher")), "avatar"));
			} else if (t != null) {
				share = o("share_url", "/res/teacher/" + str(t, "user_id") + ".html", "title", str(t, "realname") + "老师",
						"content", str(t, "intro_short"), "img_url", str(t, "avatar"));
			} else {
				share = o("share_url", "/res/share.html", "title", "找好老师，学音乐", "content", "海量音乐老师任你挑选",
						"img_url", "/res/img/blue.png");
			}
			JsonObject result = o("shareInf", share);
			if (t != null) {
				// TeacherDetailNewActivity asks for a teacher's classes through this path (type "1" one-to-one, "2" group).
				result.add("classshortlist", classShortList(str(t, "user_id"), "", "2".equals(s(p, "type")) ? "2" : "1"));
			}
			return ok(result);
		}
		// ------------------------------------------------ teachers
		case "app/teacher/loading":
			return ok(o("teachershortlist", page(findTeachers(p), p)));
		case "app/teacher/detail": {
			// Here user_id names the teacher, and student_id is the viewer whose favourite is
			// checked.
			JsonObject t = teachers.get(uid);
			if (t == null) {
				return fail("老师不存在");
			}
			JsonObject d = teacherShort(t, s(p, "latitude"), s(p, "longitude"));
			String sid = s(p, "student_id");
			JsonArray banners = new JsonArray();
			// The banner list is the teacher's banner, then the avatar, then the media entries as
			// stored.
			banners.add(o("type", "0", "img", str(t, "banner"), "url", ""));
			banners.add(o("type", "0", "img", str(t, "avatar"), "url", ""));
			// A teacher's videos ("-2") and pages ("-1"): img is the cover, url what opens.
			for (JsonObject m : objects(t, "media")) {
				banners.add(m);
			}
			copy(d, o("introduce", str(t, "introduce"), "introduce_personal_achiev", str(t, "achiev"),
					"introduce_teaching_ideas", str(t, "ideas"), "introduce_teaching_achiev", str(t, "teaching_achiev"),
					"user_avatar", str(t, "avatar"), "telephone", str(t, "phone"),
					"is_favorite", favorites.contains(sid + "|2|" + uid) ? "1" : "0", "identify_status", str(t, "identify"),
					"more_url", "/res/teacher/" + uid + ".html", "is_set_class_time", str(t, "class_time").isEmpty() ? "0" : "1",
					"user_banners", banners, "shareInf", o("share_url", "/res/teacher/" + uid + ".html",
							"title", str(t, "realname") + "老师", "content", str(t, "intro_short"), "img_url", str(t, "avatar"))));
			return ok(d);
		}
		case "app/teacher/evaluate": {
			List<JsonObject> list = filter(evaluations, "teacher", uid);
			Set<String> people = new TreeSet<String>();
			double[] sum = new double[4];
			for (JsonObject e : list) {
				people.add(str(e, "user"));
				String[] keys = { "assess", "ontime", "face", "prepare" };
				for (int i = 0; i < 4; i++) {
					sum[i] += e.get(keys[i]).getAsDouble();
				}
			}
			// max(…, 1) avoids dividing by zero: with no evaluations every index is "0.0". Two
			// evaluations with assess 4 and 5 give "4.5".
			int n = Math.max(list.size(), 1);
			return ok(o("user_id", uid, "eva_num", list.size(), "eva_user_num", people.size(),
					"eva_assess_index", f1(sum[0] / n), "eva_ontime_index", f1(sum[1] / n),
					"eva_face_index", f1(sum[2] / n), "eva_prepare_index", f1(sum[3] / n)));
		}
		case "app/teacher/evaluatelist": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject e : newestFirst(filter(evaluations, "teacher", uid))) {
				list.add(o("e_user_name", name(str(e, "user")), "e_user_avatar", avatar(str(e, "user")),
						"evaluate_note", str(e, "note"), "evaluate_face", str(e, "face"), "evaluate_ontime", str(e, "ontime"),
						"evaluate_prepare", str(e, "prepare"), "evaluate_time", t(e.get("time").getAsLong())));
			}
			// total counts all evaluations, while the list is cut to the requested page.
			return ok(o("pagination", o("total", list.size()), "evaluatelist", page(list, p)));
		}
		case "app/teacher/classshortlist":
			// A null mode lists every class of the teacher; student_id decides the bought flag.
			return ok(o("classshortlist", classShortList(uid, s(p, "student_id"), null)));
		case "app/getClassTime": {
			JsonObject t = teachers.get(uid);
			return t == null ? fail("老师不存在") : ok(o("classTime", str(t, "class_time")));
		}
		case "app/teacher/teacherClassList": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject c : classes.values()) {
				// Only group classes, filtered by city when citycode is sent. Each gets one price
				// of type "4".
				if (str(c, "mode").equals("2") && (s(p, "citycode").isEmpty() || str(c, "city").equals(s(p, "citycode")))) {
					JsonArray prices = new JsonArray();
					prices.add(o("type", "4", "typeprice", str(c, "price")));
					list.add(o("class_number", str(c, "class_number"), "user_id", str(c, "teacher"), "tag", str(c, "tag"),
							"img_path", str(c, "img"), "class_id", str(c, "class_id"), "name", str(c, "name"),
							"class_title", str(c, "title"), "teach_typeprice_json", prices));
				}
			}
			return ok(o("teacherClassList", page(list, p)));
		}
		// ------------------------------------------------ favorites
		case "app/addfavorites":
		case "app/getfavorites": {
			// The two routes read the id from differently named parameters, exactly as written
			// here.
			String id = s(p, route.equals("app/addfavorites") ? "relevance_id" : "relevante_id");
			String type = s(p, "type"), key = uid + "|" + type + "|" + id;
			if (user == null) {
				return fail("请先登录");
			}
			// Type "2" means a teacher id; any other type is checked against class ids.
			if (!(type.equals("2") ? teachers : classes).containsKey(id)) {
				return fail("收藏对象不存在");
			}
			if (route.equals("app/getfavorites")) {
				boolean on = favorites.contains(key);
				// The check reports "not a favourite" with code 0.
				return answer(on ? CODE_OK : CODE_FAIL, on ? "已收藏" : "未收藏", o("result", on ? 1 : 0));
			}
			// The detail screen has one star button: it adds, and a second tap takes the favourite away (NOK).
			if (favorites.remove(key)) {
				return answer(CODE_FAIL, "已取消收藏", o("result", "已取消收藏", "is_favorite", 0));
			}
			favorites.add(key);
			return ok(o("result", "收藏成功", "is_favorite", 1));
		}
		case "app/getmyfavorites": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String key : favorites) {
				String[] f = key.split("\\|");
				if (!f[0].equals(uid)) {
					continue;
				}
				JsonObject c = classes.get(f[2]), t = teachers.get(f[1].equals("2") ? f[2] : str(c, "teacher"));
				// Inserting at index 0 while walking the favourites in the order they were added
				// puts the newest favourite first.
				list.add(0, f[1].equals("2")
						? o("relavant_avatar", str(t, "avatar"), "relavant_id", f[2], "relavant_introduce", str(t, "intro_short"),
								"relavant_name", str(t, "realname"), "relavant_type", "2", "sex", str(t, "sex"),
								"relavant_classtype", typeName(str(t, "type")), "meta_data", f[2])
						: o("relavant_avatar", str(c, "img").isEmpty() ? str(t, "avatar") : str(c, "img"), "relavant_id", f[2],
								"relavant_introduce", str(c, "title"), "relavant_name", str(c, "name"), "relavant_type", f[1],
								"sex", str(t, "sex"), "relavant_classtype", typeName(str(t, "type")), "meta_data", str(t, "user_id")));
			}
			return ok(o("favoriteslist", page(list, p)));
		}
		case "app/delfavorites":
			// The favourites screen sends type "2" for classes too: a class favourite goes by its id.
			if (!favorites.remove(uid + "|" + s(p, "type") + "|" + s(p, "relevance_id"))
					&& !favorites.remove(uid + "|1|" + s(p, "relevance_id"))) {
				return fail("该收藏不存在");
			}
			return ok(o("result", "1"));
		// ------------------------------------------------ lessons
		case "app/course/studentDaySchedule": {
			long today = midnight(System.currentTimeMillis());
			// Today and tomorrow: the window is [midnight, midnight + 2 days).
			return ok(o("lessoninfshort", lessonsBetween(uid, today, today + 2 * DAY)));
		}
		case "app/course/studentOneDaySchedule": {
			// An unparsable day falls back to today's midnight (see parseDate).
			long day = parseDate(s(p, "day"), "yyyyMMdd");
			return ok(o("lessoninfshort", lessonsBetween(uid, day, day + DAY)));
		}
		case "app/course/studentOneMonthSchedule": {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(parseDate(s(p, "month"), "yyyyMM"));
			long from = c.getTimeInMillis();
			c.add(Calendar.MONTH, 1);
			Set<Integer> days = new TreeSet<Integer>();
			for (JsonObject l : filter(lessons, "user", uid)) {
				long start = l.get("start").getAsLong();
				if (start >= from && start < c.getTimeInMillis()) {
					Calendar d = Calendar.getInstance();
					d.setTimeInMillis(start);
					days.add(d.get(Calendar.DAY_OF_MONTH));
				}
			}
			// Day numbers, sorted and without duplicates: lessons on the 3rd, 17th and 17th give
			// "3,17".
			return ok(o("result", join(days)));
		}
		case "app/course/toEvaluate": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			int toEvaluate = 0;
			for (JsonObject l : newestFirst(filter(lessons, "user", uid))) {
				// Only finished lessons are listed; toEvaluate counts those not yet rated.
				if (!status(l).equals("2")) {
					continue;
				}
				boolean done = l.get("evaluated").getAsBoolean();
				toEvaluate += done ? 0 : 1;
				JsonObject c = classes.get(str(l, "class_id")), t = teachers.get(str(l, "teacher"));
				list.add(o("shareURL", "/res/class/" + str(c, "class_id") + ".html", "imgPath", str(t, "avatar"),
						"lessonId", str(l, "lesson_id"), "lessonStatus", done ? "已评价" : "待评价", "realName", str(t, "realname"),
						"time", format(l.get("start").getAsLong(), "yyyy-MM-dd HH:mm"), "title", str(l, "name"),
						"classType", typeName(str(t, "type")), "classId", str(c, "class_id"), "canBuy", "1", "mode", str(c, "mode")));
			}
			return ok(o("resoultMap", o("toEvaluate", toEvaluate, "overLesson", list.size()), "courseList", page(list, p)));
		}
		case "app/course/getLessonInf": {
			JsonObject l = find(lessons, "lesson_id", s(p, "lesson_id"));
			if (l == null) {
				return fail("课程不存在");
			}
			JsonObject t = teachers.get(str(l, "teacher"));
			return ok(o("lessoninf", o("class_address", str(l, "address"), "lesson_name", str(l, "name"), "lesson_status", status(l),
					"t_id", str(t, "user_id"), "t_name", str(t, "realname"), "teach_type", teachTypeName(str(l, "teach_type")),
					"eva_status", l.get("evaluated").getAsBoolean() ? "1" : "0", "start_time", t(l.get("start").getAsLong()),
					"end_time", t(l.get("end").getAsLong())),
					"shareType", o("shareUrl", "/res/class/" + str(l, "class_id") + ".html", "classType", typeName(str(t, "type")))));
		}
		case "app/course/evaluate": {
			JsonObject l = find(lessons, "lesson_id", s(p, "lesson_id"));
			// A lesson can be rated once, by its own student, and only once status() calls it
			// done.
			if (l == null || !str(l, "user").equals(uid)) {
				return fail("课程不存在");
			}
			if (!status(l).equals("2")) {
				return fail("课程结束后才能评价");
			}
			if (l.get("evaluated").getAsBoolean()) {
				return fail("该课程已评价");
			}
			l.addProperty("evaluated", true);
			// Missing scores default to 5 and are truncated to whole numbers (4.7 becomes 4).
			// assess accepts a comma decimal, so "4,5" gives 4.5; a missing assess gives -1, which
			// means the average of the three.
			addEvaluation(str(l, "teacher"), uid, s(p, "content"), (int) d(s(p, "eva_face_index"), 5),
					(int) d(s(p, "eva_ontime_index"), 5), (int) d(s(p, "eva_prepare_index"), 5),
					d(s(p, "eva_assess_index").replace(',', '.'), -1), System.currentTimeMillis());
			return ok(o("result", "评价成功", "class_id", str(l, "class_id")));
		}
		case "app/course/getcourselessonlist": {
			JsonObject order = order(s(p, "relevant_id"));
			JsonArray list = new JsonArray();
			int n = 0;
			// Lessons are numbered in list order, which is the order they were scheduled. An
			// unknown order gives an empty list.
			for (JsonObject l : order == null ? new ArrayList<JsonObject>() : filter(lessons, "order_id", str(order, "order_id"))) {
				list.add(o("t_id", str(l, "teacher"), "sequence", ++n, "lesson_name", str(l, "name"), "lesson_time_str",
						format(l.get("start").getAsLong(), "yyyy-MM-dd HH:mm") + "-" + format(l.get("end").getAsLong(), "HH:mm")));
			}
			return ok(o("classlessonlist", list));
		}
		// ------------------------------------------------ classes, orders, payment, coupons
		case "app/course/v2/getclassinf": {
			JsonObject c = classes.get(s(p, "class_id"));
			if (c == null) {
				return fail("课程不存在");
			}
			JsonObject t = teachers.get(str(c, "teacher"));
			boolean group = str(c, "mode").equals("2");
			JsonArray img = new JsonArray(), prices = new JsonArray(), mine = new JsonArray();
			img.add(o("imgUrl", group ? str(c, "img") : str(t, "banner")));
			if (group) {
				prices.add(o("type", "4", "typeprice", str(c, "price")));
			} else {
				prices = c.getAsJsonArray("prices");
			}
			// Only the user's usable coupons (type "1") are offered.
			for (JsonObject k : filter(coupons, "user", uid)) {
				if (couponType(k).equals("1")) {
					mine.add(couponJson(k));
				}
			}
			// A group class's head count is the data file's enrolled value plus its paid orders.
			// With enrolled 8, 2 paid orders and max_user 10 the count is 10, which is not below
			// 10, so class_use_flag is "0".
			int enrolled = group ? (int) d(str(c, "enrolled"), 0) + paidOrders(c) : 0;
			String hours = group ? str(c, "class_number") : str(c, "hours");
			return ok(o("img", img, "couponlist", mine, "classinf", o("class_number", hours, "class_title", str(c, "title"),
					"class_address", str(c, "address"), "class_crowd", str(c, "crowd"), "default_hour", hours,
					"max_hour", group ? hours : str(c, "max_hour"), "min_hour", group ? hours : str(c, "min_hour"),
					"min_user_number", group ? str(c, "min_user") : "1", "user_number", group ? str(c, "max_user") : "1",
					"estimated_time", str(c, "estimated_time"),
					"estimated_begin_time", group ? format(startDay + c.get("begin_day").getAsLong() * DAY, "yyyy-MM-dd") : "",
					"user_number_enroll", enrolled, "class_id", str(c, "class_id"),
					"class_use_flag", !group || enrolled < d(str(c, "max_user"), 0) ? "1" : "0", "teach_price_json", prices)));
		}
		case "app/order/v2/getOrderPreference": {
			Object q = quote(p, user);
			if (q instanceof String) {
				return fail((String) q);
			}
			double[] v = (double[]) q;
			// amount is total minus preference; for example 400 and 50 give 350.
			return ok(o("price_total", v[1], "amount", v[1] - v[2], "preference", v[2]));
		}
		case "app/order/v2/createorder1":
		case "app/order/createorder": {
			// The quote is validated before anything is created, so a refused quote leaves no
			// order and no used coupon.
			Object q = quote(p, user);
			if (q instanceof String) {
				return fail((String) q);
			}
			double[] v = (double[]) q;
			JsonObject c = classes.get(s(p, "class_id"));
			JsonObject order = newOrder(uid, c, s(p, "teach_type"), v[0], v[1], v[2], s(p, "coupon_id"), System.currentTimeMillis());
			order.addProperty("channel", s(p, "pay_channel"));
			String no = str(order, "trade_no");
			// When a coupon covers the whole price the order is paid at once and its lessons are
			// scheduled.
			if (v[1] - v[2] <= 0) {
				pay(order);
			}
			boolean paid = order.get("paid").getAsBoolean();
			if (route.equals("app/order/createorder")) {
				// This route returns a charge only when the order is still unpaid, with result as
				// a string; the other route returns result as a number.
				return answer(CODE_OK, "订单已生成", o("charge", paid ? new JsonPrimitive("") : charge(order), "result", paid ? "1" : "0", "orderNo", no));
			}
			return answer(CODE_OK, paid ? "订单已支付" : "订单已生成", o("result", paid ? 1 : 0, "orderNo", no, "class_address", str(c, "address")));
		}
		case "app/order/payOrder": {
			JsonObject order = order(s(p, "orderNo"));
			if (order == null) {
				return fail("订单不存在");
			}
			if (order.get("paid").getAsBoolean()) {
				return ok(o("result", 1));
			}
			// The channel sent last is the one the new charge carries.
			order.addProperty("channel", s(p, "pay_channel"));
			return ok(o("result", 0, "charge", charge(order)));
		}
		case "app/order/getorderlist": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject order : newestFirst(filter(orders, "user", uid))) {
				list.add(orderJson(order));
			}
			return ok(o("classorderlist", page(list, p)));
		}
		case "app/order/getorderdetail": {
			JsonObject order = order(s(p, "order_id"));
			return order == null ? fail("订单不存在") : ok(o("classorder", orderJson(order)));
		}
		case "coupon/getmycouponlist": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject k : newestFirst(filter(coupons, "user", uid))) {
				list.add(couponJson(k));
			}
			return ok(o("couponlist", page(list, p)));
		}
		case "coupon/addcoupon": {
			// The code is trimmed before lookup. The login check comes before the existence and
			// reuse checks.
			JsonObject k = coupon(s(p, "coupon_code").trim());
			if (user == null) {
				return fail("请先登录");
			}
			if (k == null) {
				return fail("优惠码不存在");
			}
			if (usedCodes.contains(str(k, "code"))) {
				return fail("该优惠码已被使用");
			}
			redeem(uid, k, System.currentTimeMillis());
			return ok(o("result", "添加成功"));
		}
		// ------------------------------------------------ arts circle
		case "app/tweet/list":
		case "app/tweet/userTweetlist": {
			// For list the viewer is user_id and every author is shown; for userTweetlist user_id
			// is the author and viewer_id decides isPraise.
			String viewer = route.equals("app/tweet/list") ? uid : s(p, "viewer_id");
			String author = route.equals("app/tweet/list") ? "" : uid;
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject t : newestFirst(tweets)) {
				if (author.isEmpty() || str(t, "user").equals(author)) {
					list.add(tweetJson(t, viewer));
				}
			}
			return ok(o("Pagination", o("total", list.size()), "tweetList", page(list, p)));
		}
		case "app/tweet/tweetDetail": {
			JsonObject t = find(tweets, "id", s(p, "tweet_id"));
			return t == null ? fail("该动态已被撤回") : ok(o("tweetDetail", tweetJson(t, uid)));
		}
		case "app/praise/svaePraise":
		case "app/praise/cancelPraise": {
			JsonObject t = find(tweets, "id", s(p, "data_id"));
			// Both students and teachers may praise. Saving twice keeps one praise, and cancelling
			// a missing one is a no-op that still succeeds.
			if (t == null || user == null && !teachers.containsKey(uid)) {
				return fail(t == null ? "该动态已被撤回" : "请先登录");
			}
			JsonArray praises = t.getAsJsonArray("praises");
			JsonObject mine = find(objects(t, "praises"), "user", uid);
			if (route.endsWith("svaePraise") && mine == null) {
				praises.add(o("id", ++seq, "user", uid, "time", System.currentTimeMillis(), "read", false));
			} else if (route.endsWith("cancelPraise") && mine != null) {
				praises.remove(mine);
			}
			return ok(o("result", "1", "praise_num", praises.size()));
		}
		case "app/tweet/saveComment": {
			JsonObject t = find(tweets, "id", s(p, "t_id"));
			if (t == null) {
				return fail("该动态已被撤回");
			}
			if (s(p, "content").trim().isEmpty()) {
				return fail("评论内容不能为空");
			}
			JsonObject c = o("id", ++seq, "author", uid, "content", s(p, "content"), "time", System.currentTimeMillis(), "read", false);
			// tc_id, when sent, is the id of the comment being replied to.
			if (!s(p, "tc_id").isEmpty()) {
				c.addProperty("reply", s(p, "tc_id"));
			}
			t.getAsJsonArray("comments").add(c);
			return ok(commentJson(t, c));
		}
		case "app/tweet/delComment":
			for (JsonObject t : tweets) {
				JsonObject c = find(objects(t, "comments"), "id", s(p, "comment_id"));
				if (c != null) {
					// Either the commenter or the tweet's owner may delete a comment; the search
					// stops at the first tweet holding that id.
					if (!uid.equals(str(c, "author")) && !uid.equals(str(t, "user"))) {
						return fail("只能删除自己的评论");
					}
					t.getAsJsonArray("comments").remove(c);
					return ok(o("result", "1"));
				}
			}
			return fail("评论不存在");
		case "app/tweet/hasNewTweet":
			return ok(tweetNews(uid));
		case "app/tweet/readTweetNews": {
			// The ids are wrapped in commas so that one id cannot match inside another:
			// "9001,9012" becomes ",9001,9012,", in which ",901," is not found.
			String ids = "," + s(p, "comment_id_list") + "," + s(p, "praise_id_list") + ",";
			// With neither list sent, every notice on the user's own tweets is marked read.
			boolean all = !p.containsKey("comment_id_list") && !p.containsKey("praise_id_list");
			for (JsonObject t : filter(tweets, "user", uid)) {
				for (String list : new String[] { "comments", "praises" }) {
					for (JsonObject n : objects(t, list)) {
						if (all || ids.contains("," + str(n, "id") + ",")) {
							n.addProperty("read", true);
						}
					}
				}
			}
			return ok(o("result", "1"));
		}
		}
		// null tells handle() to retry with the leading segment dropped.
		return null;
	}

	// ---------------------------------------------------------------- answers built from the state

	private JsonObject message(JsonObject m, String uid) {
		// type goes out as a number; Integer.parseInt throws on a non-numeric type, and handle()
		// then answers 500.
		return o("id", str(m, "id"), "status", readMessages.contains(uid + "|" + str(m, "id")) ? "1" : "0",
				"title", str(m, "title"), "type", Integer.parseInt(str(m, "type")), "content", str(m, "content"),
				"createtime", t(m.get("created").getAsLong()));
	}

	private List<JsonObject> findTeachers(Map<String, String> p) {
		String city = s(p, "citycode"), type = s(p, "class_type"), words = s(p, "keywords").trim();
		final String lat = s(p, "latitude"), lng = s(p, "longitude");
		// An unknown or empty city code turns the city filter off instead of matching nothing.
		boolean knownCity = find(objects(data, "cities"), "code", city) != null;
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject t : teachers.values()) {
			String tType = str(t, "type");
			// Empty or "0" means any type; otherwise the teacher's own type or its parent type
			// must match.
			boolean typeOk = type.isEmpty() || type.equals("0") || type.equals(tType) || type.equals(parentType(tType));
			String text = str(t, "realname") + str(t, "intro_short") + str(t, "school") + typeName(tType) + str(t, "location_name");
			// Keywords also match the titles of the teacher's classes, which are appended to the
			// searched text.
			for (JsonObject c : classes.values()) {
				text += str(t, "user_id").equals(str(c, "teacher")) ? str(c, "title") : "";
			}
			if (typeOk && (!knownCity || str(t, "city").equals(city)) && (words.isEmpty() || text.contains(words))) {
				list.add(teacherShort(t, lat, lng));
			}
		}
		// A missing sort_type defaults to 3, which like any value other than 0 or 1 sorts by
		// recommend_index, highest first.
		final int sort = (int) d(s(p, "sort_type"), 3);
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				if (sort == 0) {
					// nearest first; an unknown distance (negative) last
					double da = a.get("distance").getAsDouble(), db = b.get("distance").getAsDouble();
					// A distance of -1 (no position sent) is sorted after every real distance.
					return Double.compare(da < 0 ? Double.MAX_VALUE : da, db < 0 ? Double.MAX_VALUE : db);
				}
				if (sort == 1) {
					// "85%" is read as 85. Ties are broken by the larger comment count.
					int r = Double.compare(d(str(b, "comment_ratio_str").replace("%", ""), 0), d(str(a, "comment_ratio_str").replace("%", ""), 0));
					return r != 0 ? r : b.get("comment_num").getAsInt() - a.get("comment_num").getAsInt();
				}
				return Double.compare(d(str(b, "recommend_index"), 0), d(str(a, "recommend_index"), 0));
			}
		});
		return list;
	}

	/** A teacher as app/teacher/loading lists it (app/teacher/detail adds its own keys to this). */
	private JsonObject teacherShort(JsonObject t, String lat, String lng) {
		String id = str(t, "user_id");
		int good = 0;
		List<JsonObject> evs = filter(evaluations, "teacher", id);
		for (JsonObject e : evs) {
			// An evaluation counts as good when assess is 4 or more.
			good += e.get("assess").getAsDouble() >= 4 ? 1 : 0;
		}
		double min = -1;
		for (JsonObject c : classes.values()) {
			if (str(c, "mode").equals("1") && str(c, "teacher").equals(id)) {
				for (JsonObject price : objects(c, "prices")) {
					double v = d(str(price, "typeprice"), 0);
					// The lowest price across the teacher's one-to-one classes; -1 stays when
					// there is none and gives an empty price_str.
					min = min < 0 || v < min ? v : min;
				}
			}
		}
		double la = d(lat, 0), lo = d(lng, 0), tla = t.get("lat").getAsDouble(), tlo = t.get("lng").getAsDouble();
		long distance = -1;
		// A position of exactly 0,0 (or one not sent) means unknown and leaves the distance at -1.
		if (la != 0 || lo != 0) {
			double dLa = Math.toRadians(tla - la), dLo = Math.toRadians(tlo - lo);
			double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
					+ Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(tla)) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
			// Haversine great-circle distance in metres, with an earth radius of 6,371,000 m.
			distance = Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
		}
		return o("user_id", id, "user_banner", str(t, "banner"), "classtype", typeName(str(t, "type")),
				"price_str", min < 0 ? "" : "¥" + num(min), "introduce_short", str(t, "intro_short"),
				"graduate_institutions", str(t, "school"), "realname", str(t, "realname"), "distance", distance,
				"comment_num", evs.size(), "comment_num_good", good,
				"comment_ratio_str", (evs.isEmpty() ? 100 : good * 100 / evs.size()) + "%", "heat_index", str(t, "heat"),
				"recommend_index", str(t, "recommend"), "user_sex", str(t, "sex"), "teach_age", str(t, "teach_age"),
				"class_hour_sum", str(t, "class_hours"),
				"location", o("latitude", str(t, "lat"), "longitude", str(t, "lng"), "location_name", str(t, "location_name")));
	}

	/** A teacher's classes; mode null = all, "1" one-to-one, "2" group. */
	private JsonArray classShortList(String teacherId, String studentId, String mode) {
		JsonArray list = new JsonArray();
		for (JsonObject c : classes.values()) {
			boolean group = str(c, "mode").equals("2");
			if (str(c, "teacher").equals(teacherId) && (mode == null || mode.equals(str(c, "mode")))) {
				boolean bought = false;
				for (JsonObject order : filter(orders, "user", studentId)) {
					// Bought means any paid order of this student for the class. With an empty
					// studentId normally no orders match.
					bought |= str(order, "class_id").equals(str(c, "class_id")) && order.get("paid").getAsBoolean();
				}
				list.add(o("mode", str(c, "mode"), "class_hour_num", group ? str(c, "class_number") : str(c, "hours"),
						"class_id", str(c, "class_id"), "class_name", str(c, "title"),
						"price_str", "¥" + num(group ? d(str(c, "price"), 0) : unitPrice(c, str(c.getAsJsonArray("prices").get(0).getAsJsonObject(), "type"))),
						"user_class_status", bought ? "1" : "0"));
			}
		}
		return list;
	}

	private JsonArray lessonsBetween(String uid, long from, long to) {
		JsonArray list = new JsonArray();
		List<JsonObject> mine = filter(lessons, "user", uid);
		// Ascending by start; the window is half-open, [from, to).
		Collections.sort(mine, byTime("start", false));
		for (JsonObject l : mine) {
			long start = l.get("start").getAsLong();
			if (start >= from && start < to) {
				String tid = str(l, "teacher");
				list.add(o("start_time", t(start), "end_time", t(l.get("end").getAsLong()), "lesson_name", str(l, "name"),
						"lesson_status", status(l), "lesson_id", str(l, "lesson_id"), "t_avatar", avatar(tid),
						"t_id", tid, "t_name", name(tid)));
			}
		}
		return list;
	}

	/**
	 * "0" in progress, "1" waiting, "2" done. A lesson counts as done from the day after it, so
	 * today's lessons stay on today's list (and off the to-evaluate list) all day.
	 */
	private static String status(JsonObject lesson) {
		long now = System.currentTimeMillis();
		// For example, a lesson that ended yesterday is "2". Today 10:00–11:00 is "0" at 10:30 and
		// "1" again at 15:00, since its end is not before today's midnight.
		if (lesson.get("end").getAsLong() < midnight(now)) {
			return "2";
		}
		return now >= lesson.get("start").getAsLong() && now <= lesson.get("end").getAsLong() ? "0" : "1";
	}

	private void addEvaluation(String teacher, String user, String note, int face, int ontime, int prepare, double assess, long time) {
		// A negative assess is replaced by the average of the three scores: 5, 4 and 3 give 4.0.
		evaluations.add(o("teacher", teacher, "user", user, "note", note, "face", face, "ontime", ontime, "prepare", prepare,
				"assess", assess >= 0 ? assess : (face + ontime + prepare) / 3.0, "time", time));
	}

	/** {hours, total, preference} of an order asked for, or the message that refuses it. */
	private Object quote(Map<String, String> p, JsonObject user) {
		JsonObject c = classes.get(s(p, "class_id"));
		if (user == null) {
			return "请先登录";
		}
		if (c == null) {
			return "课程不存在";
		}
		boolean group = str(c, "mode").equals("2");
		double unit = unitPrice(c, s(p, "teach_type"));
		// The hours default to the class's own count: class_number for a group class, hours
		// otherwise.
		double hours = d(s(p, "pay_hour_num"), group ? d(str(c, "class_number"), 0) : d(str(c, "hours"), 0));
		if (unit < 0) {
			return "该课程不支持此上课方式";
		}
		if (hours <= 0) {
			return "请选择课时数";
		}
		// Hours are rounded up for pricing, so 1.5 hours at 200 gives 400. The coupon is capped at
		// the total: 50 off 400 gives 50, and 500 off 400 gives 400, which makes the amount 0.
		double total = unit * Math.ceil(hours), preference = 0;
		if (!s(p, "coupon_id").isEmpty()) {
			JsonObject k = find(coupons, "id", s(p, "coupon_id"));
			// The coupon must exist, belong to the caller and still be usable.
			if (k == null || !str(k, "user").equals(str(user, "user_id")) || !couponType(k).equals("1")) {
				return "优惠券不可用";
			}
			preference = Math.min(k.get("price").getAsDouble(), total);
		}
		return new double[] { hours, total, preference };
	}

	/** The price of one lesson hour for a teach type ("4" = group class), or -1. */
	private static double unitPrice(JsonObject c, String teachType) {
		if (str(c, "mode").equals("2")) {
			// A group class accepts only teach type "4", at its single price.
			return teachType.equals("4") ? d(str(c, "price"), 0) : -1;
		}
		for (JsonObject price : objects(c, "prices")) {
			if (str(price, "type").equals(teachType)) {
				return d(str(price, "typeprice"), 0);
			}
		}
		return -1;
	}

	private JsonObject newOrder(String uid, JsonObject c, String teachType, double hours, double total, double preference,
			String couponId, long created) {
		int id = ++orderSeq;
		// The trade number is the creation date in yyyyMMdd followed by the order id.
		JsonObject order = o("order_id", String.valueOf(id), "trade_no", format(created, "yyyyMMdd") + id, "user", uid,
				"class_id", str(c, "class_id"), "teach_type", teachType, "hours", hours, "total", total,
				"preference", preference, "coupon_id", couponId, "paid", false, "created", created);
		JsonObject k = find(coupons, "id", couponId);
		// The coupon is marked used as soon as the order is created, whether or not it is paid.
		if (k != null) {
			k.addProperty("used", true);
		}
		orders.add(order);
		return order;
	}

	/** Pays an order and schedules its lessons: weekly at 10:00 from tomorrow (a group class from its start day). */
	private void pay(JsonObject order) {
		// The guard keeps a second payment notice from scheduling the lessons twice.
		if (order.get("paid").getAsBoolean()) {
			return;
		}
		order.addProperty("paid", true);
		JsonObject c = classes.get(str(order, "class_id"));
		// The first lesson day is tomorrow, or for a group class the later of its start day and
		// tomorrow.
		long first = str(c, "mode").equals("2") ? Math.max(startDay + c.get("begin_day").getAsLong() * DAY, midnight(System.currentTimeMillis()) + DAY)
				: midnight(System.currentTimeMillis()) + DAY;
		// Hours are rounded up: 2.5 hours gives 3 one-hour lessons at 10:00 on the first day, 7
		// days later and 14 days later.
		int n = (int) Math.ceil(order.get("hours").getAsDouble());
		for (int i = 0; i < n; i++) {
			addLesson(order, first + i * 7 * DAY + 10 * HOUR);
		}
	}

	private void addLesson(JsonObject order, long start) {
		JsonObject c = classes.get(str(order, "class_id"));
		JsonObject user = users.get(str(order, "user"));
		// Lessons are numbered from the count already attached to the order, so the names read 1,
		// 2, 3… in the order they were added.
		int n = filter(lessons, "order_id", str(order, "order_id")).size() + 1;
		// Teach type "1" uses the student's own address when one is set; otherwise the class
		// address is used.
		String address = str(order, "teach_type").equals("1") && !str(user, "address").isEmpty() ? str(user, "address") : str(c, "address");
		lessons.add(o("lesson_id", String.valueOf(++lessonSeq), "user", str(order, "user"), "teacher", str(c, "teacher"),
				"class_id", str(c, "class_id"), "order_id", str(order, "order_id"), "name", str(c, "name") + " 第" + n + "课",
				"start", start, "end", start + HOUR, "address", address, "teach_type", str(order, "teach_type"), "evaluated", false));
	}

	private int paidOrders(JsonObject c) {
		int n = 0;
		for (JsonObject order : filter(orders, "class_id", str(c, "class_id"))) {
			n += order.get("paid").getAsBoolean() ? 1 : 0;
		}
		return n;
	}

	/** An order by its trade number (orderNo) or its order_id. */
	private JsonObject order(String no) {
		JsonObject order = find(orders, "trade_no", no);
		// Trade numbers are tried before order ids.
		return order != null ? order : find(orders, "order_id", no);
	}

	private JsonObject orderJson(JsonObject order) {
		JsonObject c = classes.get(str(order, "class_id"));
		JsonObject t = teachers.get(str(c, "teacher"));
		double hours = order.get("hours").getAsDouble(), total = order.get("total").getAsDouble();
		boolean done = true;
		List<JsonObject> mine = filter(lessons, "order_id", str(order, "order_id"));
		for (JsonObject l : mine) {
			done &= status(l).equals("2");
		}
		// Unpaid is pending; paid with at least one lesson and every lesson done is finished; any
		// other paid order is in progress.
		String state = !order.get("paid").getAsBoolean() ? "待支付" : done && !mine.isEmpty() ? "交易成功" : "进行中";
		return o("class_address", str(c, "address"), "class_note", str(c, "crowd"), "class_teach_type", str(order, "teach_type"),
				"class_title", str(c, "title"), "mode", str(c, "mode"), "order_id", str(order, "order_id"),
				"order_trade_no", str(order, "trade_no"), "pay_hour", num(hours),
				"price_real", num(total - order.get("preference").getAsDouble()), "price_total", num(total),
				"price_unit", num(total / Math.ceil(hours)), "status", state, "t_avatar", str(t, "avatar"),
				"t_id", str(t, "user_id"), "t_name", str(t, "realname"), "t_phone", str(t, "phone"),
				"class_id", str(c, "class_id"), "refund_phone", str(service, "phone"));
	}

	/** The Ping++ charge the app hands to the payment activity. */
	private JsonObject charge(JsonObject order) {
		JsonObject c = classes.get(str(order, "class_id"));
		String no = str(order, "trade_no");
		// The amount is in cents after the coupon: (400 − 50) × 100 gives 35000.
		long cents = Math.round((order.get("total").getAsDouble() - order.get("preference").getAsDouble()) * 100);
		return o("id", "ch_" + no, "object", "charge", "orderNo", no, "order_no", no, "amount", cents,
				"channel", str(order, "channel"), "currency", "cny", "subject", str(c, "title"), "body", str(c, "name"),
				"paid", false, "livemode", false, "created", System.currentTimeMillis() / 1000,
				"credential", o("object", "credential", str(order, "channel"), new JsonObject()));
	}

	private JsonObject coupon(String code) {
		for (JsonObject k : objects(data, "coupons")) {
			// Matched against the data file's coupon templates, ignoring case.
			if (str(k, "code").equalsIgnoreCase(code)) {
				return k;
			}
		}
		return null;
	}

	private void redeem(String uid, JsonObject k, long time) {
		usedCodes.add(str(k, "code"));
		coupons.add(o("id", String.valueOf(++couponSeq), "user", uid, "code", str(k, "code"), "name", str(k, "name"),
				"note", str(k, "note"), "price", k.get("price").getAsDouble(), "created", time,
				"end", midnight(time) + (k.get("days").getAsLong() + 1) * DAY - 1000, "used", false));
	}

	/** "0" used, "1" usable, "2" expired, as MyCouponAdapter reads them. */
	private static String couponType(JsonObject k) {
		// Used is checked before expiry, so a used coupon shows "0" even after it expires.
		return k.get("used").getAsBoolean() ? "0" : System.currentTimeMillis() > k.get("end").getAsLong() ? "2" : "1";
	}

	private static JsonObject couponJson(JsonObject k) {
		return o("coupon_name", str(k, "name"), "coupon_note", str(k, "note"), "coupon_price", k.get("price").getAsDouble(),
				"id", str(k, "id"), "type", couponType(k), "create_time", t(k.get("created").getAsLong()),
				"start_time", t(k.get("created").getAsLong()), "end_time", t(k.get("end").getAsLong()));
	}

	private JsonObject tweetJson(JsonObject t, String viewer) {
		JsonArray photos = new JsonArray(), praise = new JsonArray(), comment = new JsonArray();
		for (JsonElement photo : t.getAsJsonArray("photos")) {
			photos.add(o("img_path", photo.getAsString()));
		}
		for (JsonObject pr : objects(t, "praises")) {
			praise.add(o("username", name(str(pr, "user")), "user_id", str(pr, "user")));
		}
		for (JsonObject c : objects(t, "comments")) {
			comment.add(commentJson(t, c));
		}
		String author = str(t, "user");
		return o("tweet", o("id", t.get("id").getAsInt(), "img_path", avatar(author), "content", str(t, "content"),
				"realname", name(author), "className", str(t, "className"), "location", str(t, "location"), "user_id", author,
				"isPraise", find(objects(t, "praises"), "user", viewer) != null, "shareUrl", "/res/tweet/" + str(t, "id") + ".html",
				"stuff", str(t, "stuff"), "resourceList", photos, "create_time", t(t.get("created").getAsLong())),
				"praise", praise, "comment", comment);
	}

	/** author = the commenter; user_id and comments = the user and name replied to. */
	private JsonObject commentJson(JsonObject t, JsonObject c) {
		// A comment with no reply looks up "", finds nothing, and leaves user_id and comments as
		// "".
		JsonObject to = find(objects(t, "comments"), "id", str(c, "reply"));
		return o("content", str(c, "content"), "id", str(c, "id"), "author", str(c, "author"), "user_id", str(to, "author"),
				"realname", name(str(c, "author")), "comments", name(str(to, "author")));
	}

	/** Praises and comments by others on a user's tweets that the user has not read yet. */
	private JsonObject tweetNews(String uid) {
		JsonArray details = new JsonArray();
		List<String> allComments = new ArrayList<String>(), allPraises = new ArrayList<String>();
		JsonObject latest = null;
		boolean latestIsComment = false;
		for (JsonObject t : filter(tweets, "user", uid)) {
			List<String> cs = new ArrayList<String>(), ps = new ArrayList<String>();
			for (String list : new String[] { "comments", "praises" }) {
				for (JsonObject n : objects(t, list)) {
					String who = str(n, list.equals("comments") ? "author" : "user");
					// Notices by the owner on their own tweets are ignored, and so is anything
					// already read.
					if (!n.get("read").getAsBoolean() && !who.equals(uid)) {
						(list.equals("comments") ? cs : ps).add(str(n, "id"));
						// ">=" lets a later-scanned notice with an equal time win; within a tweet,
						// praises are scanned after comments.
						if (latest == null || n.get("time").getAsLong() >= latest.get("time").getAsLong()) {
							latest = n;
							latestIsComment = list.equals("comments");
						}
					}
				}
			}
			if (cs.size() + ps.size() > 0) {
				JsonArray photos = t.getAsJsonArray("photos");
				details.add(o("tweet_praise_num", ps.size(), "tweet_comment_num", cs.size(), "tweet_is_retract", "0",
						"praise_id_list", join(ps), "tweet_news_str", (cs.size() + ps.size()) + "条新消息", "tweet_id", str(t, "id"),
						"tweet_img", photos.size() > 0 ? photos.get(0).getAsString() : "", "comment_id_list", join(cs),
						"tweet_content", str(t, "content")));
				allComments.addAll(cs);
				allPraises.addAll(ps);
			}
		}
		int n = allComments.size() + allPraises.size();
		JsonObject result = o("result", n > 0 ? 1 : 0, "tweet_news_detail_list", details);
		if (latest != null) {
			String who = str(latest, latestIsComment ? "author" : "user");
			result.add("tweet_news_short", o("news_str", n + "条新消息", "praiseNum", allPraises.size(), "commentNum", allComments.size(),
					"latestSenderName", name(who), "latestmsg", latestIsComment ? str(latest, "content") : "赞了你的动态",
					"latestSenderId", who, "comment_id_list_all", join(allComments), "praise_id_list_all", join(allPraises),
					"latestUpdatTime", t(latest.get("time").getAsLong())));
		}
		return result;
	}

	private JsonObject person(String id) {
		JsonObject u = users.get(id);
		if (u == null && teachers.containsKey(id)) {
			JsonObject t = teachers.get(id);
			u = o("name", str(t, "realname"), "avatar", str(t, "avatar"));
		}
		// Students come first, then teachers, then the service account. An unknown id gives an
		// empty object, so name() and avatar() return "".
		return u != null ? u : str(service, "user_id").equals(id) ? service : new JsonObject();
	}

	private String name(String id) {
		return str(person(id), "name");
	}

	private String avatar(String id) {
		return str(person(id), "avatar");
	}

	/** The lesson screen shows teach_type as it comes: the name of the teaching way. */
	private static String teachTypeName(String teachType) {
		String[] names = { "学生上门", "老师上门", "教学中心授课", "班课" };
		// Teach types 1 to 4 map to the four names in order; anything else gives "".
		int i = (int) d(teachType, 0);
		return i >= 1 && i <= 4 ? names[i - 1] : "";
	}

	private String typeName(String id) {
		for (JsonObject t : objects(data, "classTypes")) {
			JsonObject child = find(objects(t, "children"), "id", id);
			// Only a child's name is returned; an id that equals its parent's own id gives "".
			if (child != null && !str(t, "id").equals(id)) {
				return str(child, "name");
			}
		}
		return "";
	}

	private String parentType(String id) {
		for (JsonObject t : objects(data, "classTypes")) {
			if (find(objects(t, "children"), "id", id) != null) {
				return str(t, "id");
			}
		}
		return "";
	}

	// ---------------------------------------------------------------- small helpers

	private static JsonObject ok(JsonElement data) {
		return answer(CODE_OK, "", data);
	}

	private static JsonObject fail(String message) {
		return answer(CODE_FAIL, message, new JsonObject());
	}

	private static JsonObject answer(int code, String message, JsonElement data) {
		// Every reply has the same three keys, and data is always present (an empty object on
		// failure).
		return o("code", code, "message", message, "data", data);
	}

	/** A JSON object from key, value pairs; null becomes "". */
	private static JsonObject o(Object... kv) {
		JsonObject r = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			// null becomes "". Numbers and booleans keep their JSON type, and anything else is
			// stored as its toString().
			r.add((String) kv[i], v == null ? new JsonPrimitive("") : v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v)
					: v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
		}
		return r;
	}

	private static void copy(JsonObject to, JsonObject from) {
		for (Map.Entry<String, JsonElement> e : from.entrySet()) {
			// Keys already present in the target are overwritten.
			to.add(e.getKey(), e.getValue());
		}
	}

	/** A time as the app reads it: {"time": ms}. */
	private static JsonObject t(long ms) {
		return o("time", ms);
	}

	private static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		// A missing key or JSON null gives "", and arrays and objects give their JSON text, so
		// callers never get null.
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static String s(Map<String, String> p, String key) {
		String v = p.get(key);
		return v == null ? "" : v;
	}

	private static double d(String s, double def) {
		try {
			// The text is trimmed first; text that is not a number gives the default.
			return Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	private static String num(double v) {
		// Whole values lose the decimals (150.0 becomes "150"); others keep two (99.5 becomes
		// "99.50").
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
	}

	private static String f1(double v) {
		return String.format(Locale.US, "%.1f", v);
	}

	private static String join(Iterable<?> items) {
		StringBuilder b = new StringBuilder();
		for (Object item : items) {
			b.append(b.length() > 0 ? "," : "").append(item);
		}
		return b.toString();
	}

	private static List<JsonObject> objects(JsonObject o, String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		if (o != null && o.has(key)) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private static JsonObject find(List<JsonObject> list, String key, String value) {
		for (JsonObject o : list) {
			// Compared as text, so a numeric id 9001 matches the parameter "9001".
			if (str(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
		List<JsonObject> r = new ArrayList<JsonObject>();
		for (JsonObject o : list) {
			if (str(o, key).equals(value)) {
				r.add(o);
			}
		}
		return r;
	}

	/** Newest first by "created" or "time"; the list's own order otherwise. */
	private static List<JsonObject> newestFirst(List<JsonObject> list) {
		List<JsonObject> r = new ArrayList<JsonObject>(list);
		// Reversing before the stable sort makes entries with equal times come out last-added
		// first.
		Collections.reverse(r);
		// The key is chosen from the first entry: "created", else "start", else "time". An entry
		// without it counts as time 0.
		Collections.sort(r, byTime(r.isEmpty() || r.get(0).has("created") ? "created" : r.get(0).has("start") ? "start" : "time", true));
		return r;
	}

	private static Comparator<JsonObject> byTime(final String key, final boolean newest) {
		return new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				long x = a.has(key) ? a.get(key).getAsLong() : 0, y = b.has(key) ? b.get(key).getAsLong() : 0;
				return newest ? Long.compare(y, x) : Long.compare(x, y);
			}
		};
	}

	/** The page asked for by limit and offset; a negative limit means all of it. */
	private static JsonArray page(List<JsonObject> list, Map<String, String> p) {
		// Limit 10 with offset 20 gives indices 20 to 29. A negative offset counts as 0, and a
		// missing limit returns everything from the offset.
		int limit = (int) d(s(p, "limit"), -1), offset = Math.max((int) d(s(p, "offset"), 0), 0);
		JsonArray r = new JsonArray();
		for (int i = offset; i < list.size() && (limit < 0 || i < offset + limit); i++) {
			r.add(list.get(i));
		}
		return r;
	}

	/** The time of a data entry: today's midnight at start plus "day" days and "hour" (plus extra) hours. */
	private long at(JsonObject o, int extraHours) {
		long day = o.has("day") ? o.get("day").getAsLong() : 0, hour = o.has("hour") ? o.get("hour").getAsLong() : 0;
		// For example day -1, hour 14 and extra 9 give startDay minus one day plus 23 hours.
		return startDay + day * DAY + (hour + extraHours) * HOUR;
	}

	private static long midnight(long ms) {
		// Uses the JVM's default time zone, as do format() and parseDate().
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	private static String format(long ms, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(ms);
	}

	private static long parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text).getTime();
		} catch (java.text.ParseException e) {
			// Any text that does not parse gives today's midnight.
			return midnight(System.currentTimeMillis());
		}
	}
}
