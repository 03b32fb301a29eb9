/*
 * Drives the Shop activity under Robolectric, with coins and cishu reset before each test. It
 * covers the pack list, unpaid and paid orders through Purchase, the one-time first pack, and how
 * leaving saves coins and cishu to shared preferences. Purchase answers orders unpaid unless a
 * test calls answerPaid(true). The after-hook turns that back off, so no test leaks a paid answer
 * into the next.
 */
package lwf.farmdefence.xfmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lwf.farmdefence.Player;

import mm.purchasesdk.Purchase;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private ActivityController<Shop> controller;
	private Shop shop;

	@Before
	public void open() {
		// Static fields survive between tests in one JVM, so they are set here to known values.
		Player.money = 50;
		Shop.cishu = 0;
		controller = Robolectric.buildActivity(Shop.class).setup();
		shop = controller.get();
	}

	@After
	public void unpaid() {
		Purchase.answerPaid(false);
	}

	private void tap(int row) {
		ListView list = (ListView) shop.findViewById(R.id.internal_webview);
		list.performItemClick(null, row, row);
		// Billing results arrive as messages on the main looper; idling runs them before the test
		// checks dialogs or coins.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void openingListsTheElevenPacksAndClosesTheWaitDialogOnceBillingIsReady() {
		assertEquals("充        值", ((TextView) shop.findViewById(R.id.head_title_textview)).getText().toString());
		ListView list = (ListView) shop.findViewById(R.id.internal_webview);
		assertEquals(11, list.getAdapter().getCount());
		// The progress dialog should already be closed by INIT_FINISH once billing reports ready.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void anUnpaidOrderShowsFailureAndAddsNoCoins() {
		tap(1);
		assertEquals("订购失败", latestDialogMessage());
		assertEquals(50, Player.money);
	}

	@Test
	public void aPaidOrderAddsItsPackAndTheFirstPackSellsOnlyOnce() {
		Purchase.answerPaid(true);
		tap(10);
		// Row 10's pack is worth 3000 coins, so 50 becomes 3050.
		assertEquals(3050, Player.money);
		tap(0);
		assertEquals("购买成功，获得10金币", latestDialogMessage());
		assertEquals(3060, Player.money);
		tap(0);
		// The repeat of row 0 is refused with a toast and adds no coins.
		assertEquals("该计费点不能重复购买", ShadowToast.getTextOfLatestToast());
		assertEquals(3060, Player.money);

		// left and opened again in a new process: cishu comes back from prefs GOLD
		shop.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Clearing cishu mimics a fresh process, so the refusal below must come from the cishu
		// saved in preferences.
		Shop.cishu = 0;
		shop = Robolectric.buildActivity(Shop.class).setup().get();
		tap(0);
		assertEquals("该计费点不能重复购买", ShadowToast.getTextOfLatestToast());
		assertEquals(3060, Player.money);
	}

	@Test
	public void leavingOpensMainMenuAndKeepsCoinsAndCishu() {
		Player.money = 70;
		Shop.cishu = 1;
		shop.findViewById(R.id.head_left_btn).performClick();
		assertEquals(MainMenu.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shop.isFinishing());
		controller.pause().stop().destroy();
		// Values written on leaving: 70 coins and cishu 1 must both be stored.
		SharedPreferences gold = shop.getSharedPreferences(Shop.MYPREFS, 0);
		assertEquals(70, gold.getInt("KEY_COINS", 0));
		assertEquals(1, gold.getInt("cishu", 0));

		Shop second = Robolectric.buildActivity(Shop.class).setup().get();
		Player.money = 90;
		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainMenu.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertTrue(second.isFinishing());
		// The back key alone also saves, so the preference now holds 90, not the earlier 70.
		assertEquals(90, gold.getInt("KEY_COINS", 0));
	}
}
