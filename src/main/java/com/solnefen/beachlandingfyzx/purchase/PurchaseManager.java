/*
 * Lazily created singleton holding the activity context, the SDK Purchase instance and its
 * listener. init must run first: it stores the context, sets the app info and starts SDK
 * initialisation, printing failures instead of throwing. orderProduct then posts the order to the
 * UI thread, and setCallback forwards the callback to the listener.
 */
package com.solnefen.beachlandingfyzx.purchase;

import android.app.Activity;
import android.content.Context;

import mm.purchasesdk.Purchase;

public final class PurchaseManager {
	private static PurchaseManager instance = null;
	
	Context context;
	Purchase purchase;
	PurchaseListener listener;

	public static PurchaseManager getInstance() {
		if (instance == null) {
			instance = new PurchaseManager();
		}
		return instance;
	}

	public final void orderProduct(int index) {
		((Activity) context).runOnUiThread(new PurchaseOrderTask(this, index));
	}

	public final void init (Context context) {
		
		this.context = context;
		this.listener = new PurchaseListener(this.context);
		
		purchase = Purchase.getInstance();
		try {
			purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
		
        try {
            purchase.init(this.context, this.listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	public final void setCallback(PurchaseCallback callback) {
		listener.setCallback(callback);
	}
}
