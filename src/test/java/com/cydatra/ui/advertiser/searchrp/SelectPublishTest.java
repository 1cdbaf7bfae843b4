/*
 * Drives publishing from the home screen's spreader search through SelectPeopleActivity,
 * SelectDocumentActivity and SelectRuleActivity. The tests check the rule form's validations, the
 * budget taken from and returned to the advertiser's balance, and the targeting stored on the
 * server. They also cover a group publish for checked spreaders, the filter panel and a spreader's
 * profile. The static helpers chain the screens: findMine lands on a searched spreader list,
 * pickDocument expects SelectDocumentActivity to be the next started screen and returns the rule
 * form, and pickHangzhou picks a city and hands the result back to its caller.
 */
package com.cydatra.ui.advertiser.searchrp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.cydatra.R;
import com.cydatra.config.Const;
import com.cydatra.ui.advertiser.AdMainActivity;
import com.cydatra.ui.advertiser.AdvertiserTest;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.person.SelectCityActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** D3 by the home path (SelectPeople, SelectDocument, SelectRule, SelectDyOther), its revoke (D5) and D8. */
public class SelectPublishTest extends AdvertiserTest {

	@Test
	public void publicTaskRefusesTooSmallABudgetThenScansAndIsRevoked() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		// The balance is read from the server before publishing, so both the charge and the refund
		// can be compared with it.
		double before = balance();
		click(main, R.id.btn_search);
		SelectPeopleActivity people = next(SelectPeopleActivity.class);
		waitUntil("spreaders", () -> rows(people.findViewById(R.id.lvlist)) > 0);
		assertEquals("跳过", text(people, R.id.right));
		// With nobody checked, the right button skips straight to the documents.
		click(people, R.id.right);
		SelectRuleActivity rule = pickDocument("夏日特惠：全场饮品第二杯半价");
		assertEquals("公开任务", text(rule, R.id.tv_dy_type));
		// The public form states a minimum budget of 200, which the 150 entered below falls short
		// of.
		assertEquals("最低预算200.0元", text(rule, R.id.money_hint));
		setDates(rule, 1);
		// targeting: women of 20-30 in 杭州, one star and up
		type(rule, R.id.et_ageStart, "20");
		type(rule, R.id.et_ageEnd, "30");
		click(rule, R.id.tv_sex);
		// tv_item4 of the sex popup is the option that sets the field to the expected label.
		popup().getContentView().findViewById(R.id.tv_item4).performClick();
		assertEquals("女", text(rule, R.id.tv_sex));
		click(rule, R.id.llt_changAdrs);
		pickHangzhou(rule, next(SelectCityActivity.class));
		assertEquals("杭州", text(rule, R.id.city_name));
		((RatingBar) rule.findViewById(R.id.room_ratingbar)).setRating(1);
		type(rule, R.id.et_numCountReward, "150");
		click(rule, R.id.tv_send);
		assertEquals("最低支付金额过小", lastToast());
		type(rule, R.id.et_numCountReward, "200");
		click(rule, R.id.tv_send);

