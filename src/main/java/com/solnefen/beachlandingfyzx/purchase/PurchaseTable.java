/*
 * Parallel product tables sharing one index: paycodes are sent to the SDK and matched on billing
 * success, while prices, amounts and counts hold each product's values.
 */
package com.solnefen.beachlandingfyzx.purchase;

public final class PurchaseTable {
	public static final String[] paycodes = new String[] {
		"YOUR_PAYCODE_1",
		"YOUR_PAYCODE_2",
		"YOUR_PAYCODE_3",
		"YOUR_PAYCODE_4"
	};

	public static final String[] prices = new String[] {
		"10000",
		"50000",
		"150000",
		"300000",
	};
	
	public static final int[] amounts = new int[] {
		10000,
		50000,
		150000,
		300000
	};
	
	public static final int[] counts = new int[] {
		2,
		8,
		18,
		28
	};
}
