/*
 * 后台替身（stand-in for the app's backend server）, part 2: home banner and counters,
 * ad documents, publishing, task lists and details, the spreader's share actions, price raises,
 * tips and push taps.
 */
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import backend.Backend.Done;
import backend.Backend.Handler;
import backend.Backend.Refuse;
import backend.Backend.Req;

final class Tasks {

	/** 推广者列表的 sort_type（下标即菜单值）：预算、收入、提交时间、热度、总花费、阅读、分享 */
	static final String[] SP_SORT = { "", "+total", "-total", "+income", "-income", "+time", "-time", "+read_times", "-read_times", "+cost", "-cost",
			"-read_times", "+share_times" };
	/** 商家列表的 sort_type：预算、提交时间、总花费、阅读、分享、发布时间 */
	static final String[] AD_SORT = { "", "+total", "-total", "+time", "-time", "+cost", "-cost", "+read_times", "+read_times", "+read_times",
			"-read_times", "+share_times", "-share_times", "+time", "-time" };

	static void routes(Backend b) {
		Map<String, Handler> m = b.routes;

		// ---- 首页
		m.put("/banner/getRollPhoto.do", r -> {
			List<JSONObject> rows = new ArrayList<>();
			JSONArray all = b.data.optJSONArray("banners");
			for (int i = 0; i < all.length(); i++)
				if (all.optJSONObject(i).optString("type").equals(r.s("type")))
					rows.add(Backend.copy(all.optJSONObject(i)));
			Backend.sort(rows, "+sequence");
			return new JSONObject().put("list", new JSONArray(rows));
		});
		m.put("/user/queryIndexAdvertisementNumber.do", r -> {
			JSONObject u = b.me(r);
			int wait = 0, going = 0;
			if (u.optString("type").equals("dy")) {
				for (JSONObject t : b.tasks)
					if (t.optInt("publish_type") == 1 && t.optInt("fee_flag") == 0 && fits(b, t, u) && b.myRecord(t, u) == null && !b.ended(t))
						wait++;
				for (JSONObject rec : b.takenBy(u))
					if (b.recStatus(rec) == 5)
						going++;
			} else
				for (JSONObject t : Backend.filter(b.tasks, t -> Backend.owns(t, u))) {
					wait += b.taskStatus(t) == 1 ? 1 : 0;
					going += b.taskStatus(t) == 5 ? 1 : 0;
				}
			return new JSONObject().put("waitGetAd", wait).put("underwayAd", going);
		});

		// ---- 文案（商家的广告和推广者的公益文案）
		m.put("/ad/queryAdOfficial.do", r -> {
			JSONObject u = b.me(r);
			review(b);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject d : b.docs)
				if (Backend.owns(d, u) && d.optInt("fee_flag") == r.i("fee_flag") && matches(b, d, d.optInt("status"), r))
					rows.add(new JSONObject().put("id", d.optString("id")).put("official_id", d.optString("id")).put("title", d.optString("title"))
							.put("icon", d.optString("icon")).put("static_url", docUrl(d)).put("status", d.optInt("status"))
							.put("create_time", Backend.time(d.optLong("created"))).put("time", d.optLong("created")));
			Backend.sort(rows, r.i("sort_type") == 1 ? "+time" : "-time");
			return Backend.page("list", rows, r, "id");
		});
		m.put("/ad/queryOneAdOfficial.do", r -> {
			JSONObject d = myDoc(b, r);
			int kind = d.optInt("ad_type");
			JSONArray k = b.kinds(String.valueOf(kind));
			return new JSONObject().put("official_id", d.optString("id")).put("title", d.optString("title")).put("icon", d.optString("icon"))
					.put("content", d.optString("content")).put("imgs_url", d.optString("imgs_url")).put("keywords", d.optString("keywords"))
					.put("url_flag", d.optInt("url_flag")).put("static_url", docUrl(d)).put("dy_type_id", kind > 0 ? String.valueOf(kind) : "")
					.put("dy_type_name", k.length() > 0 ? k.optJSONObject(0).optString("name") : "");
		});
		m.put("/ad/addAdOfficial.do", r -> {
			JSONObject u = b.me(r);
			if (r.s("title").isEmpty())
				throw new Refuse("请输入标题");
			JSONObject d = new JSONObject().put("id", b.newId()).put("ut", u.optString("type")).put("uid", u.optString("id")).put("fee_flag", r.i("fee_flag"))
					.put("created", System.currentTimeMillis());
			b.docs.add(0, edit(d, r));
			return new Done("提交成功，请等待审核");
		});
		m.put("/ad/updateAdOfficial.do", r -> {
			if (r.s("title").isEmpty())
				throw new Refuse("请输入标题");
			edit(myDoc(b, r), r);
			return new Done("修改成功，请等待审核");
		});
		m.put("/ad/deleteAdOfficial.do", r -> {
			b.docs.remove(myDoc(b, r));
			return new Done("删除成功");
		});
		m.put("/ad/preview.do", r -> {
			JSONObject p = new JSONObject().put("id", b.newId());
			for (String k : new String[] { "title", "icon", "content", "imgs_url" })
				p.put(k, r.s(k));
			b.previews.add(p);
			return "/preview/" + p.optString("id");
		});

