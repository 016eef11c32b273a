/*
 * Checks that the purchase manager reports a failure while the purchase library is unpaid, and a
 * success carrying the ordered index once it is paid. Each order's callback result is appended to
 * answers, so one test sees both outcomes in order.
 */
package com.solnefen.beachlandingfyzx.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchaseManagerTest {
	private final List<String> answers = new ArrayList<String>();

	/**
	 * Resets the static paid flag so that a paid state cannot carry over into the next test.
	 */
	@After
	public void backToUnpaid() {
		Purchase.setPaidForTest(false);
	}

	private void order(int index) {
		PurchaseManager manager = PurchaseManager.getInstance();
		manager.init(Robolectric.buildActivity(Activity.class).setup().get());
		manager.setCallback(new PurchaseCallback() {
			public void onSuccess(int i) {
				answers.add("paid " + i);
			}

			public void onFailure(String result) {
				answers.add("failed");
			}
		});
		manager.orderProduct(index);
		// Runs the work queued on the main looper, so the callback has fired before the caller
		// reads answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void unpaidOrderFailsAndPaidOrderReportsItsIndex() {
		order(2);
		assertEquals("[failed]", answers.toString());
		Purchase.setPaidForTest(true);
		order(2);
		assertEquals("[failed, paid 2]", answers.toString());
	}
}
