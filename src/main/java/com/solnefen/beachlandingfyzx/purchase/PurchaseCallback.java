/*
 * Reports a purchase outcome: a product index on success, reason text on failure.
 */
package com.solnefen.beachlandingfyzx.purchase;

public interface PurchaseCallback {
	public void onSuccess(int index);
	public void onFailure(String result);
}
