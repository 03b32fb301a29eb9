/*
 * Runs billing results on the main looper and updates the shop screen. When init finishes, it
 * closes the progress dialog. When an order finishes, it closes the dialog too. If the order was
 * paid, it maps the paycode to its pack and adds that pack's coins.
 */
package lwf.farmdefence.xfmc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Arrays;

import lwf.farmdefence.Player;

import mm.purchasesdk.Purchase;

/**
 * 在主线程上把计费结果显示到商店界面。
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;

	private static final String[] PAYCODES = new String[] {
			Shop.LEASE_PAYCODE01, Shop.LEASE_PAYCODE02, Shop.LEASE_PAYCODE03,
			Shop.LEASE_PAYCODE04, Shop.LEASE_PAYCODE05, Shop.LEASE_PAYCODE06,
			Shop.LEASE_PAYCODE07, Shop.LEASE_PAYCODE08, Shop.LEASE_PAYCODE09,
			Shop.LEASE_PAYCODE10, Shop.LEASE_PAYCODE11 };

	private Shop context;

	public IAPHandler(Shop context) {
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case INIT_FINISH:
			context.dismissProgressDialog();
			break;
		case BILL_FINISH:
			context.dismissProgressDialog();
			if (msg.arg1 == Purchase.PAID) {
				int item = Arrays.asList(PAYCODES).indexOf(msg.obj);
				String name = context.strChongzhiJinbi[item];
				// The coin amount comes from the pack label with 金币 removed, so "10金币" adds 10.
				Player.money += Integer.parseInt(name.replace("金币", ""));
				if (item == 0) {
					// Records that the first pack was bought; ShopTest expects a second tap on it
					// to be refused.
					Shop.cishu = 1;
				}
				context.showDialog("购买结果", "购买成功，获得" + name);
			} else {
				context.showDialog("购买结果", "订购失败");
			}
			break;
		default:
			break;
		}
	}
}
