/*
 * Adapts the billing SDK's purchase listener to a PurchaseCallback. Only billing completion is
 * acted on: success codes map the returned paycode back to a PurchaseTable index, and any other
 * code is passed on as the SDK's reason text. The other lifecycle callbacks do nothing beyond
 * logging the init status.
 */
package com.solnefen.beachlandingfyzx.purchase;

import android.content.Context;
import android.util.Log;

import com.solnefen.beachlandingfyzx.core.Log2;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public final class PurchaseListener implements OnPurchaseListener {
	private PurchaseCallback callback;
	
	private Context context;
	private final String tag = "IAPListener";
	
	public PurchaseListener(Context context) {
		this.context = context;
	}
	
	public final void setCallback(PurchaseCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onAfterApply() {}

	@Override
	public final void onAfterDownload() {}

	@Override
	public final void onBeforeApply() {}

	@Override
	public final void onBeforeDownload() {}

	@Override
	public final void onBillingFinish(int code, HashMap arg1) {
		
		Log.d (tag, "billing finish, status code = " + code);
		
		String result = "";
		
		// 支付成功
		if (code == 102
				|| code == 104
				|| code == 1001) {
			
			String paycode = (String) arg1.get("Paycode");
			
			if (null != paycode && paycode.trim().length() != 0) {
				result = result + "," + "Paycode:" + paycode;
			}
			String tradeid = (String) arg1.get("TradeID");
			
			if (null != tradeid && tradeid.trim().length() != 0) {
				result = result + "," + "tradeid:" + tradeid;
			}
			
			int paycodeIndex = -1;
			for (int i = 0; i < PurchaseTable.paycodes.length; i++) {
				if (PurchaseTable.paycodes[i].equals(paycode)) {
					paycodeIndex = i + 1;
					break;
				}
			}
			
			if (callback != null) {
				callback.onSuccess(paycodeIndex - 1);
			}
			Log2.info(tag, result);

		} else { // 支付失败
			if (callback != null) {
				callback.onFailure(Purchase.getReason(code));
			}
		}
	}

	@Override
	public final void onInitFinish(int code) {
		Log.d(tag, "Init finish, status code = " + code);
	}

	@Override
	public final void onQueryFinish(int code, HashMap arg1) {}

	@Override
	public final void onUnsubscribeFinish(int code) {}
}
