package com.solnefen.beachlandingfyzx;

/** Automatically generated file. DO NOT MODIFY */
public final class R$layout {
	/**
	 * MainActivity builds its view in code and never inflates this layout.
	 */
	public static final int main=0x7f030000;
	public static final int umeng_common_download_notification=0x7f030001;
}
