/*
 * Stand-in for the billing SDK's listener (the real SDK is a billing service
 * and is not rebuilt here): only the two callbacks that the stand-in Purchase makes.
 */
package mm.purchasesdk;

public interface OnPurchaseListener {
	/** The SDK is ready to take orders. */
	void onInitFinish();

	/** An order ended with {@link Purchase#PAID} or {@link Purchase#UNPAID}. */
	void onBillingFinish(int code, String paycode);
}
