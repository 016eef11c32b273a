/*
 * Holds integer view ids under their umeng_common names. They are listed by name, not by value, so
 * umeng_common_description at 0x7f060008 sits above umeng_common_notification at 0x7f060006.
 */
package com.solnefen.beachlandingfyzx;

/** Automatically generated file. DO NOT MODIFY */
public final class R$id {
	public static final int umeng_common_app=0x7f060000; //>>>应用名称
	public static final int umeng_common_appIcon=0x7f060001; //>>>应用图标
	
	public static final int umeng_common_description=0x7f060008; //>>>下载描述
	public static final int umeng_common_notification=0x7f060006;
	public static final int umeng_common_notification_controller=0x7f060003;
	public static final int umeng_common_progress_bar=0x7f060009;
	public static final int umeng_common_progress_text=0x7f060002;
	public static final int umeng_common_rich_notification_cancel=0x7f060005;
	public static final int umeng_common_rich_notification_continue=0x7f060004;
	public static final int umeng_common_title=0x7f060007;
}
