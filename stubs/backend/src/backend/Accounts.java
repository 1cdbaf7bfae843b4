/*
 * 后台替身（stand-in for the app's backend server）, part 1: start-up lookups, accounts,
 * profiles and settings, payout accounts and cash, money records and rankings.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import backend.Backend.Done;
import backend.Backend.Handler;
import backend.Backend.Refuse;
import backend.Backend.Req;

final class Accounts {

	static final Random RANDOM = new Random();

	static void routes(Backend b) {
		Map<String, Handler> m = b.routes;

		// ---- 启动与基础数据
		m.put("/getSoftVersion.do", r -> {
			JSONObject rel = b.data.optJSONObject("release");
			boolean newer = newer(rel.optString("version"), r.version);
			return new JSONObject().put("VersionList", new JSONObject().put("version", newer ? rel.optString("version") : "")
					.put("info", newer ? rel.optString("info") : "").put("updateFlag", newer && rel.optBoolean("updateFlag"))
					.put("url", newer ? "/apk/" + rel.optString("apk") : ""));
		});
		m.put("/getAdTypeAll.do", r -> new JSONObject().put("list", b.data.optJSONArray("kinds")));
		m.put("/getRegionAll.do", r -> {
			JSONArray out = new JSONArray(), all = b.data.optJSONArray("regions");
			for (int i = 0; i < all.length(); i++)
				out.put(new JSONObject().put("id", all.optJSONObject(i).optInt("id")).put("city", all.optJSONObject(i).optString("city")));
			return new JSONObject().put("List", out);
		});
		m.put("/getCity.do", r -> {
			JSONArray all = b.data.optJSONArray("regions");
			String seg = r.s("segment").length() >= 7 ? r.s("segment").substring(0, 7) : r.s("segment");
			for (int i = 0; i < all.length(); i++)
				if (all.optJSONObject(i).optJSONArray("segments").toString().contains("\"" + seg + "\""))
					return new JSONObject().put("city_id", all.optJSONObject(i).optInt("id")).put("city", all.optJSONObject(i).optString("city"));
			throw new Refuse(""); // 号段未知：不提示，用户自己选城市
		});
		m.put("/getBankAll.do", r -> {
			JSONArray out = new JSONArray(), all = b.data.optJSONArray("banks");
			for (int i = 0; i < all.length(); i++)
				out.put(bankJson(all.optJSONObject(i)));
			return new JSONObject().put("List", out);
		});
		m.put("/url/getUrl.do", r -> new JSONObject().put("product", "/page/product").put("usinghelp", "/page/usinghelp").put("share", "/page/share"));

		// ---- 账号
		m.put("/getCaptcha.do", r -> {
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			Backend.CAPTCHAS.put(r.s("mobile"), code);
			Backend.log("短信验证码 " + r.s("mobile") + ": " + code);
			return new Done("验证码已发送");
		});
		m.put("/dyRegister.do", r -> {
			checkCode(r);
			if (b.byMobile("dy", r.s("mobile")) != null)
				throw new Refuse("该手机号已注册");
			JSONObject u = new JSONObject().put("type", "dy").put("id", b.newId()).put("grade", 1).put("created", System.currentTimeMillis());
			for (String k : new String[] { "mobile", "password", "nick", "sex", "age", "email", "career", "friend_number", "friend_info", "share_ad",
					"dy_type", "icon", "region_id", "keychainTocken" })
				u.put(k, r.s(k));
			u.put("auth_img", r.s("friend_number_img"));
			b.users.add(u);
			Backend.CAPTCHAS.remove(r.s("mobile"));
			return dyLogin(u).put("dy_type", u.optString("dy_type"));
		});
		m.put("/adRegister.do", r -> {
			checkCode(r);
			if (b.byMobile("ad", r.s("mobile")) != null)
				throw new Refuse("该手机号已注册");
			JSONObject u = new JSONObject().put("type", "ad").put("id", b.newId()).put("grade", 1).put("created", System.currentTimeMillis());
			for (String k : new String[] { "mobile", "password", "nick", "contact_name", "email", "dy_type", "icon", "region_id", "keychainTocken" })
				u.put(k, r.s(k));
			b.users.add(u);
			Backend.CAPTCHAS.remove(r.s("mobile"));
			return adLogin(u);
		});
		m.put("/dyLogin.do", r -> dyLogin(login(b, "dy", r)));
		m.put("/adLogin.do", r -> adLogin(login(b, "ad", r)));
		m.put("/resetPassword.do", r -> resetPassword(b, "dy", r));
		m.put("/adResetPassword.do", r -> resetPassword(b, "ad", r));
		m.put("/user/dyLogout.do", r -> new Done("已退出登录"));
		m.put("/user/adLogout.do", r -> new Done("已退出登录"));
		m.put("/uploadImage.do", r -> {
			if (r.file == null || r.file.length == 0)
				throw new Refuse("请选择图片");
			String name = b.newId() + ".jpg";
			b.uploads.put(name, r.file);
			return "/upload/" + name;
		});
		m.put("/user/uploadToken.do", r -> {
			b.me(r).put("token", r.s("token"));
			return "";
		});
		m.put("/user/addSuggest.do", r -> {
			b.suggests.add(new JSONObject().put("ut", r.ut).put("uid", r.uid).put("content", r.s("content")).put("contact", r.s("contact"))
					.put("time", System.currentTimeMillis()));
			return new Done("感谢您的反馈");
		});

		// ---- 个人资料与设置
		m.put("/user/queryDy.do", r -> {
			JSONObject u = b.me(r, "dy");
			List<JSONObject> mine = b.takenBy(u);
			return dyPublic(b, u).put("balance", Backend.money(b.balance(u))).put("total", Backend.money(b.income(u)))
					.put("ranking", String.valueOf(b.rank(u, Comparator.comparingDouble(b::income))))
					.put("forward", String.valueOf((int) Backend.total(mine, "shares"))).put("check_flag", u.optString("auth_img").isEmpty() ? 0 : 1);
		});
		m.put("/user/queryAd.do", r -> {
			JSONObject u = b.me(r, "ad");
			return adPublic(b, u).put("total", Backend.money(b.cost(u))).put("balance", Backend.money(b.balance(u)))
					.put("ranking", String.valueOf(b.rank(u, Comparator.comparingDouble(b::cost))));
		});
		m.put("/user/updateUserDy.do", r -> {
			JSONObject u = b.me(r, "dy");
			update(u, r, "sex", "age", "friend_info", "share_ad", "auth_img", "nick", "region_id", "email", "career", "dy_type", "icon");
			if (!r.s("friend_num").isEmpty())
				u.put("friend_number", r.s("friend_num"));
			return new Done("资料已保存");
		});
		m.put("/user/updateUserAd.do", r -> {
			update(b.me(r, "ad"), r, "contact_name", "icon", "region_id", "nick", "email", "dy_type");
			return new Done("资料已保存");
		});
		m.put("/user/getUserDyNoticeSetting.do", r -> flags(b.me(r, "dy"), "grade_notice_flag", "invite_notice_flag", "balance_notice_flag", "ad_new_flag"));
		m.put("/user/updateUserDyNoticeSetting.do", r -> {
			setFlags(b.me(r, "dy"), r, "grade_notice_flag", "invite_notice_flag", "balance_notice_flag", "ad_new_flag");
			return new JSONObject().put("list", new JSONArray());
		});
		m.put("/user/getUserAdNoticeSetting.do", r -> flags(b.me(r, "ad"), "grade_notice_flag", "invite_notice_flag", "balance_notice_flag", "price_notice_flag"));
		m.put("/user/updateUserAdNoticeSetting.do", r -> {
			setFlags(b.me(r, "ad"), r, "grade_notice_flag", "invite_notice_flag", "balance_notice_flag", "price_notice_flag");
			return new Done("设置已保存");
		});
		m.put("/user/adQueryDy.do", r -> dyPublic(b, found(b.user("dy", r.s("dy_user_id")))));
		m.put("/user/queryAdUserByAdUserId.do", r -> {
			JSONObject u = found(b.user("ad", r.s("ad_user_id")));
			return adPublic(b, u).put("contact_name", u.optString("contact_name"));
		});

		// ---- 提现账户与提现
		for (String t : new String[] { "dy", "ad" }) {
			String ad = t.equals("ad") ? "Ad" : "";
			m.put(t.equals("ad") ? "/user/getAdBankList.do" : "/user/getBankList.do", r -> {
				JSONObject u = b.me(r, t);
				JSONArray out = new JSONArray();
				for (JSONObject c : Backend.filter(b.cards, c -> Backend.owns(c, u)))
					out.put(cardJson(b, c));
				return new JSONObject().put("List", out);
			});
			m.put("/user/add" + (t.equals("ad") ? "Ad" : "Dy") + "Bank.do", r -> {
				JSONObject u = b.me(r, t);
				if (b.bank(r.s("bank_id")) == null)
					throw new Refuse("请选择银行或账户类型");
				if (r.s("card_num").isEmpty())
					throw new Refuse("请输入卡号或账号");
				List<JSONObject> mine = Backend.filter(b.cards, c -> Backend.owns(c, u));
				if (Backend.find(mine, "card_number", r.s("card_num")) != null)
					throw new Refuse("该账户已添加");
				b.cards.add(new JSONObject().put("id", b.newId()).put("ut", t).put("uid", u.optString("id")).put("bank_id", r.s("bank_id"))
						.put("card_number", r.s("card_num")).put("cardholder", r.s("cardholder")).put("is_default", mine.isEmpty() ? "1" : "0"));
				return new Done("添加成功");
			});
			m.put("/user/delete" + ad + "BankCard.do", r -> {
				JSONObject u = b.me(r, t), c = myCard(b, u, r.s("card_id"));
				b.cards.remove(c);
				List<JSONObject> rest = Backend.filter(b.cards, x -> Backend.owns(x, u));
				if (c.optString("is_default").equals("1") && !rest.isEmpty())
					rest.get(0).put("is_default", "1");
				return new Done("删除成功");
			});
			m.put("/user/setIsDefault" + ad + "Card.do", r -> {
				JSONObject u = b.me(r, t), c = myCard(b, u, r.s("card_id"));
				for (JSONObject x : Backend.filter(b.cards, x -> Backend.owns(x, u)))
					x.put("is_default", "0");
				c.put("is_default", "1");
				return new Done("已设为默认账户");
			});
			m.put("/user/get" + (t.equals("ad") ? "Ad" : "Dy") + "WithdrawMsg.do", r -> {
				JSONObject u = b.me(r, t);
				JSONObject c = Backend.find(Backend.filter(b.cards, x -> Backend.owns(x, u)), "is_default", "1");
				JSONObject out = c == null ? new JSONObject().put("id", "").put("card_number", "").put("bank_id", "").put("bank_icon", "").put("bank_name", "")
						: cardJson(b, c);
				out.remove("is_default");
				out.put("extract_count_message", "可提现余额" + Backend.money(b.balance(u)) + "元，提现1-3个工作日到账");
				if (t.equals("dy"))
					out.put("extract_message", "请输入提现金额，最低" + b.data.optInt("extract_min") + "元").put("extract_min", String.valueOf(b.data.optInt("extract_min")));
				return out;
			});
		}
		m.put("/user/drawCash.do", r -> {
			JSONObject u = b.me(r);
			JSONObject c = Backend.find(Backend.filter(b.cards, x -> Backend.owns(x, u)), "card_number", r.s("card_num"));
			if (c == null)
				throw new Refuse("请先添加提现账户");
			double amount = Backend.amount(r.s("money"));
			if (amount <= 0)
				throw new Refuse("请输入正确的金额");
			if (u.optString("type").equals("dy") && amount < b.data.optInt("extract_min"))
				throw new Refuse("单次提现不能少于" + b.data.optInt("extract_min") + "元");
			if (amount > b.balance(u) + 0.005)
				throw new Refuse("余额不足");
			String card = c.optString("card_number");
			b.pay(u, -amount, "提现到" + b.bank(c.optString("bank_id")).optString("bank_name") + "（尾号" + card.substring(Math.max(0, card.length() - 4)) + "）",
					"withdraw", "");
			return new Done("提现申请已提交，1-3个工作日到账");
		});
		m.put("/user/getAdRechargeMsg.do", r -> {
			JSONObject u = b.me(r, "ad");
			List<JSONObject> paid = Backend.filter(b.ledger, e -> Backend.owns(e, u) && e.optString("kind").equals("recharge"));
			return new JSONObject().put("recharge_times", String.valueOf(paid.size())).put("total", Backend.money(Backend.total(paid, "amount")))
					.put("balance", Backend.money(b.balance(u)));
		});

		// ---- 收入、花费、账目与排行
		m.put("/user/dyMyAssetRecord.do", r -> {
			JSONObject u = b.me(r, "dy");
			List<JSONObject> mine = b.takenBy(u);
			return new JSONObject().put("balance", Backend.money(b.balance(u))).put("total", Backend.money(b.income(u)))
					.put("ranking", String.valueOf(b.rank(u, Comparator.comparingDouble(b::income)))).put("ad_num", String.valueOf(mine.size()))
					.put("read_times", String.valueOf((int) Backend.total(mine, "reads"))).put("share_times", String.valueOf((int) Backend.total(mine, "shares")));
		});
		m.put("/user/dyMyAssetRecordAll.do", r -> {
			JSONObject u = b.me(r, "dy");
			if (r.s("asset_type").equals("2"))
				return ledgerPage(b, u, r);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject rec : b.takenBy(u)) {
				JSONObject t = b.task(rec.optString("task"));
				double got = rec.optDouble("income") + rec.optDouble("gratuity");
				if (Tasks.matches(b, t, b.recStatus(rec), r))
					rows.add(new JSONObject().put("id", rec.optString("id")).put("income", got).put("time", rec.optLong("created")).put("read_times", rec.optInt("reads"))
							.put("record", "《" + t.optString("title") + "》 收入" + Backend.money(got) + "元（阅读" + rec.optInt("reads") + "，分享" + rec.optInt("shares") + "）"));
			}
			return records(rows, r, Tasks.SP_SORT, "income");
		});
		m.put("/user/adIncome.do", r -> {
			JSONObject u = b.me(r, "ad");
			List<JSONObject> mine = Backend.filter(b.tasks, t -> Backend.owns(t, u)), recs = new ArrayList<>();
			for (JSONObject t : mine)
				recs.addAll(b.recordsOf(t));
			return new JSONObject().put("adCount", String.valueOf(mine.size())).put("balance", Backend.money(b.balance(u)))
					.put("ranking", String.valueOf(b.rank(u, Comparator.comparingDouble(b::cost)))).put("read_times", String.valueOf((int) Backend.total(recs, "reads")))
					.put("share_times", String.valueOf((int) Backend.total(recs, "shares"))).put("total", Backend.money(b.cost(u)));
		});
		m.put("/user/adRecord.do", r -> {
			JSONObject u = b.me(r, "ad");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : Backend.filter(b.tasks, t -> Backend.owns(t, u))) {
				List<JSONObject> recs = b.recordsOf(t);
				double spent = b.paid(t) + Backend.total(recs, "gratuity");
				int reads = (int) Backend.total(recs, "reads");
				if (Tasks.matches(b, t, b.taskStatus(t), r) && (r.i("publish_type") == 0 || t.optInt("publish_type") == r.i("publish_type")))
					rows.add(new JSONObject().put("id", t.optString("id")).put("cost", spent).put("time", t.optLong("created")).put("read_times", reads)
							.put("record", "《" + t.optString("title") + "》 花费" + Backend.money(spent) + "元（阅读" + reads + "，分享" + (int) Backend.total(recs, "shares") + "）"));
			}
			return records(rows, r, new String[] { "", "", "", "", "", "+cost", "-cost", "+read_times", "-read_times" }, "cost");
		});
		m.put("/user/queryUserAdAssetRecord.do", r -> ledgerPage(b, b.me(r, "ad"), r));
		m.put("/user/ranking.do", r -> {
			boolean dy = r.s("user_type").equals("dy");
			int sort = r.i("sort_type");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject u : Backend.filter(b.users, u -> u.optString("type").equals(dy ? "dy" : "ad") && !u.optString("id").equals("0"))) {
				double v = metric(b, u, sort);
				rows.add(new JSONObject().put("icon", u.optString("icon")).put("id", u.optString("id")).put("nick", u.optString("nick")).put("v", v)
						.put("total_num", sort == 1 || sort == 5 ? Backend.money(v) : String.valueOf((int) v)));
			}
			Backend.sort(rows, "-v");
			return Backend.page("list", rows, r, "id");
		});
	}

	/** 排行的指标：1-4 推广者收入/任务数/阅读/分享，5-8 商家花费/任务数/阅读/传播人数 */
	static double metric(Backend b, JSONObject u, int sort) {
		if (u.optString("type").equals("dy")) {
			List<JSONObject> mine = b.takenBy(u);
			return sort == 2 ? mine.size() : sort == 3 ? Backend.total(mine, "reads") : sort == 4 ? Backend.total(mine, "shares") : b.income(u);
		}
		List<JSONObject> mine = Backend.filter(b.tasks, t -> Backend.owns(t, u)), recs = new ArrayList<>();
		for (JSONObject t : mine)
			recs.addAll(b.recordsOf(t));
		return sort == 6 ? mine.size() : sort == 7 ? Backend.total(recs, "reads") : sort == 8 ? recs.stream().filter(Backend::taken).map(x -> x.optString("dy")).distinct().count()
				: b.cost(u);
	}

	static boolean newer(String release, String client) {
		String[] a = release.split("\\."), c = client.split("\\.");
		for (int i = 0; i < Math.max(a.length, c.length); i++) {
			int x = i < a.length ? num(a[i]) : 0, y = i < c.length ? num(c[i]) : 0;
			if (x != y)
				return x > y;
		}
		return false;
	}

	static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static void checkCode(Req r) {
		String code = Backend.captchaFor(r.s("mobile"));
		if (code == null || !code.equals(r.s("verifyCode")))
			throw new Refuse("验证码错误");
	}

	static JSONObject login(Backend b, String type, Req r) {
		JSONObject u = b.byMobile(type, r.s("mobile"));
		if (u == null)
			throw new Refuse("该手机号尚未注册");
		if (!u.optString("password").equals(r.s("password")))
			throw new Refuse("密码错误");
		return u;
	}

	static Object resetPassword(Backend b, String type, Req r) throws JSONException {
		checkCode(r);
		JSONObject u = b.byMobile(type, r.s("mobile"));
		if (u == null)
			throw new Refuse("该手机号尚未注册");
		u.put("password", r.s("password"));
		Backend.CAPTCHAS.remove(r.s("mobile"));
		return new Done("密码修改成功");
	}

	static JSONObject found(JSONObject u) {
		if (u == null)
			throw new Refuse("用户不存在");
		return u;
	}

	static JSONObject pick(JSONObject u, String... keys) throws JSONException {
		JSONObject out = new JSONObject().put("user_id", u.optString("id"));
		for (String k : keys)
			out.put(k, u.optString(k));
		return out;
	}

	static JSONObject dyLogin(JSONObject u) throws JSONException {
		return pick(u, "age", "email", "friend_info", "friend_number", "icon", "mobile", "nick", "sex", "share_ad").put("hid", u.optString("id"));
	}

	static JSONObject adLogin(JSONObject u) throws JSONException {
		return pick(u, "mobile", "nick", "email", "icon").put("hid", u.optString("id"));
	}

	static JSONObject dyPublic(Backend b, JSONObject u) throws JSONException {
		return pick(u, "mobile", "email", "sex", "icon", "nick", "age", "career", "friend_number", "auth_img", "friend_info", "share_ad", "grade")
				.put("dy_name", b.regionName(u.optString("region_id"))).put("dy_type", b.kinds(u.optString("dy_type")));
	}

	static JSONObject adPublic(Backend b, JSONObject u) throws JSONException {
		return pick(u, "mobile", "email", "icon", "nick", "grade").put("dy_name", b.regionName(u.optString("region_id"))).put("dy_type", b.kinds(u.optString("dy_type")));
	}

	/** 资料修改：空白或 "null" 的字段保持原值 */
	static void update(JSONObject u, Req r, String... keys) throws JSONException {
		for (String k : keys)
			if (!r.s(k).isEmpty())
				u.put(k, r.s(k));
	}

	static JSONObject flags(JSONObject u, String... keys) throws JSONException {
		JSONObject out = new JSONObject();
		for (String k : keys)
			out.put(k, u.optInt(k, 1));
		return out;
	}

	static void setFlags(JSONObject u, Req r, String... keys) throws JSONException {
		for (String k : keys)
			u.put(k, r.i(k) == 0 ? 0 : 1);
	}

	static JSONObject bankJson(JSONObject bank) throws JSONException {
		return new JSONObject().put("bank_name", bank.optString("bank_name")).put("bank_icon", "/img/bank_" + bank.optString("id") + ".png").put("id", bank.optString("id"));
	}

	static JSONObject cardJson(Backend b, JSONObject c) throws JSONException {
		JSONObject bank = bankJson(b.bank(c.optString("bank_id")));
		return new JSONObject().put("id", c.optString("id")).put("card_number", c.optString("card_number")).put("bank_id", c.optString("bank_id"))
				.put("bank_icon", bank.optString("bank_icon")).put("bank_name", bank.optString("bank_name")).put("is_default", c.optString("is_default"));
	}

	static JSONObject myCard(Backend b, JSONObject u, String id) {
		JSONObject c = Backend.find(b.cards, "id", id);
		if (c == null || !Backend.owns(c, u))
			throw new Refuse("账户不存在");
		return c;
	}

	/** 收入/花费明细：按 sort_type 排序分页，total_money 是筛选后的合计 */
	static JSONObject records(List<JSONObject> rows, Req r, String[] sorts, String key) throws JSONException {
		int s = r.i("sort_type");
		Backend.sort(rows, s > 0 && s < sorts.length && !sorts[s].isEmpty() ? sorts[s] : "-time");
		return Backend.page("list", rows, r, "id").put("total_money", Backend.money(Backend.total(rows, key)));
	}

	/** 资金流水（钱包、商家账户）：最新的在前 */
	static JSONObject ledgerPage(Backend b, JSONObject u, Req r) throws JSONException {
		List<JSONObject> rows = new ArrayList<>();
		for (JSONObject e : Backend.filter(b.ledger, e -> Backend.owns(e, u))) {
			double v = e.optDouble("amount");
			rows.add(0, new JSONObject().put("id", e.optString("id"))
					.put("record", Backend.time(e.optLong("time")) + " " + e.optString("text") + " " + (v >= 0 ? "+" : "-") + Backend.money(Math.abs(v)) + "元"));
		}
		return Backend.page("list", rows, r, "id").put("total_money", Backend.money(b.balance(u)));
	}
}
