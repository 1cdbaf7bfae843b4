/*
 * Exercises both roles' payout accounts. add opens the accounts list and its add screen, picks a
 * kind, types a holder and number and expects success; accounts reopens the list and waits for
 * rows labelled "尾号" plus the number's last four characters; choose reopens the kind popup until
 * the kinds have loaded; submit taps btn_borCcc and waits for a new toast; balance reads the
 * amount out of the withdraw hint. A null from row is taken as no such row, which lets the tests
 * both wait for rows and assert that one is gone.
 */
package com.cydatra.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cydatra.R;
import com.cydatra.ui.advertiser.costs.AdMyAcountActivity;
import com.cydatra.ui.spread.myincome.Withdraw;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** P3 payout accounts, P4 adding one (bank card, Alipay, WeChat), P5 withdrawing to the default one. */
public class BankAccountTest extends PersonTest {

	@Test
	public void addBankCardAlipayAndWechat() {
		Activity center = spCenter();
		SpBankAddAccout add = open(open(center, R.id.tv_account_set, SpBankAccount.class), R.id.right, SpBankAddAccout.class);
		// Choosing Alipay relabels the holder and number fields.
		choose(add, "支付宝");
		assertEquals("姓名", text(add, R.id.tv_cardName));
		assertEquals("账号", text(add, R.id.tv_cardAccount));
		type(add, R.id.et_cardHodler, "李明");
		type(add, R.id.et_accunt, "lm@qq");
		// "lm@qq" has five characters, one short of the six the screen asks for.
		submit(add, "账号不能少于6位");
		type(add, R.id.et_accunt, "liming@example.com");
		submit(add, "添加成功");
		choose(add, "中国建设银行");
		assertEquals("银行卡", text(add, R.id.tv_accountType));
		assertEquals("持卡人", text(add, R.id.tv_cardName));
		type(add, R.id.et_accunt, "6217000011112222");
		submit(add, "添加成功");
		choose(add, "微信");
		type(add, R.id.et_accunt, "liming_wx");
		submit(add, "添加成功");
		// Labels use the last four characters of whatever was typed, so the email gives "尾号.com"
		// and the WeChat id "尾号g_wx".
		accounts(center, SpBankAccount.class, "尾号.com", "尾号2222", "尾号g_wx");

		center = adCenter();
		add(center, AdBankAccount.class, AdBankAddAccout.class, "中国工商银行", "6222020000001111");
		accounts(center, AdBankAccount.class, "尾号1111");
	}

	@Test
	public void accountsSetDefaultAndDelete() {
		setDefaultAndDelete(spCenter(), SpBankAccount.class, SpBankAddAccout.class, "6228480000003333", "6228480000004444");
		setDefaultAndDelete(adCenter(), AdBankAccount.class, AdBankAddAccout.class, "6214830000005555", "6214830000006666");
	}

	@Test
	public void withdrawLowersTheBalance() {
		Activity center = spCenter();
		add(center, SpBankAccount.class, SpBankAddAccout.class, "中国银行", "6013820000007777");
		Withdraw w = open(center, R.id.tv_withdraw, Withdraw.class);
		double before = balance(w);
		type(w, R.id.et_money, "5");
		// The spreader's minimum is 10.0, so 5 is refused and 10 accepted.
		submit(w, "提现金额不能少于10.0元");
		type(w, R.id.et_money, "10");
		submit(w, "提现申请已提交，1-3个工作日到账");
		type(w, R.id.et_money, "100000");
		submit(w, "余额不足");
		// Only the accepted 10 has come off; the 0.001 tolerance absorbs double rounding of the
		// parsed amounts.
		assertEquals(before - 10, balance(open(center, R.id.tv_withdraw, Withdraw.class)), 0.001);

		center = adCenter();
		add(center, AdBankAccount.class, AdBankAddAccout.class, "中国银行", "6013820000008888");
		AdMyAcountActivity account = open(center, R.id.tv_myAcount, AdMyAcountActivity.class);
		AdWithdraw aw = open(account, R.id.btn_withdraw, AdWithdraw.class);
		before = balance(aw);
		// An empty amount is refused before anything is sent.
		submit(aw, "请输入提现金额");
		type(aw, R.id.et_money, "100");
		submit(aw, "提现申请已提交，1-3个工作日到账");
		assertEquals(before - 100, balance(open(account, R.id.btn_withdraw, AdWithdraw.class)), 0.001);
	}

	/** Without any account the withdraw screen shows the "add one" box and refuses: the advertiser's screen itself, the spreader's server. */
	@Test
	public void withdrawWithoutAccountIsRefused() {
		Activity center = adCenter();
		deleteAll(open(center, R.id.tv_account_set, AdBankAccount.class));
		AdWithdraw aw = open(open(center, R.id.tv_myAcount, AdMyAcountActivity.class), R.id.btn_withdraw, AdWithdraw.class);
		waitUntil("no account", () -> aw.findViewById(R.id.llt_itemBox2).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, aw.findViewById(R.id.llt_itemBox1).getVisibility());
		type(aw, R.id.et_money, "100");
		submit(aw, "请先添加默认账号");

		center = spCenter();
		deleteAll(open(center, R.id.tv_account_set, SpBankAccount.class));
		Withdraw w = open(center, R.id.tv_withdraw, Withdraw.class);
		waitUntil("no account", () -> w.findViewById(R.id.llt_itemBox2).getVisibility() == View.VISIBLE);
		type(w, R.id.et_money, "10");
		submit(w, "请先添加提现账户");
	}

