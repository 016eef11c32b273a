/*
 * A lazily created singleton that owns one ActorPool. release empties and drops both, so the next
 * getInstance().getPool() builds fresh ones.
 */
package com.solnefen.beachlandingfyzx.pool;

public final class PoolManager {
	public static PoolManager getInstance() {
		if (instance == null) {
			instance = new PoolManager();
		}
		return instance;
	}
	
	public final ActorPool getPool() {
		if (null == pool) {
			pool = new ActorPool();
		}
		return pool;
	}
	
	/**
	 * Clears the pool before dropping it, in case other code still holds a reference to that
	 * ActorPool.
	 */
	public final void release() {
		if (null != pool) {// 清除
			pool.clear();
		}
		pool = null;
		instance = null;
	}
	
	private ActorPool pool;
	
	private static PoolManager instance;
}
