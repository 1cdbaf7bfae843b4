/*
 * Checks the spreader's income screen, income detail list, wallet and my-center tab through the UI
 * after a real login. Every screen is reached by clicks from SpMainActivity. The helper income
 * waits for the totals and the preview rows before anything is read, and detailList turns the
 * preview into the full list. Amounts are parsed from text and compared with values the same test
 * read before acting, and incomes pulls each row's amount out by regex.
 */
package com.cydatra.ui.spread.myincome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cydatra.MyApplication;
import com.cydatra.R;
import com.cydatra.config.Const;
import com.cydatra.ui.details.SpAgentDetails;
import com.cydatra.ui.login.LoginIdentityActivity;
import com.cydatra.ui.spread.SpMainActivity;
import com.cydatra.ui.spread.baselist.SpBaseListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** S11 income, S12 wallet and S15 my center, for spreader 1003 from the real login. */
public class SpMoneyJobsTest extends SpreaderJobTest {

	/** S11: a share credited on one of my tasks raises the totals; pulling past the preview opens the detail list. */
	@Test
	public void incomeTotalsCountACreditedShareAndLeadToTheDetailList() {
		SpMainActivity main = login();
		SpMyIncomeActivity before = income(main);
		// Totals are read before the share, so the checks hold whatever the seed and earlier tests
		// left.
		double total = Double.parseDouble(text(before, R.id.all_income));
		int shares = Integer.parseInt(text(before, R.id.send_count));

		click(main, R.id.btn_mine);
		ListView mine = next(SpBaseListActivity.class).findViewById(R.id.listViewEx);
		touch(row(mine, R.id.content_top, "亲子阅读营招募"));
		shareByQQ(nextController(SpAgentDetails.class));
		// The toast must open with the 0.55 credited for this task; any text after it is not
		// checked.
		assertTrue(lastToast(), lastToast().startsWith("分享成功，获得0.55元"));

		SpMyIncomeActivity income = income(main);
		// The 0.001 tolerance absorbs double rounding in the parsed sum.
		assertEquals(total + 0.55, Double.parseDouble(text(income, R.id.all_income)), 0.001);
		assertEquals(shares + 1, Integer.parseInt(text(income, R.id.send_count)));
		SpMyIncomeDetailListActivity detail = detailList(income);
		// Opening the detail list closes the income screen.
		assertTrue(income.isFinishing());
		List<Double> rows = incomes(column(detail.findViewById(R.id.listViewEx), R.id.tv_content));
		assertTrue(rows.size() >= 5);
		// The detail header repeats the total, and the listed incomes add up to it, so every
		// credit has a row.
		assertEquals(text(income, R.id.all_income), text(detail, R.id.tv_inf));
		assertEquals(total + 0.55, rows.stream().mapToDouble(Double::doubleValue).sum(), 0.001);
	}

	/** The detail list's sort, status filter and title search reload it; a search or filter matching nothing empties it. */
	@Test
	public void detailListSortsFiltersAndSearches() {
		SpMyIncomeDetailListActivity detail = detailList(income(login()));
		ListView list = detail.findViewById(R.id.listViewEx);
		// Each choose works on the whole window, where the sort and status menus live.
		choose(detail.getWindow().getDecorView(), Const.MenuType.MOREN, "收益降序");
		List<Double> got = incomes(column(list, R.id.tv_content));
		assertTrue(got.size() >= 5);
		for (int i = 1; i < got.size(); i++)
			assertTrue(got.toString(), got.get(i - 1) >= got.get(i));
		// This strict check rules out equal amounts everywhere, which would pass the loop without
		// proving any sort.
		assertTrue(got.toString(), got.get(0) > got.get(got.size() - 1));

		choose(detail.getWindow().getDecorView(), Const.MenuType.STATUS, "任务结束");
		assertEquals(0, column(list, R.id.tv_content).size());
		// A filter that matches nothing also zeroes the header total.
		assertEquals("0.00", text(detail, R.id.tv_inf));
		// The status filter is reset first so the search runs over every row.
		choose(detail.getWindow().getDecorView(), Const.MenuType.STATUS, "全部状态");

		search(detail, "旧衣回收");
		List<String> rows = column(list, R.id.tv_content);
		assertEquals(1, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("《旧衣回收，温暖冬天》"));
		search(detail, "没有这个任务");
		assertEquals(0, column(list, R.id.tv_content).size());
	}

