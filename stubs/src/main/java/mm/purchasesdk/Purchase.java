// Stand-in for the carrier billing SDK (mm.purchasesdk.Purchase). It answers every order unpaid,
// unless a test's own call to setPaidForTest(true) makes it answer paid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public final class Purchase {
	private static final int INIT_OK = 100;
	private static final int PAID = 102;
	private static final int NOT_PAID = 401;

	private static final Purchase instance = new Purchase();
	private static boolean paid;

	public static Purchase getInstance() {
		return instance;
	}

	/** Only tests call this. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static String getReason(int code) {
		return code == NOT_PAID ? "not paid (billing stand-in)" : "code " + code;
	}

	public void setAppInfo(String appId, String appKey, int mode) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		if (!paid) {
			listener.onBillingFinish(NOT_PAID, result);
			return;
		}
		result.put("Paycode", paycode);
		result.put("TradeID", "TEST" + System.currentTimeMillis());
		listener.onBillingFinish(PAID, result);
	}
}
