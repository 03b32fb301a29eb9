/*
 * Forwards billing callbacks to IAPHandler as messages, so they are handled on the main looper
 * whatever thread calls them.
 */
package lwf.farmdefence.xfmc;

import android.content.Context;
import android.os.Message;

import mm.purchasesdk.OnPurchaseListener;

/**
 * 计费回调：结果经 IAPHandler 交给主线程处理。
 */
public class IAPListener implements OnPurchaseListener {
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		this.iapHandler = iapHandler;
	}

	@Override
	public void onInitFinish() {
		iapHandler.sendEmptyMessage(IAPHandler.INIT_FINISH);
	}

	@Override
	public void onBillingFinish(int code, String paycode) {
		// arg1 carries the result code and obj the paycode, as IAPHandler reads them.
		Message message = iapHandler.obtainMessage(IAPHandler.BILL_FINISH, code, 0, paycode);
		message.sendToTarget();
	}
}
