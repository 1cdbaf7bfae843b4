/*
 * Base for the shop account's money and my-center tests, adding view-tree helpers on top of
 * AppTest. find searches visible text depth-first, scroll nudges every visible list, and row
 * combines both inside a wait to reach a list row by its text. records reads the money bean behind
 * each list item, and money turns a shown amount into a number.
 */
package com.cydatra.ui.advertiser.costs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cydatra.AppTest;
import com.cydatra.R;
import com.cydatra.bean.AboutUserMoney;
import com.cydatra.ui.advertiser.AdMainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the advertiser money, tip, charity and my-center job tests (D9-D13). They use their own
 * seed accounts: the shop 2003, whose five tasks (one ended) were taken by the spreaders 1401, 1402.
 */
public abstract class AdMoneyTest extends AppTest {
	protected static final String SHOP = "13700000003", SHOP_NICK = "花语鲜花店", TAKER = "13900001401", TAKER_NICK = "赵晓晨";

	/** The first visible text view under root (visible itself and its parents) whose text contains text, or null. */
	protected static View find(View root, String text) {
		// Hidden subtrees are skipped, so text that sits only in a GONE or INVISIBLE branch is
		// never found.
		if (root.getVisibility() != View.VISIBLE) return null;
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	/** Scrolls the visible lists under v on, as a finger does, back to the top after the end. */
	static boolean scroll(View v) {
		// A list that can go further down moves by 100 pixels. A list at its end jumps back to the
		// top, so repeated calls cycle through it.
		if (v instanceof ListView && ((ListView) v).canScrollList(1)) ((ListView) v).scrollListBy(100);
		else if (v instanceof ListView) ((ListView) v).setSelection(0);
		for (int i = 0; v.getVisibility() == View.VISIBLE && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			scroll(((ViewGroup) v).getChildAt(i));
		// Always false, so the || in row's wait succeeds only through find, while each failed
		// check still scrolls once.
		return false;
	}

	/** Waits for a visible list row with text, scrolling the list to it, and returns the row. */
	protected static View row(Activity a, String text) {
		View root = a.getWindow().getDecorView();
		waitUntil("a row with " + text, () -> find(root, text) != null || scroll(root));
		View v = find(root, text);
		while (!(v.getParent() instanceof ListView)) v = (View) v.getParent();
		return v;
	}

	/** The texts of the money records a list shows. */
	protected static List<String> records(Activity a, int listId) {
		ListView list = a.findViewById(listId);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof AboutUserMoney) out.add(((AboutUserMoney) list.getItemAtPosition(i)).getRecord());
		return out;
	}

	protected static double money(String text) {
		// Every character except digits and dots is dropped, so a label with words before 12.50
		// and a currency after it parses to 12.5.
		return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
	}

	/** Opens my account from the my-center tab (already shown once) and reads the balance. */
	protected static double accountBalance(AdMainActivity main) {
		click(main, R.id.tv_myAcount);
		AdMyAcountActivity account = next(AdMyAcountActivity.class);
		// The figure counts as loaded once it contains a decimal point.
		waitUntil("the balance", () -> text(account, R.id.all_income).contains("."));
		return money(text(account, R.id.all_income));
	}
}