		ScanActivity scan = next(ScanActivity.class);
		assertTrue(rule.isFinishing());
		// Publishing takes the 200 budget from the balance at once.
		assertEquals(before - 200, balance(), 0.001);
		JSONObject task = new JSONObject(post("/psa/queryConfigDocument.do", "ad", "2001", "config_id", scan.getIntent().getStringExtra("ad_id")));
		// All five stored targeting fields are compared in one joined string, in the order sex,
		// region_id, age_start, age_end, grade.
		assertEquals("0 5 20 30 1", task.getString("sex") + " " + task.getString("region_id") + " " + task.getString("age_start") + " "
				+ task.getString("age_end") + " " + task.getString("grade"));
		// The default of -1 marks a missing extra, which the later check for at least 1 rejects.
		int matched = scan.getIntent().getIntExtra("user_count", -1);
		// The counter is right only once it shows exactly the count the intent carried.
		waitUntil("the count", () -> text(scan, R.id.risenumber_textview).equals(String.valueOf(matched)));
		assertTrue(matched >= 1); // 晨曦小吴
		click(scan, R.id.cancel);
		waitUntil("the revoke", scan::isFinishing);
		assertEquals("任务已撤销，预算已退回", lastToast());
		// Revoking refunds the whole budget, putting the balance back where it began.
		assertEquals(before, balance(), 0.001);
	}

	@Test
	public void groupTaskGoesToTheCheckedSpreadersOnceTypeAndDatesAreRight() throws Exception {
		AdMainActivity main = startAsAdvertiser();
		int groups = tasks(2);
		SelectPeopleActivity people = findMine(main);
		ListView lv = people.findViewById(R.id.lvlist);
		// The first two rows of the search are checked through their boxes.
		row(lv, 0).findViewById(R.id.cb_chang).performClick();
		row(lv, 1).findViewById(R.id.cb_chang).performClick();
		assertEquals("已选2人", text(people, R.id.tv_currentPerson));
		assertEquals("下一步", text(people, R.id.right));
		click(people, R.id.right);
		SelectRuleActivity rule = pickDocument("新店开业，凭券立减20元");
		// 0.6 (grade 3) + 0.5 (grade 1); ages from the youngest to the oldest, locked
		assertEquals("1.1", text(rule, R.id.et_numCountReward));
		assertEquals("22", text(rule, R.id.et_ageStart));
		assertEquals("28", text(rule, R.id.et_ageEnd));
		// The headcount is the number checked, and the rating is the lowest of their grades, 3 and
		// 1, so 1.
		assertEquals("2", text(rule, R.id.et_maxPerson));
		assertEquals(1f, ((RatingBar) rule.findViewById(R.id.room_ratingbar)).getRating(), 0);
		click(rule, R.id.tv_send);
		// A send without a type is refused before the dates are checked.
		assertEquals("请选择任务类型", lastToast());
		click(rule, R.id.tv_dy_type);
		// Position 0 of the type popup is the group type.
		PopupWindow types = popup();
		((ListView) types.getContentView().findViewById(R.id.lvList)).performItemClick(null, 0, 0);
		assertEquals("群任务", text(rule, R.id.tv_dy_type));
		setDates(rule, 1);
		// Month 11 is December, so the end 2029-12-31 falls before the start 2030-01-01 set just
		// above.
		pickDate(rule, R.id.tv_dyTimeEnd, 2029, 11, 31);
		click(rule, R.id.tv_send);
		assertEquals("任务有效期起始时间大于结束时间", lastToast());
		pickDate(rule, R.id.tv_dyTimeEnd, 2030, 0, 8);
		click(rule, R.id.tv_send);
		waitUntil("the publish", rule::isFinishing);
		// A group publish returns without opening ScanActivity, and the server then lists exactly
		// one more group task.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(groups + 1, tasks(2));
	}

	/** The 筛选 panel: kind and city from SelectDyOtherActivity, sex, age and grade. */
	@Test
	public void filterPanelNarrowsTheSpreadersByKindCitySexAgeAndGrade() {
		AdMainActivity main = startAsAdvertiser();
		click(main, R.id.btn_search);
		SelectPeopleActivity people = next(SelectPeopleActivity.class);
		ListView lv = people.findViewById(R.id.lvlist);
		waitUntil("spreaders", () -> rows(lv) > 2);
		// Checking the OTHER box opens the filter panel.
		openMenu(people, Const.ListType.OTHER);
		assertEquals(View.VISIBLE, people.findViewById(R.id.llt_chang_person).getVisibility());
		click(people, R.id.llt_myType);
		SelectDyOtherActivity kinds = next(SelectDyOtherActivity.class);
		((GridView) kinds.findViewById(R.id.gridView)).performItemClick(null, 1, 1);
		// The kind pick comes back only through returnResult, since Robolectric does not deliver
		// activity results by itself.
		returnResult(people, kinds);
		assertEquals("餐饮美食", text(people, R.id.tv_kind));
		click(people, R.id.llt_adrs);
		pickHangzhou(people, next(SelectDyOtherActivity.class));
		assertEquals("杭州 餐饮美食", text(people, R.id.tv_address) + " " + text(people, R.id.tv_kind));
		click(people, R.id.rb_man);
		type(people, R.id.et_ageStart, "20");
		// Man, age 20 to 25 and three stars leave only ZHOU, the 22-year-old three-star man of the
		// seed.
		type(people, R.id.et_ageEnd, "25");
		((RatingBar) people.findViewById(R.id.room_ratingbar)).setRating(3);
		click(people, R.id.tv_submit);
		waitUntil("the filter", () -> rows(lv) == 1);
		assertEquals("晨曦小周", text(row(lv, 0), R.id.tv_title));
		assertEquals("共1人", text(people, R.id.tv_personNum));
	}

	@Test
	public void spreaderProfileShowsTheirDetailsAndTasks() {
		SelectPeopleActivity people = findMine(startAsAdvertiser());
		ListView lv = people.findViewById(R.id.lvlist);
		// The click position adds the header rows, since ListView item positions include headers.
		lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
		DyDetailActivity dy = next(DyDetailActivity.class);
		ListView ads = dy.findViewById(R.id.lv_ad);
		waitUntil("the profile and tasks", () -> text(dy, R.id.et_nickname).equals("晨曦小周") && rows(ads) > 0);
		// The profile's fields are joined with spaces. The expected string ends in a newline, so
		// the last field's text must end with one.
		assertEquals("13900001301 22 学生 650 杭州 餐饮美食\n", text(dy, R.id.et_phone) + " " + text(dy, R.id.et_age) + " " + text(dy, R.id.et_job)
				+ " " + text(dy, R.id.et_friendNum) + " " + text(dy, R.id.et_adrs) + " " + text(dy, R.id.tv_spreadType));
		touch(rowShowing(ads, R.id.content_top, "夏日特惠：全场饮品第二杯半价"));
		SpAgentDetails details = next(SpAgentDetails.class);
		assertEquals(ZHOU, details.getIntent().getStringExtra("otherUserId"));
		// With a default of true, a missing extra fails the check, so the screen must send false
		// explicitly.
		assertFalse(details.getIntent().getBooleanExtra("has_fenxiang", true));
	}

	/** Taps 杭州 in the city list (the letter-indexed list of SelectCityActivity or SelectDyOtherActivity). */
	static void pickHangzhou(android.app.Activity caller, android.app.Activity cities) {
		// Clicking the name view inside the row is what picks the city.
		rowShowing(cities.findViewById(R.id.list_view), R.id.name, "杭州").findViewById(R.id.name).performClick();
		// The city screen finishes itself after the pick, and only then is its result handed back.
		waitUntil("the city", cities::isFinishing);
		returnResult(caller, cities);
	}

	/** Home -> SelectPeopleActivity, searched by nick for this class's two spreaders. */
	static SelectPeopleActivity findMine(AdMainActivity main) {
		click(main, R.id.btn_search);
		SelectPeopleActivity people = next(SelectPeopleActivity.class);
		waitUntil("spreaders", () -> rows(people.findViewById(R.id.lvlist)) > 0);
		search(people.findViewById(R.id.edit), "晨曦");
		// Both callers rely on the search matching exactly the two seed spreaders.
		waitUntil("the search", () -> text(people, R.id.tv_personNum).equals("共2人"));
		return people;
	}

	/** SelectDocumentActivity lists approved documents only; a tap on one goes on to the rules. */
	static SelectRuleActivity pickDocument(String title) {
		// Relies on the previous step having started SelectDocumentActivity.
		SelectDocumentActivity docs = next(SelectDocumentActivity.class);
		ListView dl = docs.findViewById(R.id.listViewEx);
		waitUntil("documents", () -> rows(dl) > 0);
		View doc = rowShowing(dl, R.id.content_top, title);
		// The tapped row must carry the approved badge.
		assertEquals("审核通过", text(doc, R.id.btn_image_status));
		touch(doc);
		SelectRuleActivity rule = next(SelectRuleActivity.class);
		assertEquals(title, text(rule, R.id.title_text));
		return rule;
	}
}
