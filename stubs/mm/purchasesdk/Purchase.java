/*
 * Stand-in for the billing SDK (a billing service, not rebuilt here). It uses no
 * network and takes no money: init reports itself ready and every order is answered
 * UNPAID, unless a test's own call to answerPaid(true) makes it answer PAID.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
	public static final int PAID = 0;
	public static final int UNPAID = 1;

	private static final Purchase INSTANCE = new Purchase();
	private static boolean paid;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	/** For tests only: makes the stand-in answer orders paid. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	/**
	 * Ignores app id and key, which the real SDK needs.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish();
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		listener.onBillingFinish(paid ? PAID : UNPAID, paycode);
	}
}
