/*
 * Declares a hook that runs once, before an implementer is first used.
 */
package com.solnefen.beachlandingfyzx;

public interface Initializable {
	/** 各类的实现 需要实现这个初始化过程 */
	public void initOnce();
}
