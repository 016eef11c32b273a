/*
 * Holds integer drawable resource ids. Calls such as Resources.getDrawable resolve a value against
 * the packaged resources and throw Resources.NotFoundException if nothing matches.
 */
package com.solnefen.beachlandingfyzx;

/** Automatically generated file. DO NOT MODIFY */
public final class R$drawable {
	public static final int icon=0x7f020000;
	/**
	 * progress_bar01 through progress_bar09 take consecutive values directly after icon.
	 */
	public static final int progress_bar01=0x7f020001;
	public static final int progress_bar02=0x7f020002;
	public static final int progress_bar03=0x7f020003;
	public static final int progress_bar04=0x7f020004;
	public static final int progress_bar05=0x7f020005;
	public static final int progress_bar06=0x7f020006;
	public static final int progress_bar07=0x7f020007;
	public static final int progress_bar08=0x7f020008;
	public static final int progress_bar09=0x7f020009;
	public static final int umeng_common_gradient_green=0x7f02000a;
	public static final int umeng_common_gradient_orange=0x7f02000b;
	public static final int umeng_common_gradient_red=0x7f02000c;
}