	/** S12: the wallet shows the balance and the cash records; it leads to withdraw and back to income. */
	@Test
	public void walletShowsBalanceAndCashRecords() {
		SpMainActivity main = login();
		tab(main, 2);
		settle();
		// The my-center card shows the balance as 余额：n元, and the wallet must show the same n.
		String card = text(main, R.id.iv_income);
		click(main, R.id.tv_wallet);
		SpMyWalletActivity wallet = next(SpMyWalletActivity.class);
		waitUntil("the balance", () -> wallet.mMyIncome != null);
		assertEquals(card, "余额：" + text(wallet, R.id.all_shengyu) + "元");
		ListView records = wallet.findViewById(R.id.listview);
		waitUntil("the records", () -> column(records, R.id.tv_content).size() > 0);
		assertTrue(column(records, R.id.tv_content).stream().anyMatch(r -> r.contains("分享收入《亲子阅读营招募》 +0.55元")));
		click(wallet, R.id.get_money);
		next(Withdraw.class);
		// right_btn leads to the income screen and closes the wallet.
		click(wallet, R.id.right_btn);
		next(SpMyIncomeActivity.class);
		assertTrue(wallet.isFinishing());
	}

	/** S15: my center shows my profile card and opens each account page. */
	@Test
	public void myCenterShowsTheProfileCardAndOpensAccountPages() {
		SpMainActivity main = login();
		tab(main, 2);
		settle();
		assertEquals("王芳", text(main, R.id.tv_nick));
		assertEquals(2, ((ViewGroup) main.findViewById(R.id.llt_star)).getChildCount());
		// The certification icon is identified by the drawable resource it was created from.
		assertEquals(R.drawable.w_wrz, shadowOf(((ImageView) main.findViewById(R.id.iv_renzheng)).getDrawable()).getCreatedFromResId());
		// The balance always shows two decimals, e.g. 余额：12.50元.
		assertTrue(text(main, R.id.iv_income).matches("余额：\\d+\\.\\d\\d元"));
		assertEquals(MyApplication.get().getUser_2().getTotal(), text(main, R.id.tv_total));
		// Clears earlier starts so that started() reports only the page opened by each click.
		clearStarted();
		int[] links = { R.id.tv_wallet, R.id.tv_withdraw, R.id.tv_account_set, R.id.tv_myInfo, R.id.tv_noticeSet, R.id.tv_newnotice, R.id.tv_feedback, R.id.tv_aboutUs };
		String[] pages = { "ui.spread.myincome.SpMyWalletActivity", "ui.spread.myincome.Withdraw", "ui.person.SpBankAccount", "ui.person.SpMyInfoActivity",
				"ui.person.SpNotifySet", "ui.newnotice.NewNoticeActivity", "ui.person.FeedBackActivity", "ui.person.AboutUsActivity" };
		// links and pages are paired by index, so both arrays must keep the same order and length.
		for (int i = 0; i < links.length; i++) {
			click(main, links[i]);
			assertEquals("com.cydatra." + pages[i], started());
		}
	}

	/** A guest (the trial account) gets the login dialog instead of withdraw, from my center and from the wallet. */
	@Test
	public void guestGetsTheLoginDialogInsteadOfWithdraw() {
		// btn_dy_noreg enters as the trial account without a login.
		click(launch(LoginIdentityActivity.class), R.id.btn_dy_noreg);
		SpMainActivity main = next(SpMainActivity.class);
		tab(main, 2);
		settle();
		clearStarted();
		for (int id : new int[] { R.id.tv_withdraw, R.id.tv_account_set, R.id.tv_noticeSet }) {
			// Reset before each click so getLatestDialog returns the dialog from this click.
			ShadowDialog.reset();
			click(main, id);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			assertNull(started());
		}
		click(main, R.id.tv_wallet);
		SpMyWalletActivity wallet = next(SpMyWalletActivity.class);
		ShadowDialog.reset();
		click(wallet, R.id.get_money);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(started());
	}

	/**
	 * Clicks btn_income, then waits until the totals object and the preview rows have both
	 * arrived, so callers read final text.
	 */
	static SpMyIncomeActivity income(SpMainActivity main) {
		click(main, R.id.btn_income);
		SpMyIncomeActivity income = next(SpMyIncomeActivity.class);
		waitUntil("the totals", () -> income.mMyIncome != null && income.infos.size() > 0);
		return income;
	}

	/** Pulls past the income preview, which opens the detail list. */
	static SpMyIncomeDetailListActivity detailList(SpMyIncomeActivity income) {
		ListView preview = income.findViewById(R.id.listview);
		// The preview's footer is clicked in place of a pull; that starts the detail screen.
		click(preview.findViewById(R.id.xlistview_footer_content));
		SpMyIncomeDetailListActivity detail = next(SpMyIncomeDetailListActivity.class);
		waitUntil("the details", () -> detail.infos.size() > 0);
		return detail;
	}

	/**
	 * Takes the first 收入n元 amount of each record, e.g. "…收入0.55元" gives 0.55; a record without one
	 * fails the test with its text as the message.
	 */
	static List<Double> incomes(List<String> records) {
		List<Double> out = new ArrayList<>();
		for (String r : records) {
			Matcher m = Pattern.compile("收入([0-9.]+)元").matcher(r);
			assertTrue(r, m.find());
			out.add(Double.parseDouble(m.group(1)));
		}
		return out;
	}
}