		// ---- 发布任务
		m.put("/ad/publishAd.do", r -> {
			JSONObject u = b.me(r);
			review(b);
			JSONObject d = Backend.find(b.docs, "id", r.s("ad_id"));
			if (d == null || !Backend.owns(d, u))
				throw new Refuse("文案不存在");
			if (d.optInt("status") != 3)
				throw new Refuse("文案尚未审核通过");
			int fee = r.i("fee_flag"), type = Math.max(1, r.i("publish_type"));
			List<JSONObject> invited = new ArrayList<>();
			for (String id : r.s("dy_user").split(","))
				if (b.user("dy", id.trim()) != null)
					invited.add(b.user("dy", id.trim()));
			if (type != 1 && invited.isEmpty())
				throw new Refuse("请选择推广者");
			double total = fee == 1 ? 0 : Backend.amount(r.s("total"));
			if (fee == 0) {
				if (!u.optString("type").equals("ad"))
					throw new Refuse("只有商家可以发布红包任务");
				double min = type == 1 ? 200 : 0;
				for (JSONObject dy : invited)
					min += Backend.PRICE[grade(dy)];
				if (total + 0.005 < min)
					throw new Refuse("预算过低，至少需要" + Backend.money(min) + "元");
				if (b.balance(u) + 0.005 < total)
					throw new Refuse("余额不足，请先充值");
			}
			JSONObject t = new JSONObject().put("id", b.newId()).put("ut", u.optString("type")).put("uid", u.optString("id")).put("doc", d.optString("id"))
					.put("publish_type", type).put("fee_flag", fee).put("total", total).put("first_reward", r.s("first_reward").isEmpty() ? 0 : Backend.amount(r.s("first_reward")))
					.put("start_date", or(r.s("start_date"), Backend.day(0))).put("end_date", or(r.s("end_date"), Backend.day(30)))
					.put("reward_start", r.s("reward_start")).put("reward_end", r.s("reward_end")).put("age_start", or(r.s("age_start"), "0"))
					.put("age_end", or(r.s("age_end"), "0")).put("grade", r.i("grade")).put("get_maximum", type == 1 ? r.i("get_maximum") : invited.size())
					.put("region_id", or(r.s("region_id"), "0")).put("sex", or(r.s("sex"), "-1")).put("created", System.currentTimeMillis());
			b.tasks.add(0, Backend.snapshot(t, d));
			if (fee == 0)
				b.pay(u, -total, "发布任务《" + t.optString("title") + "》", "publish", t.optString("id"));
			for (JSONObject dy : invited)
				b.record(t, dy.optString("id"), 1);
			int matched = invited.size();
			if (type == 1)
				for (JSONObject dy : b.users)
					matched += dy.optString("type").equals("dy") && !dy.optString("id").equals("0") && fits(b, t, dy) ? 1 : 0;
			return new JSONObject().put("ad_id", t.optString("id")).put("user_count", matched);
		});
		m.put("/user/queryDyUserList.do", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject dy : b.users) {
				int age = Accounts.num(dy.optString("age"));
				if (!dy.optString("type").equals("dy") || dy.optString("id").equals("0") || grade(dy) < r.i("grade")
						|| r.i("age_start") > 0 && age < r.i("age_start") || r.i("age_end") > 0 && age > r.i("age_end")
						|| (r.s("sex").equals("0") || r.s("sex").equals("1")) && !r.s("sex").equals(dy.optString("sex"))
						|| r.i("regionId") > 0 && !r.s("regionId").equals(dy.optString("region_id")) || !dy.optString("nick").contains(r.s("nick"))
						|| r.i("ad_type") > 0 && !("," + dy.optString("dy_type")).contains("," + r.i("ad_type") + ","))
					continue;
				List<JSONObject> mine = b.takenBy(dy);
				rows.add(new JSONObject().put("user_id", dy.optString("id")).put("nick", dy.optString("nick")).put("icon", dy.optString("icon")).put("grade", grade(dy))
						.put("age", age).put("count_draw_num", mine.size()).put("read_times", (int) Backend.total(mine, "reads"))
						.put("share_times", (int) Backend.total(mine, "shares")).put("income", b.income(dy))
						.put("ranking", String.valueOf(b.rank(dy, Comparator.comparingDouble(b::income)))));
			}
			int s = r.i("sort_type");
			Backend.sort(rows, s == 0 ? "" : (s % 2 == 1 ? "+" : "-") + new String[] { "income", "count_draw_num", "read_times" }[Math.min(2, (s - 1) / 2)]);
			return Backend.page("list", rows, r, "user_id");
		});
		m.put("/ad/queryGetPerson.do", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject rec : b.recordsOf(found(b.task(r.s("ad_id"))))) {
				JSONObject dy = b.user("dy", rec.optString("dy"));
				rows.add(0, new JSONObject().put("id", rec.optString("id")).put("user_id", dy.optString("id")).put("nick", dy.optString("nick"))
						.put("icon", dy.optString("icon")).put("record_status", Backend.taken(rec) ? 1 : rec.optInt("status") == 7 ? 2 : 0)
						.put("grade", String.valueOf(grade(dy))).put("ranking", String.valueOf(b.rank(dy, Comparator.comparingDouble(b::income))))
						.put("age", dy.optString("age")).put("sex", dy.optString("sex")).put("check_flag", dy.optString("auth_img").isEmpty() ? 0 : 1));
			}
			return Backend.page("list", rows, r, "id");
		});
		m.put("/ad/deleteAdConfig.do", r -> {
			JSONObject t = myTask(b, r.s("ad_id"), b.me(r));
			if (b.recordsOf(t).stream().anyMatch(Backend::taken))
				throw new Refuse("已有推广者领取，任务不能撤销");
			b.tasks.remove(t);
			b.records.removeAll(b.recordsOf(t));
			if (t.optInt("fee_flag") == 0)
				b.pay(b.me(r), t.optDouble("total"), "撤销任务《" + t.optString("title") + "》退款", "refund", t.optString("id"));
			return new Done("任务已撤销，预算已退回");
		});

		// ---- 任务列表与详情
		m.put("/ad/queryAdList.do", r -> {
			JSONObject u = b.me(r);
			int type = r.i("publish_type"), fee = r.i("fee_flag");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : b.tasks)
				if (r.i("get_All") == 0 && type == 3 && Backend.owns(t, u) && t.optInt("publish_type") == 3) {
					for (JSONObject rec : b.recordsOf(t))
						rows.add(row(b, t, rec, rec.optString("id"), u));
				} else if (r.i("get_All") == 0 && fee == 1 ? t.optInt("fee_flag") == 1
						: Backend.owns(t, u) && t.optInt("fee_flag") == fee && (type == 0 || t.optInt("publish_type") == type))
					rows.add(row(b, t, u.optString("type").equals("dy") ? b.myRecord(t, u) : null, t.optString("id"), u));
			return list(b, rows, r, AD_SORT);
		});
		m.put("/ad/queryDyList.do", r -> {
			JSONObject u = b.me(r, "dy");
			int type = r.i("publish_type");
			List<JSONObject> rows = new ArrayList<>();
			if (r.i("get_flag") == 1 || type == 1 && r.i("is_end") == 0) {
				for (JSONObject t : b.tasks)
					if (t.optInt("publish_type") == 1 && t.optInt("fee_flag") == r.i("fee_flag") && (r.i("get_flag") == 0 || fits(b, t, u)))
						rows.add(row(b, t, b.myRecord(t, u), t.optString("id"), u));
			} else
				for (JSONObject rec : Backend.filter(b.records, x -> x.optString("dy").equals(u.optString("id")))) {
					JSONObject t = b.task(rec.optString("task"));
					if (r.i("is_end") == 1 ? Backend.taken(rec) && (type == 0 || t.optInt("publish_type") == type) : t.optInt("publish_type") == type)
						rows.add(row(b, t, rec, rec.optString("id"), u));
				}
			return list(b, rows, r, SP_SORT);
		});
		m.put("/psa/queryConfigDocument.do", r -> {
			JSONObject t = found(b.task(r.s("config_id"))), u = b.user(r.ut, r.uid), out = detail(b, t);
			if (u != null && u.optString("type").equals("dy")) {
				JSONObject rec = b.myRecord(t, u);
				out.put("status", rec != null ? b.recStatus(rec) : b.ended(t) ? 6 : 1);
				if (t.optInt("fee_flag") == 0)
					out.put("reward_price", Backend.money(price(t, rec, u)));
			}
			return out;
		});
		m.put("/psa/queryDyRecordDocument.do", r -> {
			JSONObject rec = found(Backend.find(b.records, "id", r.s("record_id"))), dy = b.user("dy", rec.optString("dy"));
			return detail(b, b.task(rec.optString("task"))).put("id", rec.optString("id")).put("status", b.recStatus(rec))
					.put("reward_price", Backend.money(rec.optDouble("price"))).put("dy_user_id", dy.optString("id")).put("dy_nick", dy.optString("nick"))
					.put("dy_grade", String.valueOf(grade(dy))).put("dy_icon", dy.optString("icon"));
		});
		m.put("/psa/queryMyAd.do", r -> {
			JSONObject rec = found(Backend.find(b.records, "id", r.s("record_id")));
			if (!rec.optString("dy").equals(or(r.s("dy_user_id"), r.uid)))
				throw new Refuse("任务不存在");
			JSONObject t = b.task(rec.optString("task"));
			return detail(b, t).put("id", rec.optString("id")).put("status", b.recStatus(rec)).put("reward_price", Backend.money(rec.optDouble("price")))
					.put("dy_read_times", String.valueOf(rec.optInt("reads")))
					.put("dy_share_times", String.valueOf(rec.optInt("shares"))).put("contribution", Backend.money(b.paid(t)))
					.put("my_contribution", Backend.money(rec.optDouble("income"))).put("ranking", String.valueOf(place(b, t, rec)));
		});
		m.put("/ad/queryAdByDyUserId.do", r -> {
			JSONObject dy = Accounts.found(b.user("dy", r.s("dy_user_id")));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject rec : b.takenBy(dy))
				rows.add(0, row(b, b.task(rec.optString("task")), rec, rec.optString("id"), dy));
			return Backend.page("list", rows, r, "id");
		});
		m.put("/ad/queryAdByAdUserId.do", r -> {
			JSONObject ad = Accounts.found(b.user("ad", r.s("ad_user_id")));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : Backend.filter(b.tasks, t -> Backend.owns(t, ad)))
				rows.add(row(b, t, null, t.optString("id"), ad));
			return Backend.page("list", rows, r, "id");
		});

		// ---- 推广者：领取、分享、拒绝、抬价
		m.put("/ad/getShare.do", r -> {
			JSONObject u = b.me(r, "dy"), t, rec;
			if (r.i("publish_type") == 1) {
				t = found(b.task(r.s("id")));
				rec = b.myRecord(t, u);
				if (rec == null) {
					if (b.ended(t))
						throw new Refuse("任务已结束");
					if (!fits(b, t, u))
						throw new Refuse("您不符合该任务的领取条件");
					if (t.optInt("get_maximum") > 0 && b.recordsOf(t).stream().filter(Backend::taken).count() >= t.optInt("get_maximum"))
						throw new Refuse("领取人数已满");
					rec = b.record(t, u.optString("id"), 5);
				}
			} else {
				rec = myRecord(b, r.s("id"), u);
				t = b.task(rec.optString("task"));
				if (rec.optInt("status") == 7)
					throw new Refuse("您已拒绝该任务");
				if (!Backend.taken(rec)) {
					if (b.ended(t))
						throw new Refuse("任务已结束");
					rec.put("status", 5);
				}
			}
			String title = t.optString("title"), content = t.optString("content");
			return new JSONObject()
					.put("shareInfo", new JSONObject().put("id", rec.optString("id")).put("content", title).put("image", t.optString("icon")).put("read_url", "/read/" + rec.optString("id"))
							.put("description", content.length() > 60 ? content.substring(0, 60) + "…" : content))
					.put("systemModel", new JSONObject().put("image", t.optString("icon")).put("title", title))
					.put("userModel", new JSONObject().put("image", u.optString("icon")).put("title", t.optInt("fee_flag") == 1 ? "转发公益《" + title + "》，传递爱心"
							: "分享《" + title + "》，每次分享可得" + Backend.money(rec.optDouble("price")) + "元"));
		});
		m.put("/ad/callbackShare.do", r -> {
			JSONObject u = b.me(r, "dy"), rec = myRecord(b, r.s("id"), u), t = b.task(rec.optString("task"));
			boolean first = Backend.total(b.recordsOf(t), "shares") == 0;
			double got = 0;
			if (t.optInt("fee_flag") == 0 && !b.ended(t))
				got = Math.min(rec.optDouble("price") + (first ? t.optDouble("first_reward") : 0), t.optDouble("total") - b.paid(t));
			rec.put("shares", rec.optInt("shares") + 1).put("status", 5);
			if (got <= 0)
				return new Done("分享成功");
			rec.put("income", rec.optDouble("income") + got);
			b.pay(u, got, "分享收入《" + t.optString("title") + "》", "share", t.optString("id"));
			return new Done("分享成功，获得" + Backend.money(got) + "元红包");
		});
		m.put("/ad/specially.do", r -> {
			JSONObject rec = myRecord(b, r.s("dyRecord_id"), b.me(r, "dy"));
			if (Backend.taken(rec))
				throw new Refuse("任务已领取，不能拒绝");
			rec.put("status", 7).put("reason", r.s("reason"));
			return new Done("已拒绝该任务");
		});
		m.put("/ad/increasePrice.do", r -> {
			JSONObject rec = myRecord(b, r.s("dyRecord_id"), b.me(r, "dy"));
			if (b.task(rec.optString("task")).optInt("publish_type") != 3)
				throw new Refuse("只有特邀任务可以抬价");
			if (rec.optInt("status") != 1 && rec.optInt("status") != 3)
				throw new Refuse("当前状态不能抬价");
			double ask = Backend.amount(r.s("increase_price"));
			if (ask <= rec.optDouble("price"))
				throw new Refuse("抬价后的单价需高于" + Backend.money(rec.optDouble("price")) + "元");
			rec.put("status", 2).put("ask_price", ask).put("reason", r.s("reason"));
			return new Done("抬价申请已提交，请等待商家确认");
		});
		m.put("/ad/isIncreasePrice.do", r -> {
			JSONObject rec = found(Backend.find(b.records, "id", r.s("dyRecord_id")));
			myTask(b, rec.optString("task"), b.me(r, "ad"));
			if (rec.optInt("status") != 2)
				throw new Refuse("该抬价申请已处理");
			if (r.i("status") == 1) {
				rec.put("status", 4).put("price", rec.optDouble("ask_price"));
				return new Done("已同意抬价");
			}
			rec.put("status", 3);
			return new Done("已拒绝抬价");
		});
		m.put("/ad/isShare.do", r -> {
			JSONObject u = b.me(r), rec = Backend.find(b.records, "id", r.s("ad_id")), t = b.task(r.s("ad_id"));
			if (t == null && rec != null)
				t = b.task(rec.optString("task"));
			found(t);
			if (u.optString("type").equals("dy")) {
				if (rec == null || !rec.optString("dy").equals(u.optString("id")))
					rec = b.myRecord(t, u);
				boolean shared = rec != null && rec.optInt("shares") > 0;
				return new JSONObject().put("is_share", shared ? 1 : 0).put("status", rec != null ? b.recStatus(rec) : b.ended(t) ? 6 : 1)
						.put("ad_id", shared ? rec.optString("id") : "");
			}
			boolean shared = Backend.total(b.recordsOf(t), "shares") > 0;
			return new JSONObject().put("is_share", shared ? 1 : 0).put("status", b.taskStatus(t)).put("ad_id", t.optString("id"));
		});

		// ---- 打赏
		m.put("/ad/getGratuity.do", r -> {
			JSONObject t = found(b.task(r.s("ad_id"))), dy = Accounts.found(b.user("dy", r.s("dy_user_id"))), rec = b.myRecord(t, dy);
			if (rec == null)
				throw new Refuse("该推广者没有参与此任务");
			JSONObject d = detail(b, t);
			return new JSONObject().put("id", t.optString("id")).put("title", t.optString("title")).put("icon", t.optString("icon"))
					.put("dy_read_times", String.valueOf(rec.optInt("reads"))).put("dy_share_times", String.valueOf(rec.optInt("shares")))
					.put("read_times", d.optString("read_times")).put("share_times", d.optString("share_times")).put("offered_incentives", d.optString("offered_incentives"))
					.put("get_maximum", d.optString("get_maximum")).put("count_draw_num", d.optString("count_draw_num")).put("contribution", Backend.money(b.paid(t)))
					.put("my_contribution", Backend.money(rec.optDouble("income"))).put("ranking", String.valueOf(place(b, t, rec))).put("dy_icon", dy.optString("icon"))
					.put("dy_nick", dy.optString("nick")).put("dy_grade", String.valueOf(grade(dy))).put("ad_total_count", d.optString("ad_total_count"))
					.put("ad_total_reward", d.optString("ad_total_reward")).put("gratuity", rec.optDouble("gratuity") > 0 ? Backend.money(rec.optDouble("gratuity")) : "0");
		});
		m.put("/ad/gratuity.do", r -> {
			JSONObject u = b.me(r, "ad"), t = myTask(b, r.s("ad_id"), u), dy = Accounts.found(b.user("dy", r.s("dy_user_id"))), rec = b.myRecord(t, dy);
			if (rec == null || !Backend.taken(rec))
				throw new Refuse("该推广者没有参与此任务");
			if (rec.optDouble("gratuity") > 0)
				throw new Refuse("已经打赏过该推广者");
			double tip = Backend.amount(r.s("gratuity"));
			if (tip <= 0)
				throw new Refuse("请输入正确的金额");
			if (b.balance(u) + 0.005 < tip)
				throw new Refuse("余额不足，请先充值");
			rec.put("gratuity", tip);
			b.pay(u, -tip, "打赏推广者" + dy.optString("nick") + "（《" + t.optString("title") + "》）", "tip", t.optString("id"));
			b.pay(dy, tip, "商家打赏（《" + t.optString("title") + "》）", "tip", t.optString("id"));
			return new Done("打赏成功");
		});
	}

	static String or(String value, String dflt) {
		return value.isEmpty() ? dflt : value;
	}

	static int grade(JSONObject u) {
		return Math.min(5, Math.max(0, u.optInt("grade")));
	}

	static JSONObject found(JSONObject o) {
		if (o == null)
			throw new Refuse("任务不存在");
		return o;
	}

	static JSONObject myTask(Backend b, String id, JSONObject u) {
		JSONObject t = b.task(id);
		if (t == null || !Backend.owns(t, u))
			throw new Refuse("任务不存在");
		return t;
	}

	static JSONObject myRecord(Backend b, String id, JSONObject dy) {
		JSONObject rec = Backend.find(b.records, "id", id);
		if (rec == null || !rec.optString("dy").equals(dy.optString("id")))
			throw new Refuse("任务不存在");
		return rec;
	}

	static JSONObject myDoc(Backend b, Req r) {
		JSONObject d = Backend.find(b.docs, "id", r.s("official_id"));
		if (d == null || !Backend.owns(d, b.me(r)))
			throw new Refuse("文案不存在");
		return d;
	}

	static JSONObject edit(JSONObject d, Req r) throws JSONException {
		for (String k : new String[] { "title", "icon", "content", "imgs_url", "keywords" })
			d.put(k, r.s(k));
		return d.put("ad_type", r.i("ad_type")).put("url_flag", r.i("url_flag")).put("static_url", r.i("url_flag") == 1 ? r.s("static_url") : "")
				.put("status", 2).put("submitted", System.currentTimeMillis());
	}

	static String docUrl(JSONObject d) {
		return d.optInt("url_flag") == 1 ? d.optString("static_url") : "/doc/" + d.optString("id");
	}

	/** 替身的审核：提交满 reviewMillis 后，有标题和正文（或外链）的通过，否则不通过 */
	static void review(Backend b) throws JSONException {
		for (JSONObject d : b.docs)
			if (d.optInt("status") == 2 && System.currentTimeMillis() - d.optLong("submitted") >= b.reviewMillis)
				d.put("status", !d.optString("title").isEmpty() && !(d.optInt("url_flag") == 1 ? d.optString("static_url") : d.optString("content")).isEmpty() ? 3 : 4);
	}

	/** 推广者是否符合任务的星级、地区、性别和年龄条件 */
	static boolean fits(Backend b, JSONObject t, JSONObject dy) {
		int age = Accounts.num(dy.optString("age")), from = Accounts.num(t.optString("age_start")), to = Accounts.num(t.optString("age_end"));
		String region = t.optString("region_id"), sex = t.optString("sex");
		return grade(dy) >= t.optInt("grade") && (region.equals("0") || region.equals(dy.optString("region_id")))
				&& (!sex.equals("0") && !sex.equals("1") || sex.equals(dy.optString("sex"))) && (from == 0 || age >= from) && (to == 0 || age <= to);
	}

	/** 列表筛选：status（0 为全部）、ad_type（0 为全部）和标题搜索 */
	static boolean matches(Backend b, JSONObject o, int status, Req r) {
		return (r.i("status") == 0 || status == r.i("status")) && (r.i("ad_type") == 0 || o.optInt("ad_type") == r.i("ad_type"))
				&& o.optString("title").contains(r.s("title"));
	}

	static JSONObject list(Backend b, List<JSONObject> rows, Req r, String[] sorts) throws JSONException {
		List<JSONObject> out = Backend.filter(rows, x -> matches(b, x, x.optInt("status"), r));
		int s = r.i("sort_type");
		Backend.sort(out, s > 0 && s < sorts.length ? sorts[s] : "-time");
		return Backend.page("list", out, r, "id");
	}

	/** 推广者在该任务中的单价：记录里的（含抬价），否则按星级 */
	static double price(JSONObject t, JSONObject rec, JSONObject viewer) {
		return rec != null ? rec.optDouble("price") : Backend.PRICE[viewer != null && viewer.optString("type").equals("dy") ? grade(viewer) : t.optInt("grade")];
	}

	/** 推广者在任务中按收入的名次 */
	static int place(Backend b, JSONObject t, JSONObject rec) {
		List<JSONObject> recs = b.recordsOf(t);
		recs.sort(Comparator.comparingDouble((JSONObject x) -> x.optDouble("income")).reversed());
		return recs.indexOf(rec) + 1;
	}

	/** 任务行（§0.7）；id/ad_id 是任务或推广记录的编号，另带排序用的数值 */
	static JSONObject row(Backend b, JSONObject t, JSONObject rec, String id, JSONObject viewer) throws JSONException {
		List<JSONObject> recs = b.recordsOf(t);
		boolean dy = viewer.optString("type").equals("dy");
		double price = t.optInt("fee_flag") == 1 ? 0 : price(t, rec, viewer);
		return new JSONObject().put("id", id).put("ad_id", id).put("title", t.optString("title")).put("icon", t.optString("icon"))
				.put("status", rec != null ? b.recStatus(rec) : dy ? (b.ended(t) ? 6 : 1) : b.taskStatus(t)).put("total", Backend.money(t.optDouble("total")))
				.put("reward_price", Backend.money(price)).put("first_reward", Backend.money(t.optDouble("first_reward")))
				.put("get_maximum", String.valueOf(t.optInt("get_maximum"))).put("count_draw_num", String.valueOf(recs.stream().filter(Backend::taken).count()))
				.put("start_date", t.optString("start_date")).put("end_date", t.optString("end_date")).put("reward_start", t.optString("reward_start"))
				.put("reward_end", t.optString("reward_end")).put("read_times", (int) Backend.total(recs, "reads")).put("share_times", (int) Backend.total(recs, "shares"))
				.put("grade", String.valueOf(t.optInt("grade"))).put("fee_flag", t.optInt("fee_flag")).put("publish_type", String.valueOf(t.optInt("publish_type")))
				.put("ad_type", t.optInt("ad_type")).put("time", t.optLong("created")).put("cost", b.paid(t))
				.put("income", rec != null ? rec.optDouble("income") + rec.optDouble("gratuity") : price);
	}

	/** 任务详情（F3，也是 F10、G2 的底子） */
	static JSONObject detail(Backend b, JSONObject t) throws JSONException {
		List<JSONObject> recs = b.recordsOf(t), all = new ArrayList<>(b.tasks);
		all.sort(Comparator.comparingDouble((JSONObject x) -> Backend.total(b.recordsOf(x), "reads")).reversed());
		JSONObject owner = b.user(t.optString("ut"), t.optString("uid"));
		String from = t.optString("start_date"), to = t.optString("end_date"), today = Backend.day(0);
		String rFrom = or(t.optString("reward_start"), from), rTo = or(t.optString("reward_end"), to);
		return new JSONObject().put("id", t.optString("id")).put("title", t.optString("title")).put("icon", t.optString("icon")).put("status", b.taskStatus(t))
				.put("ranking", String.valueOf(all.indexOf(t) + 1)).put("age_start", t.optString("age_start")).put("age_end", t.optString("age_end"))
				.put("start_date", from + " 00:00:00").put("end_date", to + " 23:59:59").put("reward_start", rFrom + " 00:00:00").put("reward_end", rTo + " 23:59:59")
				.put("first_reward", Backend.money(t.optDouble("first_reward"))).put("reward_price", Backend.money(t.optInt("fee_flag") == 1 ? 0 : price(t, null, null)))
				.put("reward_total", Backend.money(t.optDouble("total"))).put("grade", String.valueOf(t.optInt("grade"))).put("region_id", t.optString("region_id"))
				.put("region_name", b.regionName(t.optString("region_id"))).put("reward_valid_flag", today.compareTo(rFrom) >= 0 && today.compareTo(rTo) <= 0 ? "1" : "0")
				.put("valid_flag", b.ended(t) ? "0" : "1").put("sex", t.optString("sex")).put("static_url", t.optString("static_url"))
				.put("read_times", String.valueOf((int) Backend.total(recs, "reads"))).put("share_times", String.valueOf((int) Backend.total(recs, "shares")))
				.put("offered_incentives", Backend.money(b.paid(t))).put("costing", Backend.money(b.paid(t) + Backend.total(recs, "gratuity")))
				.put("get_maximum", String.valueOf(t.optInt("get_maximum"))).put("count_draw_num", String.valueOf(recs.stream().filter(Backend::taken).count()))
				.put("ad_nick", owner.optString("nick")).put("ad_grade", String.valueOf(grade(owner))).put("ad_icon", owner.optString("icon"))
				.put("ad_total_count", String.valueOf(Backend.filter(b.tasks, x -> Backend.owns(x, owner)).size())).put("ad_total_reward", Backend.money(b.cost(owner)))
				.put("publish_type", String.valueOf(t.optInt("publish_type")));
	}
}
