/*
 * Runnable that orders PurchaseTable.paycodes[index] through the manager's Purchase, context and
 * listener; index must lie within the table.
 */
package com.solnefen.beachlandingfyzx.purchase;

final class PurchaseOrderTask implements Runnable {
	final PurchaseManager manager;
	private final int index;
	
	PurchaseOrderTask(PurchaseManager manager, int index) {
		this.manager = manager;
		this.index = index;
	}

	@Override
	public final void run() {
		manager.purchase.order(manager.context, PurchaseTable.paycodes[this.index], manager.listener);
	}
}
