// Stand-in for the app's backend: the API under /api/v1, the server pages and the upload service, with all
// state in memory (users and sessions, Q&A, favourites, answer reports, messages, lotteries, files).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Api {
	static final Gson G = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).disableHtmlEscaping().create();
	static final List<String> JIAOCAI = List.of("人教版", "北师大版");
	static final List<String> KEMU = List.of("shuxue", "yuwen", "yingyu", "wuli", "huaxue", "lishi", "zhengzhi", "shengwu", "dili"),
			PRIZES = List.of("谢谢参与", "积分 +10", "笔记本一本", "精美书签");
	static final List<Map<String, Object>> TALKS = List.of(map("content", "每天坚持做五道题，一个月就是一百五十道。"),
			map("content", "错题本是最好的复习资料。"), map("content", "先易后难，考试时别在一道题上卡太久。"));
	static final List<Map<String, Object>> ARTICLES = List.of(
			map("title", "如何整理错题本", "desc", "错题按知识点归类，每周重做一遍。", "url", "https://www.app.example/static/app/article/1.html"),
			map("title", "考前一周怎么复习", "desc", "回到课本和错题，少做新题，保证睡眠。", "url", "https://www.app.example/static/app/article/2.html"));
	static final List<Map<String, Object>> APPS = List.of(
			map("name", "口算练习", "pkg", "com.example.kousuan", "description", "每天十分钟的口算练习",
					"icon", "http://cdn.example/static/img/app/com.example.kousuan.png", "url", "http://cdn.example/static/apk/kousuan.apk"),
			map("name", "单词卡片", "pkg", "com.example.danci", "description", "初中英语词汇卡片",
					"icon", "http://cdn.example/static/img/app/com.example.danci.png", "url", "http://cdn.example/static/apk/danci.apk"));
	static final Map<String, Map<String, Object>> bank = new LinkedHashMap<>();
	// the names of the bank's subjects and modules by code
	static final Map<String, String> NAMES = new HashMap<>();
	static final Map<String, User> users = new LinkedHashMap<>(), sessions = new HashMap<>(), accounts = new HashMap<>();
	static final Map<String, Post> posts = new LinkedHashMap<>();
	static final Map<String, byte[]> files = new ConcurrentHashMap<>();
	// the class store's courses by stage (what the store page lists and the study tab's banners show), and payments made
	static final List<Map<String, Object>> PRODUCTS = List.of(map("id", "c1", "stage", "chuzhong", "title", "中考数学冲刺班", "price", 9900),
			map("id", "c2", "stage", "chuzhong", "title", "初中英语语法精讲", "price", 4900), map("id", "g1", "stage", "gaozhong", "title", "高考数学压轴题", "price", 9900));
	static final Map<String, Map<String, Object>> payments = new HashMap<>();
	static final Map<String, String> sms = new HashMap<>();
	static final Map<String, List<Object>> readDone = new HashMap<>();
	static List<Map<String, Object>> READINGS;
	static final List<String> SCHOOLS = List.of("北京市第四中学", "北京市第八中学", "上海市实验学校", "广州市第二中学", "杭州市第十四中学",
			"杭州市建兰中学", "南京市第一中学", "成都市第七中学");
	static final List<Object> errorReports = new ArrayList<>();
	static final Random rnd = new Random();
	static long seq = 1000, last;

	static final class User {
		String code, nick, token, sex = "", school = "", year = "", region = "", subject = "",
				head = "http://cdn.example/static/assets/appimg/head/1.png";
		// the user's reputation in the Q&A community
		int score;
		final Map<String, String> acc = new LinkedHashMap<>();
		final List<Object[]> reports = new ArrayList<>();
		final Map<String, Map<String, Long>> favs = new HashMap<>();
		final Map<String, List<List<Object>>> favLog = new HashMap<>();
		final List<Map<String, Object>> msgs = new ArrayList<>(), lots = new ArrayList<>();
		final Set<String> read = new HashSet<>(), checkins = new TreeSet<>();
	}

	static final class Post {
		String id, parent, qid, kemu, content, img, title, tag, atCode, atName, atContent;
		char kind;
		User owner;
		long ts;
		boolean gone, accepted;
		final Set<User> favour = new HashSet<>();
	}

	static final class Err extends RuntimeException {
		final int status, code;

		Err(int status, int code, String reason) {
			super(reason);
			this.status = status;
			this.code = code;
		}
	}

	@SuppressWarnings("unchecked")
	static synchronized void load(File f) throws IOException {
		if (!bank.isEmpty())
			return;
		Map<String, Map<String, List<Map<String, Object>>>> b = G.fromJson(Files.readString(f.toPath()), Map.class);
		NAMES.putAll((Map) b.remove("names"));
		b.forEach((k, mods) -> mods.forEach((mod, qs) -> qs.forEach(q -> {
			q.put("kemu", k);
			q.put("module", mod);
			bank.put((String) q.get("id"), q);
		})));
	}

	// the reading passages of stubs/server/reading.json
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> readings() {
		try {
			if (READINGS == null)
				READINGS = G.fromJson(Files.readString(new File(System.getProperty("user.dir"), "stubs/server/reading.json").toPath()), List.class);
		} catch (IOException e) {
			throw new Err(500, 0, e.getMessage());
		}
		return READINGS;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static long now() {
		return last = Math.max(System.currentTimeMillis(), last + 1);
	}

	static String id() {
		return String.valueOf(++seq);
	}

	static String today() {
		return LocalDate.now().toString();
	}

	static String token() {
		return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong());
	}

	static String kemu(String k) {
		return k == null ? "" : k;
	}

	static Err fail(int code, String reason) {
		return new Err(400, code, reason);
	}

	static User need(Req r) {
		if (r.u == null)
			throw new Err(401, 0, "请先登录");
		return r.u;
	}

	static String must(Req r, String k) {
		String v = r.p(k);
		if (v == null || v.isEmpty())
			throw fail(1000, "缺少参数 " + k);
		return v;
	}

	static User user(String type, String id) {
		User u = accounts.get(type + ":" + id);
		if (u == null) {
			u = new User();
			u.code = id();
			u.nick = "同学" + u.code;
			u.token = token();
			users.put(u.code, u);
			bind(u, type, id);
			msg(u, "text", map("title", "欢迎", "content", "欢迎加入，开始今天的练习吧"));
		}
		return u;
	}

	static void bind(User u, String type, String id) {
		String old = u.acc.put(type, id);
		if (old != null)
			accounts.remove(type + ":" + old);
		accounts.put(type + ":" + id, u);
	}

	static void login(Req r, User u) {
		r.setSid = token();
		sessions.put(r.setSid, u);
		r.u = u;
	}

	static void msg(User u, String type, Map<String, Object> content) {
		u.msgs.add(map("id", id(), "type", type, "timestamp", now(), "content", content));
	}

	static Map<String, Object> question(Req r, String id) {
		Map<String, Object> q = bank.get(id);
		if (q == null)
			throw fail(r.m.equals("GET") ? 1001 : 1005, "题目不存在");
		return q;
	}

	static boolean live(Post p) {
		for (Post x = p; x != null; x = x.parent == null ? null : posts.get(x.parent))
			if (x.gone)
				return false;
		return true;
	}

	static Post get(Req r, char kind, String id) {
		Post p = posts.get(id);
		if (p == null || p.kind != kind || !live(p))
			throw fail(r.m.equals("GET") ? 1001 : 1005, "内容已被删除");
		return p;
	}

	static Post own(Req r, Post p) {
		if (p.owner != need(r))
			throw new Err(403, 0, "只能修改自己的内容");
		return p;
	}

	static Post post(Req r, char kind, Post parent) {
		Post p = new Post();
		p.owner = need(r);
		p.id = id();
		p.kind = kind;
		p.parent = parent == null ? null : parent.id;
		p.ts = now();
		p.content = r.p("content");
		p.img = r.p("img_url");
		posts.put(p.id, p);
		return p;
	}

	static Stream<Post> kids(Post p) {
		return posts.values().stream().filter(c -> !c.gone && p.id.equals(c.parent));
	}

	static Stream<Post> problems() {
		return posts.values().stream().filter(p -> p.kind == 'p');
	}

	static boolean tag(Req r, Post p) {
		return r.p("tag") == null || r.p("tag").equals(p.tag);
	}

	static Map<String, Object> json(Post p, User u) {
		Post s = p.kind == 'c' ? posts.get(p.parent) : p.kind == 's' ? p : null, q = s == null ? p : posts.get(s.parent);
		long n = kids(q).count();
		return map("problem_id", q.id, "solution_id", s == null ? null : s.id, "comment_id", p.kind == 'c' ? p.id : null,
				"question_id", q.qid, "kemu", q.kemu, "title", p.title, "tag", p.tag, "content", p.content, "img_url", p.img,
				"usercode", p.owner.code, "username", p.owner.nick, "avatar_url", p.owner.head, "wenda_score", p.owner.score, "timestamp", String.valueOf(p.ts),
				"at_usercode", p.atCode, "at_username", p.atName, "at_content", p.atContent, "favour", String.valueOf(p.favour.size()),
				"vote", p.favour.contains(u), "comments_total", String.valueOf(kids(p).count()), "solutions_total", String.valueOf(n),
				"solved", n > 0, "accepted", p.accepted);
	}

	static void note(User to, User from, String kind, Post p) {
		if (to == null || to == from)
			return;
		Map<String, Object> m = json(p, to);
		m.put("kind", kind);
		m.put("usercode", from.code);
		m.put("username", from.nick);
		m.put("avatar_url", from.head);
		msg(to, "wenda", m);
	}

	static List<Map<String, Object>> page(Req r, User u, Stream<Post> s, boolean hot) {
		Comparator<Post> c = Comparator.comparingLong(p -> -p.ts);
		if (hot)
			c = Comparator.<Post>comparingLong(p -> -kids(p).count()).thenComparing(c);
		List<Post> l = s.filter(Api::live).sorted(c).collect(Collectors.toList());
		String cur = r.p("cursor_id");
		long t = r.l("timestamp", 0);
		long from = cur != null ? l.indexOf(posts.get(cur)) + 1 : t > 0 ? 0 : Math.max(0, r.l("offset", 0));
		return l.stream().skip(from).filter(p -> t <= 0 || p.ts < t).limit(r.l("limit", Integer.MAX_VALUE))
				.map(p -> json(p, u)).collect(Collectors.toList());
	}

	static long[] score(User u, String k) {
		long t = 0, c = 0;
		for (Object[] x : u.reports)
			if (k == null || k.equals(x[0])) {
				t++;
				c += (Boolean) x[1] ? 1 : 0;
			}
		return new long[] { t, c };
	}

	static Map<String, Object> stats(User u, String k) {
		long[] me = score(u, k);
		List<User> others = users.values().stream().filter(o -> o != u && score(o, k)[0] > 0).collect(Collectors.toList());
		long beaten = others.stream().filter(o -> score(o, k)[1] < me[1]).count();
		return map("total_num", me[0], "total_ratio", me[0] == 0 ? 0 : (double) me[1] / me[0],
				"percentage_rank", others.isEmpty() ? 0 : (double) beaten / others.size());
	}

	static Stream<Map<String, Object>> prizes(User u) {
		return u.lots.stream().filter(l -> l.get("status").equals(2) && !PRIZES.get(0).equals(l.get("content")));
	}

	static Map<String, Long> fav(User u, String k) {
		return u.favs.computeIfAbsent(k, x -> new LinkedHashMap<>());
	}

	// JSON body for an /api/v1 call, or null when no endpoint serves it
	static synchronized String call(Req r) {
		r.u = sessions.get(r.sid);
		Map<String, Object> m = map("status", 200);
		try {
			Map<String, Object> d = route(r);
			if (d == null)
				return null;
			m.putAll(d);
		} catch (Err e) {
			m = map("status", e.status, "error_code", e.code == 0 ? null : e.code, "reason", e.getMessage());
		}
		return G.toJson(m);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> route(Req r) {
		User u = r.u;
		// A1 login state, user code and upload token
		if (r.is("GET /users/status"))
			return u == null ? map("result", "guest") : map("result", "user", "code", u.code, "uptoken", u.token);
		// A9 logout
		if (r.is("DELETE /auth")) {
			sessions.remove(r.sid);
			return map();
		}
		// A10, K1 sign-in (sets the session cookie) or, when signed in, binding by site (DEVICE, QQ, SINA, WEIXIN)
		// and openid (WEIXIN: its auth code); a new user takes nickname and head
		if (r.is("GET /oauth/report")) {
			String t = must(r, "site").toUpperCase(), id = must(r, r.p.containsKey("code") ? "code" : "openid");
			User o = accounts.get(t + ":" + id);
			if (u != null && o != null && o != u)
				return map("success", false, "reason", "该账号已绑定其他用户");
			if (u != null)
				bind(u, t, id);
			else if (o != null)
				login(r, o);
			else {
				login(r, user(t, id));
				r.u.nick = r.p.getOrDefault("nickname", r.u.nick);
				r.u.head = r.p.getOrDefault("head", r.u.head);
			}
			return map("success", true, "code", r.u.code, "openid", id);
		}
		// A2 profile and bound accounts
		if (r.is("GET /users/info"))
			return map("head", need(r).head, "nick", u.nick, "sex", u.sex, "school", u.school, "accounts", u.acc);
		// A3, A11 profile fields
		if (r.is("POST /users/info")) {
			need(r).sex = r.p.getOrDefault("sex", u.sex);
			u.nick = r.p.getOrDefault("nick", u.nick);
			u.school = r.p.getOrDefault("school", u.school);
			return map();
		}
		// A4 head image: an asset address, or an uploaded file kept under an image key
		if (r.is("POST /users/upload_head")) {
			byte[] b = r.f.get("head");
			if (b == null)
				need(r).head = must(r, "address");
			else {
				String k = "head/" + need(r).code + "/" + now();
				files.put(k, b);
				u.head = "http://pic.images.example/" + k;
			}
			return map("head", u.head);
		}
		// A5 exam target
		if (r.is("PUT /users/math/target")) {
			need(r).year = r.p.getOrDefault("chuzhong_year", u.year);
			u.region = r.p.getOrDefault("chuzhong_region", u.region);
			u.subject = r.p.getOrDefault("target_subject", u.subject);
			return map();
		}
		// A6 exam target
		if (r.is("GET /users/math/target"))
			return map("chuzhong_region", need(r).region, "chuzhong_year", u.year, "target_subject", u.subject);
		// A7 SMS code for phone binding: kept here, its text printed as the delivered message
		if (r.is("GET /users/sms")) {
			String ph = must(r, "phone_number"), c = String.format("%06d", rnd.nextInt(1000000));
			if (!ph.matches("1\\d{10}"))
				throw fail(1000, "手机号码不正确");
			sms.put(ph, c);
			System.out.println("[stub server] SMS to " + ph + ": " + c);
			return map();
		}
		// A8 phone binding with the SMS code; signed out, the phone signs in its user (a new one if none)
		if (r.is("GET /users/verify_phone")) {
			String ph = must(r, "phone_number");
			User o = accounts.get("PHONE:" + ph);
			if (!must(r, "code").equals(sms.get(ph)))
				return map("success", false, "reason", "验证码错误");
			if (u != null && o != null && o != u)
				return map("success", false, "reason", "该手机号已绑定其他账号");
			sms.remove(ph);
			if (u == null)
				login(r, o != null ? o : user("PHONE", ph));
			else
				bind(u, "PHONE", ph);
			return map("success", true);
		}
		// A12 schools of the directory and those other users have named, by keyword
		if (r.is("GET /users/school")) {
			String k = must(r, "keyword");
			return map("schools", Stream.concat(SCHOOLS.stream(), users.values().stream().map(x -> x.school)).filter(x -> x.contains(k))
					.distinct().collect(Collectors.toList()));
		}
		// H1 check-in for today
		if (r.is("POST /users/checkin")) {
			need(r).checkins.add(today());
			return map("date", today(), "days", u.checkins.size(), "checkins", u.checkins);
		}
		// B1 problems on tiku questions: hot (type=1, most answered first, paged by offset alone) or unanswered
		// (status=0), by subject
		if (r.is("GET /wenda/problems")) {
			boolean hot = "1".equals(r.p("type"));
			if (hot)
				r.p.remove("timestamp");
			return map("problems", page(r, u, problems().filter(p -> p.qid != null && (r.p("kemu") == null || kemu(r.p("kemu")).equals(p.kemu))
					&& (!"0".equals(r.p("status")) || kids(p).count() == 0)), hot));
		}
		// B2 community problems by tag; _type=2 unanswered, sort_type=1 most answered first
		if (r.is("GET /wenda/problems/query"))
			return map("problems", page(r, u, problems().filter(p -> tag(r, p) && (!"2".equals(r.p("_type")) || kids(p).count() == 0)),
					"1".equals(r.p("sort_type"))));
		// B18 experience posts by tag; type=1 most answered first
		if (r.is("GET /wenda/exp-problems"))
			return map("problems", page(r, u, problems().filter(p -> p.title != null && tag(r, p)), "1".equals(r.p("type"))));
		// B19 new experience post
		if (r.is("POST /wenda/exp-problems")) {
			Post p = post(r, 'p', null);
			p.title = must(r, "title");
			p.tag = r.p("tag");
			return map("problem", json(p, u));
		}
		// B3 one problem
		if (r.is("GET /wenda/problems/(\\d+)"))
			return map("problem", json(get(r, 'p', r.g[1]), u));
		// B4, B10, B14 delete one's own problem, solution or comment
		if (r.is("DELETE /wenda/(problems|solutions|comments)/(\\d+)")) {
			own(r, get(r, r.g[1].charAt(0), r.g[2])).gone = true;
			return map();
		}
		// B5 a problem's solutions, newest first, each with its comments (newest first)
		if (r.is("GET /wenda/problems/(\\d+)/solutions"))
			return map("solutions", page(r, u, kids(get(r, 'p', r.g[1])), false).stream()
					.peek(m -> m.put("comments", kids(posts.get(m.get("solution_id"))).sorted(Comparator.comparingLong(c -> -c.ts))
							.map(c -> json(c, u)).collect(Collectors.toList())))
					.collect(Collectors.toList()));
		// B6 answer a problem
		if (r.is("POST /wenda/problems/(\\d+)/solutions")) {
			Post q = get(r, 'p', r.g[1]), s = post(r, 's', q);
			note(q.owner, u, "solution", s);
			return map("solution", json(s, u));
		}
		// B7 problems asked on a tiku question
		if (r.is("GET /wenda/questions/(\\w+)/problems")) {
			question(r, r.g[1]);
			return map("problems", page(r, u, problems().filter(p -> r.g[1].equals(p.qid)), false));
		}
		// B8 ask on a tiku question
		if (r.is("POST /wenda/questions/(\\w+)/problems")) {
			Map<String, Object> q = question(r, r.g[1]);
			Post p = post(r, 'p', null);
			p.qid = r.g[1];
			p.kemu = (String) q.get("kemu");
			return map("problem", json(p, u));
		}
		// B9 edit one's own solution
		if (r.is("PUT /wenda/solutions/(\\d+)")) {
			Post s = own(r, get(r, 's', r.g[1]));
			s.content = r.p.getOrDefault("content", s.content);
			s.img = r.p.getOrDefault("img_url", s.img);
			return map("solution", json(s, u));
		}
		// B11 favour (POST) or unfavour (DELETE) a solution
		if (r.is("(POST|DELETE) /wenda/solutions/(\\d+)/favour")) {
			Post s = get(r, 's', r.g[2]);
			if (r.m.equals("DELETE"))
				s.favour.remove(need(r));
			else if (s.favour.add(need(r)))
				note(s.owner, u, "favour", s);
			return map("favour", String.valueOf(s.favour.size()), "vote", s.favour.contains(u));
		}
		// B20 the asker accepts an answer to the problem
		if (r.is("POST /wenda/solutions/(\\d+)/accept")) {
			Post s = get(r, 's', r.g[1]);
			own(r, posts.get(s.parent));
			s.accepted = true;
			return map("solution", json(s, u));
		}
		// B12 a solution's comments, newest first
		if (r.is("GET /wenda/solutions/(\\d+)/comments"))
			return map("comments", page(r, u, kids(get(r, 's', r.g[1])), false));
		// B13 comment on a solution, maybe replying to a user (at_usercode, at_content)
		if (r.is("POST /wenda/solutions/(\\d+)/comments")) {
			Post s = get(r, 's', r.g[1]), c = post(r, 'c', s);
			User at = users.get(r.p("at_usercode"));
			if (at != null) {
				c.atCode = at.code;
				c.atName = at.nick;
				c.atContent = r.p("at_content");
				note(at, u, "comment", c);
			}
			if (at != s.owner)
				note(s.owner, u, "comment", c);
			return map("comment", json(c, u));
		}
		// B15 a solution with its problem and comments (timestamp here is the solution's, not a page anchor)
		if (r.is("GET /wenda/group")) {
			Post s = get(r, 's', must(r, "solution_id"));
			r.p.remove("timestamp");
			return map("solution", json(s, u), "problem", json(posts.get(s.parent), u), "comments", page(r, u, kids(s), false));
		}
		// B16 a user's problems or solutions
		if (r.is("GET /wenda/users/(\\w+)/(problems|solutions)"))
			return map(r.g[2], page(r, u, posts.values().stream().filter(p -> p.kind == r.g[2].charAt(0) && p.owner.code.equals(r.g[1])), false));
		// B17 a user's problem and solution counts
		if (r.is("GET /wenda/users/(\\w+)/count"))
			return map("ask_count", posts.values().stream().filter(p -> p.kind == 'p' && live(p) && p.owner.code.equals(r.g[1])).count(),
					"answer_count", posts.values().stream().filter(p -> p.kind == 's' && live(p) && p.owner.code.equals(r.g[1])).count());
		// C1 questions by id
		if (r.is("POST /tiku/questions"))
			return map("questions", ((List<Object>) G.fromJson(must(r, "json_tids"), List.class)).stream()
					.map(i -> bank.get(String.valueOf(i))).filter(Objects::nonNull).collect(Collectors.toList()));
		// C2 similar questions: same module first, then same subject
		if (r.is("GET /tiku/question/similarity")) {
			Map<String, Object> q = question(r, must(r, "tid"));
			return map("brother_ids", bank.values().stream().filter(o -> o != q && o.get("kemu").equals(q.get("kemu")))
					.sorted(Comparator.comparing(o -> !o.get("module").equals(q.get("module")))).limit(5).map(o -> o.get("id"))
					.collect(Collectors.toList()));
		}
		// C4 error report on a question
		if (r.is("PUT /math/questions/(\\w+)/error")) {
			question(r, r.g[1]);
			errorReports.add(map("qid", r.g[1], "user", u == null ? null : u.code, "fields", new HashMap<>(r.p)));
			return map();
		}
		// D1 daily question of the last seven days for a subject
		if (r.is("GET /exer/daily")) {
			String k = kemu(r.p("kemu"));
			List<Map<String, Object>> l = bank.values().stream().filter(q -> !KEMU.contains(k) || q.get("kemu").equals(k))
					.collect(Collectors.toList());
			Map<String, Object> res = new LinkedHashMap<>();
			for (LocalDate d = LocalDate.now(); res.size() < 7; d = d.minusDays(1)) {
				Map<String, Object> q = l.get((int) Math.floorMod(d.toEpochDay(), (long) l.size()));
				String c = (String) q.get("content");
				res.put(d.format(DateTimeFormatter.BASIC_ISO_DATE), map("id", q.get("id"), "description", c.length() > 30 ? c.substring(0, 30) : c));
			}
			return map("results", res);
		}
		// practice queue: ids of a subject's module or knowledge point (topic), else of the subject, from offset
		// round the list, count of them
		if (r.is("GET /exer/frequent")) {
			String k = kemu(r.p("kemu")), t = r.p.getOrDefault("topic", "");
			List<Map<String, Object>> s = bank.values().stream().filter(q -> !KEMU.contains(k) || k.equals(q.get("kemu"))).collect(Collectors.toList()),
					l = s.stream().filter(q -> t.equals(q.get("module")) || t.equals(q.get("topic"))).collect(Collectors.toList());
			List<Object> items = new ArrayList<>();
			if (l.isEmpty())
				l = s;
			for (int i = 0; i < r.l("count", 20); i++)
				items.add(l.get((int) ((r.l("offset", 0) + i) % l.size())).get("id"));
			return map("items", items);
		}
		// D2 answer stats overall and per subject, with the share of other users beaten
		if (r.is("GET /exer/report/detail")) {
			Map<String, Object> m = map("chuzhong", stats(need(r), null));
			for (String k : KEMU)
				if (score(u, k)[0] > 0)
					m.put(k, stats(u, k));
			return m;
		}
		// D3 one answer, checked against the bank's answer
		if (r.is("POST /exer/report_question")) {
			Map<String, Object> q = bank.get(must(r, "tid"));
			need(r).reports.add(new Object[] { q != null ? q.get("kemu") : kemu(r.p("kemu")),
					q != null && String.valueOf(q.get("answer")).equals(r.p("value")), today() });
			return map();
		}
		// reading passage of a subject (any subject when it has none): the first the user has not handed in, else round the list
		if (r.is("GET /exer/reading")) {
			List<Map<String, Object>> l = readings().stream().filter(p -> p.get("kemu").equals(r.p("kemu"))).collect(Collectors.toList());
			if (l.isEmpty())
				l = readings();
			List<Object> done = u == null ? List.of() : readDone.getOrDefault(u.code, List.of());
			return map("question", l.stream().filter(p -> !done.contains(p.get("id"))).findFirst().orElse(l.get(done.size() % l.size())));
		}
		// a handed-in passage: each item's option label ("" left out) checked and counted as an answer report
		if (r.is("POST /exer/reading/report")) {
			User me = need(r);
			Map<String, Object> p = readings().stream().filter(x -> x.get("id").equals(r.p("qid"))).findFirst().orElseThrow(() -> fail(1001, "文章不存在"));
			List<Object> a = G.fromJson(must(r, "answers"), List.class);
			List<Map<String, Object>> items = (List<Map<String, Object>>) p.get("children");
			int right = 0;
			for (int i = 0; i < items.size(); i++) {
				boolean ok = i < a.size() && String.valueOf((char) ('A' + ((Number) items.get(i).get("answer")).intValue() - 1)).equals(a.get(i));
				right += ok ? 1 : 0;
				me.reports.add(new Object[] { p.get("kemu"), ok, today() });
			}
			readDone.computeIfAbsent(me.code, x -> new ArrayList<>()).add(p.get("id"));
			return map("right", right, "total", items.size());
		}
		// E2 favourite sync: the full list, or the change log after the cursor
		if (r.is("GET /math/favorite/sync")) {
			String k = kemu(r.p("kemu"));
			List<List<Object>> log = need(r).favLog.computeIfAbsent(k, x -> new ArrayList<>());
			if ("inc".equals(r.p("type")))
				return map("type", "inc", "more", 0, "cursor", log.size(),
						"modifications", new ArrayList<>(log.subList((int) Math.min(log.size(), r.l("cursor", 0)), log.size())));
			return map("type", "full", "more", 0, "cursor", log.size(),
					"questions", fav(u, k).entrySet().stream().map(e -> List.of(e.getKey(), e.getValue())).collect(Collectors.toList()));
		}
		// E1 add (POST) or remove (DELETE) a favourite, logged for the sync
		if (r.is("(POST|DELETE) /math/favorite/(\\w+)")) {
			String k = kemu(r.p("kemu")), q = r.g[2];
			long t = now();
			boolean add = r.m.equals("POST");
			if (add ? fav(need(r), k).putIfAbsent(q, t) == null : fav(need(r), k).remove(q) != null)
				u.favLog.computeIfAbsent(k, x -> new ArrayList<>()).add(add ? List.of("add", q, t) : List.of("del", q));
			return map();
		}
		// F1 unconfirmed messages of the asked types, newer than the timestamp
		if (r.is("GET /message/get")) {
			long t = r.l("timestamp", 0);
			List<String> ty = List.of(r.p.getOrDefault("types", "").split("\\|"));
			return map("messages", need(r).msgs.stream().filter(x -> (Long) x.get("timestamp") > t && ty.contains(x.get("type"))
					&& !u.read.contains(x.get("id"))).collect(Collectors.toList()));
		}
		// F2 confirm (read or delete) a message
		if (r.is("GET /message/confirm")) {
			need(r).read.add(must(r, "id"));
			return map();
		}
		// I1 jokes and tips (CDN)
		if (r.is("GET /users/talk"))
			return map("talks", TALKS.subList(0, (int) Math.min(TALKS.size(), r.l("count", 100))), "articles", ARTICLES);
		// J1 recommended apps (CDN)
		if (r.is("GET /message/apps"))
			return map("apps", APPS);
		// L3 draw a lottery ticket: one per five answers today (status 1 wins, 0 loses); an unscratched win is returned again
		if (r.is("POST /campaign/lottery")) {
			String d = today();
			for (Map<String, Object> l : need(r).lots)
				if (l.get("status").equals(1))
					return map("lottery", l);
			if (u.lots.stream().filter(l -> d.equals(l.get("day"))).count() >= u.reports.stream().filter(x -> d.equals(x[2])).count() / 5)
				throw fail(1001, "今天没有抽奖机会了");
			int n = rnd.nextInt(PRIZES.size());
			Map<String, Object> l = map("id", id(), "content", PRIZES.get(n), "status", n == 0 ? 0 : 1, "day", d,
					"img_url", "http://cdn.example/static/img/lottery/" + n + ".png");
			u.lots.add(l);
			return map("lottery", l);
		}
		// my prizes, each linking to its page
		if (r.is("GET /campaign/prize/list"))
			return map("awards", prizes(need(r)).map(l -> map("title", l.get("content"), "link", "https://" + r.host + "/campaign/prize/info?lid=" + l.get("id")))
					.collect(Collectors.toList()));
		// L3 a ticket's status (2 = scratched)
		if (r.is("PUT /campaign/lottery")) {
			need(r).lots.stream().filter(x -> x.get("id").equals(r.p("lid"))).findFirst()
					.orElseThrow(() -> fail(1001, "奖券不存在")).put("status", (int) r.l("status", 0));
			return map();
		}
		// the textbook trees: one per subject of the bank and textbook, its modules, and their topics as chapters
		if (r.is("GET /course/tree")) {
			Map<String, Map<String, Object>> roots = new LinkedHashMap<>();
			for (Map<String, Object> q : bank.values()) for (int v = 0; v < JIAOCAI.size(); v++) {
				String k = (String) q.get("kemu"), rid = "t_" + k + (v == 0 ? "" : "_" + v), jc = JIAOCAI.get(v);
				Map<String, Object> root = roots.computeIfAbsent(rid, x -> map("id", rid, "name", NAMES.get(k), "kemu", k, "jiaocai", jc, "children", new ArrayList<>()));
				List<Map<String, Object>> mods = (List<Map<String, Object>>) root.get("children");
				String mid = root.get("id") + "_" + q.get("module"), tid = mid + "_" + q.get("topic");
				Map<String, Object> mod = mods.stream().filter(m -> m.get("id").equals(mid)).findFirst().orElse(null);
				if (mod == null)
					mods.add(mod = map("id", mid, "name", NAMES.get(q.get("module")), "children", new ArrayList<>()));
				List<Map<String, Object>> topics = (List<Map<String, Object>>) mod.get("children");
				if (topics.stream().noneMatch(t -> t.get("id").equals(tid)))
					topics.add(map("id", tid, "name", q.get("topic")));
			}
			return map("tree", new ArrayList<>(roots.values()));
		}
		// G1 the study tab's banners: the store's courses of the sender's stage (sender=a_<stage>), at most limit
		if (r.is("GET /stream/top")) {
			String st = r.p.getOrDefault("sender", "").replace("a_", "");
			return map("streams", PRODUCTS.stream().filter(c -> c.get("stage").equals(st)).limit(r.l("limit", 10))
					.map(c -> map("detail", map("title", c.get("title"), "pic_url", "http://cdn.example/static/img/stream/" + c.get("id") + ".png",
							"url", "https://" + r.host + "/order/store/products/index?stage=" + st + "#" + c.get("id")))).collect(Collectors.toList()));
		}
		// L4 pay an order (a store course): a payment and its charge for the payment screen
		if (r.is("POST /payment/pingpp/pay")) {
			need(r);
			Map<String, Object> c = PRODUCTS.stream().filter(x -> x.get("id").equals(r.p("order_id"))).findFirst().orElseThrow(() -> fail(1001, "订单不存在"));
			Map<String, Object> pay = map("id", "pay" + id(), "order_no", c.get("id"), "amount", c.get("price"), "channel", must(r, "channel"), "paid", false);
			payments.put((String) pay.get("id"), pay);
			return map("payment_id", pay.get("id"), "pingpp_charge", G.toJson(pay));
		}
		// L4 whether a payment went through: no payment channel here confirms one, so never
		if (r.is("POST /payment/pingpp/check")) {
			Map<String, Object> pay = payments.get(must(r, "payment_id"));
			if (pay == null)
				throw fail(1001, "支付不存在");
			return map("paid", pay.get("paid"));
		}
		// the update service: the latest version of the app it holds, the one record of stubs/server/update.json
		if (r.is("GET /update/latest"))
			try {
				return G.fromJson(Files.readString(new File(System.getProperty("user.dir"), "stubs/server/update.json").toPath()), Map.class);
			} catch (IOException e) {
				throw new Err(500, 0, e.getMessage());
			}
		return null;
	}

	// upload service form post (key, token, file): the file is kept under its key for the image host
	static synchronized Map<String, Object> upload(Req r) throws Exception {
		byte[] b = r.f.get("file");
		if (b == null || users.values().stream().noneMatch(x -> x.token.equals(r.p("token"))))
			return null;
		StringBuilder h = new StringBuilder();
		for (byte x : MessageDigest.getInstance("SHA-1").digest(b))
			h.append(String.format("%02x", x));
		String k = r.p.getOrDefault("key", h.toString());
		files.put(k, b);
		return map("key", k, "hash", h.toString());
	}

	static String esc(Object s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}

	// server pages in plain HTML, or null when no page has this path
	static synchronized String page(Req r) {
		User u = sessions.get(r.sid);
		StringBuilder b = new StringBuilder();
		String t;
		if (r.path.matches("/exer/top(rank)?")) {
			// M rank by correct answers: region (全国 = all), kemu, rows start..end
			t = "排行榜";
			String reg = r.p("region"), k = KEMU.contains(kemu(r.p("kemu"))) ? kemu(r.p("kemu")) : null;
			List<User> l = users.values().stream().filter(x -> score(x, k)[0] > 0 && (reg == null || reg.equals("全国") || reg.equals(x.region)))
					.sorted(Comparator.comparingLong(x -> -score(x, k)[1])).collect(Collectors.toList());
			b.append("<table border=1><tr><th>名次<th>昵称<th>地区<th>做题<th>答对");
			for (int i = (int) r.l("start", 0); i < Math.min(r.l("end", 50), l.size()); i++)
				b.append("<tr><td>").append(i + 1).append("<td>").append(esc(l.get(i).nick)).append("<td>").append(esc(l.get(i).region))
						.append("<td>").append(score(l.get(i), k)[0]).append("<td>").append(score(l.get(i), k)[1]);
			b.append("</table>");
			if (u != null)
				b.append("<p>我的名次：").append(l.contains(u) ? String.valueOf(l.indexOf(u) + 1) : "暂无");
		} else if (r.path.equals("/campaign/prize/show")) {
			// M my prizes from scratched tickets
			t = "我的奖品";
			if (u != null)
				prizes(u).forEach(l -> b.append("<p>").append(l.get("day")).append(" ").append(esc(l.get("content"))));
			if (b.length() == 0)
				b.append("<p>还没有奖品");
		} else if (r.path.equals("/campaign/prize/info")) {
			// M one ticket of mine
			t = "奖品详情";
			Map<String, Object> l = u == null ? null : u.lots.stream().filter(x -> x.get("id").equals(r.p("lid"))).findFirst().orElse(null);
			b.append(l == null ? "<p>奖券不存在" : "<p>" + esc(l.get("content")) + "<p>" + (l.get("status").equals(2) ? "已刮开" : "未刮开"));
		} else if (r.path.equals("/order/store/products/index")) {
			// M the class store: the courses of the stage, each with a buy link that hands the order to the app
			t = "提分课堂";
			String st = r.p.getOrDefault("stage", "chuzhong");
			PRODUCTS.stream().filter(c -> c.get("stage").equals(st)).forEach(c -> b.append("<p id=").append(c.get("id")).append(">").append(esc(c.get("title")))
					.append(" ￥").append((Integer) c.get("price") / 100).append(" <a href=\"javascript:android.pay('").append(c.get("id")).append("','alipay','')\">购买</a>"));
		} else if (r.path.matches("/static/app/article/[12]\\.html")) {
			// M a study tip the talk list links to
			Map<String, Object> a = ARTICLES.get(r.path.charAt(20) - '1');
			t = (String) a.get("title");
			b.append("<p>").append(esc(a.get("desc")));
		} else if (r.path.equals("/user/checkin")) {
			// M my check-in days
			t = "签到";
			b.append("<p>已签到 ").append(u == null ? 0 : u.checkins.size()).append(" 天");
			if (u != null)
				u.checkins.forEach(d -> b.append("<br>").append(d));
		} else
			return null;
		return "<!DOCTYPE html><meta charset=utf-8><title>" + t + "</title><h1>" + t + "</h1>" + b;
	}
}
