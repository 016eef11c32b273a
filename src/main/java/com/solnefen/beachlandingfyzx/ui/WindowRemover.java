package com.solnefen.beachlandingfyzx.ui;

final class WindowRemover implements Runnable{
	
	final SuccessDialog owner;
	
	WindowRemover(SuccessDialog owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		// Runs as the last step of the dialog's sequence; show() can add the window again later.
		owner.window.remove();
	}
	
	
}