	/** The add screen's checks, in order: empty fields, no kind chosen; then the server refuses a number already added. */
	@Test
	public void addAccountChecks() {
		Activity center = adCenter();
		AdBankAddAccout add = open(open(center, R.id.tv_account_set, AdBankAccount.class), R.id.right, AdBankAddAccout.class);
		type(add, R.id.et_accunt, "6222020000009999");
		submit(add, "姓名和账号不能为空");
		type(add, R.id.et_cardHodler, "刘店长");
		submit(add, "请选择账户类型");
		choose(add, "招商银行");
		submit(add, "添加成功");
		// Submitting the same number again unchanged is refused by the server.
		submit(add, "该账户已添加");
	}

	static void setDefaultAndDelete(Activity center, Class<? extends Activity> list, Class<? extends Activity> addType, String a, String b) {
		add(center, list, addType, "中国农业银行", a);
		add(center, list, addType, "中国农业银行", b);
		// For example "6228480000003333" gives "尾号3333".
		String ta = "尾号" + a.substring(a.length() - 4), tb = "尾号" + b.substring(b.length() - 4);
		ListView rows = accounts(center, list, ta, tb);
		// If ta is already the default, the names are swapped, so the button is always pressed on
		// the account that is not yet default and the change can be seen.
		if (row(rows, ta).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE) {
			String t = ta;
			ta = tb;
			tb = t;
		}
		row(rows, ta).findViewById(R.id.tv_bnt_default).performClick();
		waitUntil("the default", () -> "已设为默认账户".equals(lastToast()));
		// Afterwards exactly one row, ta's, shows the default mark.
		for (int i = 0; i < rows.getChildCount(); i++)
			assertEquals(rows.getChildAt(i) == row(rows, ta), rows.getChildAt(i).findViewById(R.id.tv_default).getVisibility() == View.VISIBLE);
		row(rows, tb).findViewById(R.id.tv_bnt_delete).performClick();
		waitUntil("the delete", () -> "删除成功".equals(lastToast()));
		// The deleted row is gone from the open list at once and stays gone after reopening, where
		// ta is still default.
		assertNull(row(rows, tb));
		rows = accounts(center, list, ta);
		assertNull(row(rows, tb));
		assertEquals(View.VISIBLE, row(rows, ta).findViewById(R.id.tv_default).getVisibility());
	}

	/** Opens the accounts list and waits until it shows these rows. */
	static ListView accounts(Activity center, Class<? extends Activity> list, String... cards) {
		ListView rows = open(center, R.id.tv_account_set, list).findViewById(R.id.lv_list);
		// Each card is waited for in turn, since the rows arrive from the server.
		for (String card : cards)
			waitUntil(card, () -> row(rows, card) != null);
		return rows;
	}

	static void add(Activity center, Class<? extends Activity> list, Class<? extends Activity> addType, String kind, String number) {
		Activity add = open(open(center, R.id.tv_account_set, list), R.id.right, addType);
		choose(add, kind);
		type(add, R.id.et_cardHodler, "李明");
		type(add, R.id.et_accunt, number);
		submit(add, "添加成功");
		add.finish();
	}

	static void deleteAll(Activity accounts) {
		ListView rows = accounts.findViewById(R.id.lv_list);
		// Settling first lets the list load; each delete then waits for the count to fall below n,
		// so the next click lands on a row that is still there.
		settle();
		while (rows.getChildCount() > 0) {
			int n = rows.getChildCount();
			rows.getChildAt(0).findViewById(R.id.tv_bnt_delete).performClick();
			waitUntil("the delete", () -> rows.getChildCount() < n);
		}
	}

	/** The account kind menu, once the kinds have come from the server; picks one. */
	static void choose(Activity add, String kind) {
		// The click is repeated inside the wait because the popup lists kinds only once they have
		// arrived; it counts as ready when it shows and holds lv_popList.
		waitUntil("the account kinds", () -> {
			click(add, R.id.tv_accountType);
			PopupWindow menu = popup();
			return menu != null && menu.isShowing() && menu.getContentView().findViewById(R.id.lv_popList) != null;
		});
		pick((ListView) popup().getContentView().findViewById(R.id.lv_popList), kind);
		// Alipay and WeChat put their own name on the screen, while every bank shows "银行卡".
		assertNotNull(find(add, kind.equals("支付宝") || kind.equals("微信") ? kind : "银行卡"));
	}

	/** Taps the screen's bottom button and waits for the toast it brings. */
	static void submit(Activity screen, String toast) {
		// Waiting on the shown-toast count rather than the text means a toast repeated from the
		// last submit, such as "添加成功" twice in a row, still counts as new.
		int shown = ShadowToast.shownToastCount();
		click(screen, R.id.btn_borCcc);
		waitUntil(toast, () -> ShadowToast.shownToastCount() > shown);
		assertEquals(toast, lastToast());
	}

	/** The balance the withdraw screen reports ("可提现余额52.60元，..."). */
	static double balance(Activity withdraw) {
		// Waits for the hint to mention the currency, then takes the digits and dots between "余额"
		// and "元": "可提现余额52.60元，..." gives 52.6.
		waitUntil("the balance", () -> text(withdraw, R.id.tv_botHint).contains("元"));
		Matcher m = Pattern.compile("余额([0-9.]+)元").matcher(text(withdraw, R.id.tv_botHint));
		m.find();
		return Double.parseDouble(m.group(1));
	}
}
