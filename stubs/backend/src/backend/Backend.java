/*
 * 后台替身：stands in for the app's backend server, which can't be had. A plain JDK HTTP server on
 * 127.0.0.1 that answers the sub-URLs of shared/server-contract.md from state kept in memory,
 * seeded from stubs/backend/data/seed.json (system property "backend.data" names another file).
 * Start: new Backend(port).start() (port 0 = any free port, see getPort()), or main(args) on
 * args[0] or 8086. The SMS gateway is stood in for by captchaFor(mobile) and the log.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

	/** 每个手机号最近一次发出的短信验证码 */
	static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();

	/** 测试和运行读取某手机号最近的短信验证码（短信网关的替身） */
	public static String captchaFor(String mobile) {
		return CAPTCHAS.get(mobile);
	}

	/** 测试发布一个版本：之后 /getSoftVersion.do 向更旧的客户端宣布它，/apk/ 提供它的安装包 */
	public void release(String version, boolean updateFlag) throws JSONException {
		data.optJSONObject("release").put("version", version).put("updateFlag", updateFlag).put("apk", "cydatra-" + version + ".apk");
	}

	/** 各星级（0-5）推广者每次分享的单价，与客户端最低预算表一致 */
	static final double[] PRICE = { 0.30, 0.50, 0.55, 0.60, 0.65, 0.70 };

	interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** 拒绝请求：code 2，客户端 toast 中文提示 */
	static class Refuse extends RuntimeException {
		Refuse(String msg) {
			super(msg);
		}
	}

	/** 操作成功：code 0，客户端 toast 这段文字 */
	static class Done {
		final String text;

		Done(String text) {
			this.text = text;
		}
	}

	/** 一次 POST：表单字段、上传文件和调用者（头 user_id / user_type） */
	static class Req {
		final Map<String, String> form = new HashMap<>();
		String uid, ut, base, version;
		byte[] file;

		/** 缺省、空白和文本 "null" 都当作 "" */
		String s(String key) {
			String v = form.get(key);
			return v == null || v.trim().equals("null") ? "" : v.trim();
		}

		int i(String key) {
			try {
				return (int) Double.parseDouble(s(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	final Map<String, Handler> routes = new HashMap<>();
	final JSONObject data;
	final List<JSONObject> users = new ArrayList<>(), cards = new ArrayList<>(), docs = new ArrayList<>(),
			tasks = new ArrayList<>(), records = new ArrayList<>(), ledger = new ArrayList<>(),
			suggests = new ArrayList<>(), previews = new ArrayList<>();
	final Map<String, byte[]> uploads = new HashMap<>();
	/** 新提交的文案在这段时间后由替身审核（数据里的 review_seconds；测试可改） */
	public long reviewMillis;
	private int seq = 10000;
	private final int wantedPort;
	private HttpServer server;

	public Backend(int port) {
		wantedPort = port;
		data = load();
		try {
			seed();
		} catch (JSONException e) {
			throw new IllegalStateException("bad seed data", e);
		}
		Accounts.routes(this);
		Tasks.routes(this);
	}

	private void seed() throws JSONException {
		reviewMillis = data.optLong("review_seconds") * 1000;
		long now = System.currentTimeMillis();
		JSONArray a = data.optJSONArray("users");
		for (int i = 0; i < a.length(); i++) {
			JSONObject u = copy(a.optJSONObject(i));
			users.add(u);
			if (u.optDouble("recharge", 0) > 0)
				pay(u, u.optDouble("recharge"), "账户充值", "recharge", "");
		}
		a = data.optJSONArray("docs");
		for (int i = 0; i < a.length(); i++)
			docs.add(copy(a.optJSONObject(i)).put("created", now - 86400000L).put("submitted", now));
		a = data.optJSONArray("tasks");
		for (int i = 0; i < a.length(); i++) {
			JSONObject t = copy(a.optJSONObject(i));
			for (String k : new String[] { "start_date", "end_date", "reward_start", "reward_end" })
				if (t.opt(k) instanceof Number)
					t.put(k, day(t.optInt(k)));
			JSONObject d = find(docs, "id", t.optString("doc"));
			snapshot(t, d).put("ut", d.optString("ut")).put("uid", d.optString("uid")).put("created", now - 3600000L);
			tasks.add(t);
			if (t.optInt("fee_flag") == 0)
				pay(user(t.optString("ut"), t.optString("uid")), -t.optDouble("total"), "发布任务《" + t.optString("title") + "》", "publish", t.optString("id"));
		}
		a = data.optJSONArray("records");
		for (int i = 0; i < a.length(); i++) {
			JSONObject r = record(find(tasks, "id", a.optJSONObject(i).optString("task")), a.optJSONObject(i).optString("dy"), a.optJSONObject(i).optInt("status"));
			Iterator<String> keys = a.optJSONObject(i).keys();
			while (keys.hasNext()) {
				String k = keys.next();
				r.put(k, a.optJSONObject(i).opt(k));
			}
			if (r.optDouble("income") > 0)
				pay(user("dy", r.optString("dy")), r.optDouble("income"), "分享收入《" + find(tasks, "id", r.optString("task")).optString("title") + "》", "share", r.optString("task"));
		}
		a = data.optJSONArray("cards");
		for (int i = 0; i < a.length(); i++)
			cards.add(copy(a.optJSONObject(i)));
	}

	static JSONObject load() {
		try {
			for (String path : new String[] { System.getProperty("backend.data", ""), "stubs/backend/data/seed.json", "data/seed.json" })
				if (!path.isEmpty() && Files.exists(Paths.get(path)))
					return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
			try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed data not found: run from the project or set -Dbackend.data=<seed.json>", e);
		}
	}

	public Backend start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
		server.createContext("/", ex -> {
			try {
				serve(ex);
			} catch (Throwable t) {
				t.printStackTrace();
			} finally {
				ex.close();
			}
		});
		server.start();
		log("listening on port " + getPort());
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8086).start();
	}

	static void log(String s) {
		System.out.println("[backend] " + s);
	}

	// ---------------------------------------------------------------- HTTP

	void serve(HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		if (ex.getRequestMethod().equals("GET")) {
			get(ex, path, base);
			return;
		}
		Handler h = routes.get(path);
		if (h == null) {
			send(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Req r = new Req();
		r.base = base;
		r.uid = header(ex, "user_id");
		r.ut = header(ex, "user_type");
		r.version = header(ex, "client_version");
		parseBody(ex, r);
		int code = 1;
		String msg;
		try {
			Object out = h.handle(r);
			if (out instanceof Done) {
				code = 0;
				msg = ((Done) out).text;
			} else {
				msg = String.valueOf(abs(out, base));
			}
		} catch (Refuse e) {
			code = 2;
			msg = e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			code = 2;
			msg = "服务器繁忙，请稍后再试";
		}
		JSONObject env = new JSONObject().put("code", code).put("timestamp", System.currentTimeMillis()).put("message", msg);
		log(path + " " + r.ut + ":" + r.uid + " " + r.form + (r.file != null ? " +" + r.file.length + " bytes" : "") + " -> " + env);
		send(ex, 200, "application/json;charset=UTF-8", env.toString().getBytes(StandardCharsets.UTF_8));
	}

	static String header(HttpExchange ex, String name) {
		String v = ex.getRequestHeaders().getFirst(name);
		return v == null ? "" : v.trim();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** 表单（urlencoded, UTF-8）或 multipart：文件部分 filename="" 也照读原始字节 */
	static void parseBody(HttpExchange ex, Req r) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = header(ex, "Content-Type");
		if (!type.startsWith("multipart/")) {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					r.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			return;
		}
		byte[] delim = ("\r\n--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(StandardCharsets.ISO_8859_1);
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		int at = indexOf(all, delim, 0);
		while (at >= 0) {
			int start = at + delim.length + 2;
			int next = indexOf(all, delim, start);
			if (next < 0)
				break;
			int head = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String headers = new String(all, start, head - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(all, head + 4, next);
			String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename="))
				r.file = content;
			else
				r.form.put(name, new String(content, StandardCharsets.UTF_8));
			at = next;
		}
	}

	static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** 替身提供的文件：图片、上传的图片、网页、阅读统计页和安装包 */
	void get(HttpExchange ex, String path, String base) throws IOException, JSONException {
		String[] p = path.split("/");
		String key = p.length > 2 ? p[2] : "";
		byte[] bytes = null;
		String type = "text/html;charset=UTF-8", html = null;
		if (p.length > 2 && p[1].equals("img")) {
			bytes = png(key.hashCode());
			type = "image/png";
		} else if (p.length > 2 && p[1].equals("upload") && uploads.containsKey(key)) {
			bytes = uploads.get(key);
			type = "image/jpeg";
		} else if (p.length > 2 && p[1].equals("apk") && key.equals(data.optJSONObject("release").optString("apk"))) {
			bytes = ("PK\u0003\u0004 stand-in APK " + key).getBytes(StandardCharsets.ISO_8859_1);
			type = "application/vnd.android.package-archive";
		} else if (p.length > 2 && p[1].equals("page") && data.optJSONObject("pages").has(key)) {
			JSONObject page = data.optJSONObject("pages").optJSONObject(key);
			html = html(page.optString("title"), "", page.optString("body"), "");
			if (page.has("share"))
				html = html.replace("</body>", shareControls(abs(new JSONObject(page.optString("share")), base)) + "</body>");
		} else if (p.length > 2 && (p[1].equals("doc") || p[1].equals("preview") || p[1].equals("task"))) {
			JSONObject d = find(p[1].equals("doc") ? docs : p[1].equals("task") ? tasks : previews, "id", key);
			if (d != null)
				html = html(d.optString("title"), d.optString("icon"), d.optString("content"), d.optString("imgs_url"));
		} else if (p.length > 2 && p[1].equals("read") && find(records, "id", key) != null) {
			JSONObject r = find(records, "id", key);
			r.put("reads", r.optInt("reads") + 1);
			JSONObject t = find(tasks, "id", r.optString("task"));
			html = html(t.optString("title"), t.optString("icon"), t.optString("content"), t.optString("imgs_url"));
		}
		if (html != null)
			bytes = abs(html, base).toString().getBytes(StandardCharsets.UTF_8);
		if (bytes == null)
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, type, bytes);
	}

	static String html(String title, String icon, String content, String imgs) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>").append(esc(title))
				.append("</title></head><body><h2>").append(esc(title)).append("</h2>");
		for (String img : (icon + "," + imgs).split(","))
			if (!img.isEmpty())
				b.append("<img src=\"").append(esc(img)).append("\" style=\"width:100%\">");
		return b.append("<p>").append(esc(content).replace("\n", "<br>")).append("</p></body></html>").toString();
	}

	/** 网页的分享按钮：经 App 的 JS 接口 android 分享到微信好友或朋友圈，App 回调下面两个函数之一报告结果 */
	static String shareControls(Object share) {
		return "<p><button onclick=\"android.TtyhShareFriendClient(JSON.stringify(share))\">分享给微信好友</button> "
				+ "<button onclick=\"android.TtyhTimeLineClient(JSON.stringify(share))\">分享到朋友圈</button></p><p id=\"share_result\"></p>"
				+ "<script>var share = " + share.toString().replace("</", "<\\/") + ";\n"
				+ "function TtyhShareCallbackSuccess() { document.getElementById('share_result').textContent = '分享成功'; }\n"
				+ "function TtyhShareCallbackFailed() { document.getElementById('share_result').textContent = '分享失败'; }</script>";
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 一张 48x48 的纯色 PNG，颜色由名字决定 */
	static byte[] png(int seed) throws IOException {
		int w = 48;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < w; y++) {
			raw.write(0);
			for (int x = 0; x < w; x++) {
				raw.write(0x40 + (seed >> 16 & 0x7f));
				raw.write(0x40 + (seed >> 8 & 0x7f));
				raw.write(0x40 + (seed & 0x7f));
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw.toByteArray());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		out.write(new byte[] { (byte) (body.length >> 24), (byte) (body.length >> 16), (byte) (body.length >> 8), (byte) body.length });
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}

	static final String OWN = "(?s)/(img|upload|apk|page|doc|preview|task|read)/.*";

	/** 把替身自己的相对地址（"/img/.." 等，也在逗号列表和网页里）变成本次请求可达的绝对地址 */
	static Object abs(Object o, String base) throws JSONException {
		if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			Iterator<String> keys = j.keys();
			List<String> names = new ArrayList<>();
			while (keys.hasNext())
				names.add(keys.next());
			for (String k : names)
				j.put(k, abs(j.opt(k), base));
		} else if (o instanceof JSONArray) {
			JSONArray a = (JSONArray) o;
			for (int i = 0; i < a.length(); i++)
				a.put(i, abs(a.opt(i), base));
		} else if (o instanceof String) {
			String s = (String) o;
			if (s.startsWith("<!DOCTYPE"))
				return s.replace("src=\"/", "src=\"" + base + "/");
			if (s.matches(OWN))
				return String.join(",", Arrays.stream(s.split(",", -1)).map(x -> x.matches(OWN) ? base + x : x).toArray(String[]::new));
		}
		return o;
	}

	// ---------------------------------------------------------------- state helpers

	String newId() {
		return String.valueOf(++seq);
	}

	static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	static JSONObject find(List<JSONObject> list, String key, String value) {
		for (JSONObject o : list)
			if (o.optString(key).equals(value))
				return o;
		return null;
	}

	static List<JSONObject> filter(List<JSONObject> list, Predicate<JSONObject> p) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : list)
			if (p.test(o))
				out.add(o);
		return out;
	}

	JSONObject user(String ut, String id) {
		for (JSONObject u : users)
			if (u.optString("type").equals(ut) && u.optString("id").equals(id))
				return u;
		return null;
	}

	JSONObject byMobile(String ut, String mobile) {
		for (JSONObject u : users)
			if (u.optString("type").equals(ut) && u.optString("mobile").equals(mobile))
				return u;
		return null;
	}

	/** 调用者（头 user_type + user_id），没有登录时拒绝 */
	JSONObject me(Req r) {
		return me(r, r.ut);
	}

	JSONObject me(Req r, String type) {
		JSONObject u = user(type, r.uid);
		if (u == null)
			throw new Refuse("请先登录");
		return u;
	}

	static boolean owns(JSONObject o, JSONObject u) {
		return o.optString("ut").equals(u.optString("type")) && o.optString("uid").equals(u.optString("id"));
	}

	/** 记一笔账：余额、收入和花费都由账目算出 */
	void pay(JSONObject u, double amount, String text, String kind, String task) throws JSONException {
		ledger.add(new JSONObject().put("id", newId()).put("ut", u.optString("type")).put("uid", u.optString("id"))
				.put("amount", amount).put("text", text).put("kind", kind).put("task", task).put("time", System.currentTimeMillis()));
	}

	double sum(JSONObject u, Predicate<JSONObject> p) {
		double s = 0;
		for (JSONObject e : ledger)
			if (owns(e, u) && p.test(e))
				s += e.optDouble("amount");
		return s;
	}

	double balance(JSONObject u) {
		return sum(u, e -> true);
	}

	/** 按 metric 从高到低排在第几（从 1 起） */
	int rank(JSONObject u, Comparator<JSONObject> metric) {
		List<JSONObject> same = filter(users, x -> x.optString("type").equals(u.optString("type")));
		same.sort(metric.reversed());
		return same.indexOf(u) + 1;
	}

	JSONObject record(JSONObject task, String dy, int status) throws JSONException {
		JSONObject u = user("dy", dy);
		JSONObject r = new JSONObject().put("id", newId()).put("task", task.optString("id")).put("dy", dy).put("status", status)
				.put("shares", 0).put("reads", 0).put("income", 0.0).put("gratuity", 0.0).put("ask_price", 0.0).put("reason", "")
				.put("price", PRICE[Math.min(5, Math.max(0, u.optInt("grade")))]).put("created", System.currentTimeMillis());
		records.add(r);
		return r;
	}

	/** 任务里保存发布时文案的内容，文案之后改动或删除都不影响任务 */
	static JSONObject snapshot(JSONObject task, JSONObject doc) throws JSONException {
		for (String k : new String[] { "title", "icon", "content", "imgs_url", "static_url", "ad_type" })
			task.put(k, doc.opt(k));
		if (doc.optInt("url_flag") == 0)
			task.put("static_url", "/task/" + task.optString("id"));
		return task;
	}

	JSONArray kinds(String ids) {
		JSONArray out = new JSONArray(), all = data.optJSONArray("kinds");
		for (String id : ids.split(","))
			for (int i = 0; i < all.length(); i++)
				if (String.valueOf(all.optJSONObject(i).optInt("id")).equals(id.trim()))
					out.put(all.optJSONObject(i));
		return out;
	}

	String regionName(String id) {
		JSONArray all = data.optJSONArray("regions");
		for (int i = 0; i < all.length(); i++)
			if (String.valueOf(all.optJSONObject(i).optInt("id")).equals(id))
				return all.optJSONObject(i).optString("city");
		return "不限";
	}

	JSONObject bank(String id) {
		JSONArray all = data.optJSONArray("banks");
		for (int i = 0; i < all.length(); i++)
			if (all.optJSONObject(i).optString("id").equals(id))
				return all.optJSONObject(i);
		return null;
	}

	// ---------------------------------------------------------------- figures computed from records and the ledger

	JSONObject task(String id) {
		return find(tasks, "id", id);
	}

	/** 推广者领取了（正在进行或已结束） */
	static boolean taken(JSONObject rec) {
		return rec.optInt("status") == 5 || rec.optInt("status") == 6;
	}

	List<JSONObject> recordsOf(JSONObject t) {
		return filter(records, x -> x.optString("task").equals(t.optString("id")));
	}

	List<JSONObject> takenBy(JSONObject dy) {
		return filter(records, x -> x.optString("dy").equals(dy.optString("id")) && taken(x));
	}

	JSONObject myRecord(JSONObject t, JSONObject dy) {
		for (JSONObject x : recordsOf(t))
			if (x.optString("dy").equals(dy.optString("id")))
				return x;
		return null;
	}

	static double total(List<JSONObject> list, String key) {
		double s = 0;
		for (JSONObject o : list)
			s += o.optDouble(key, 0);
		return s;
	}

	/** 任务预算中已经付给推广者的钱 */
	double paid(JSONObject t) {
		return total(recordsOf(t), "income");
	}

	/** 过了有效期，或红包预算已经发完 */
	boolean ended(JSONObject t) {
		return day(0).compareTo(t.optString("end_date")) > 0 || t.optInt("fee_flag") == 0 && t.optDouble("total") - paid(t) < 0.005;
	}

	int taskStatus(JSONObject t) {
		return ended(t) ? 6 : recordsOf(t).stream().anyMatch(Backend::taken) ? 5 : 1;
	}

	int recStatus(JSONObject rec) {
		int s = rec.optInt("status");
		return s == 7 ? 7 : ended(task(rec.optString("task"))) ? 6 : s;
	}

	/** 推广者的总收入：分享收入和打赏 */
	double income(JSONObject dy) {
		return sum(dy, e -> e.optDouble("amount") > 0 && !e.optString("kind").equals("recharge"));
	}

	/** 商家的总花费：各任务已付出的红包和打赏 */
	double cost(JSONObject ad) {
		double s = -sum(ad, e -> e.optString("kind").equals("tip"));
		for (JSONObject t : tasks)
			if (owns(t, ad))
				s += paid(t);
		return s;
	}

	static String money(double v) {
		// 不足半分（含 -0.0）记作 0，免得显示 "-0.00"
		return String.format(Locale.ROOT, "%.2f", Math.abs(v) < 0.005 ? 0 : v);
	}

	static double amount(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			throw new Refuse("请输入正确的金额");
		}
	}

	static String time(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(ms));
	}

	static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	/** 排序：spec 如 "-total"（从高到低）或 "+time"；"" 保持原顺序 */
	static void sort(List<JSONObject> rows, String spec) {
		if (spec == null || spec.isEmpty())
			return;
		Comparator<JSONObject> c = Comparator.comparingDouble(o -> o.optDouble(spec.substring(1), 0));
		rows.sort(spec.startsWith("-") ? c.reversed() : c);
	}

	/**
	 * 分页：updown 2 取游标行之后的一页，1 且有游标取游标之前（更新）的行，否则取第一页；
	 * 页大小取 page_size，没有时 10。
	 */
	static JSONObject page(String key, List<JSONObject> rows, Req r, String cursor) throws JSONException {
		int size = r.i("page_size") > 0 ? r.i("page_size") : 10, from = 0, to;
		String border = r.s("border_id");
		int at = -1;
		for (int i = 0; i < rows.size() && !border.isEmpty(); i++)
			if (rows.get(i).optString(cursor).equals(border))
				at = i;
		if (at >= 0 && r.s("updown").equals("2"))
			from = at + 1;
		to = at >= 0 && r.s("updown").equals("1") ? at : Math.min(rows.size(), from + size);
		JSONArray a = new JSONArray();
		for (int i = from; i < to; i++)
			a.put(rows.get(i));
		return new JSONObject().put(key, a);
	}
}
