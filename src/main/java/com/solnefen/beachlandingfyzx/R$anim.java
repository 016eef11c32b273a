package com.solnefen.beachlandingfyzx;

/** Automatically generated file. DO NOT MODIFY */
public final class R$anim {
	/**
	 * Loaded in onCreate as the progress bar's indeterminate drawable.
	 */
	public static final int anim=0x7f040000;//>>>加载动画;
}
