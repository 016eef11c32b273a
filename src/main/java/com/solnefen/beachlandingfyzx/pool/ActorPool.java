/*
 * Reuses enemy actors so that spawning does not always construct a new object. recycle takes an
 * object out of Registry.activeEnemies and appends it to a list chosen by its runtime class and,
 * except for TankEnemy, by its getType() value. Each obtain method takes the head of the matching
 * list and calls reset or respawn with the new position and stats, or constructs a new actor when
 * that list is empty. The lists are the only state shared between recycle and the obtain calls, so
 * an actor comes back out only after it has been recycled. PoolManager.getPool hands out a lazily
 * created instance.
 */
package com.solnefen.beachlandingfyzx.pool;

import android.content.Context;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.solnefen.beachlandingfyzx.actors.FlyEnemy;
import com.solnefen.beachlandingfyzx.actors.TankActor;
import com.solnefen.beachlandingfyzx.actors.TankEnemy;
import com.solnefen.beachlandingfyzx.actors.UnitStats;
import com.solnefen.beachlandingfyzx.actors.ZidanEnemy;
import com.solnefen.beachlandingfyzx.actors.ZombieActor;
import com.solnefen.beachlandingfyzx.c.GameObject;
import com.solnefen.beachlandingfyzx.core.EnemyStats;
import com.solnefen.beachlandingfyzx.core.Registry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps released actors for reuse, with one list per getType() value, except TankEnemy, which
 * share a single list. Every obtain takes the oldest pooled instance and resets it, or builds a
 * new one when the list is empty. setPlayer (setShooter for TankEnemy) is applied either way.
 */
public final class ActorPool {
	/**
	 * Keys are the int type boxed to Integer. Each list is used as a queue: obtain removes index 0
	 * and recycle appends at the end, so the longest-waiting instance is reused first.
	 */
	private HashMap zidanPools = new HashMap();//Map<Integer, ArrayList<ZidanEnemy>
	private HashMap flyPools = new HashMap();//Map<Integer, ArrayList<FlyEnemy>
	private HashMap tankActorPools = new HashMap();//Map<Integer, ArrayList<TankActor>
	private HashMap zombiePools = new HashMap();//Map<Integer, ArrayList<ZombieActor>
	/**
	 * One list for every TankEnemy, whatever its type, so a pooled tank can be respawned as a boss
	 * or as a normal tank.
	 */
	private ArrayList tankEnemyPool = new ArrayList();//List<TankEnemy>
	
	public final ZidanEnemy obtainZidanEnemy(Context cnt, int type, 
								float x, float y, EnemyStats res, UnitStats player) {
		
		// The list for a type is created on first use. Later obtain calls and recycle for that
		// type then share the same list object.
		ArrayList list = (ArrayList)zidanPools.get(type);
		if (list == null) {
			list = new ArrayList();
			zidanPools.put(type, list);
		}
		ZidanEnemy zd = null;
		if (list.size() == 0) {
			zd = new ZidanEnemy(cnt, type, x, y, res);
		} else {
			// Take the head, then remove it so the same instance cannot be handed out twice.
			// remove(0) shifts the remaining entries forward.
			zd = (ZidanEnemy)list.get(0);
			list.remove(0);
			zd.reset(x, y, res);
		}
		// Runs on both the new and the reused path, so every returned enemy has the caller's
		// player set.
		zd.setPlayer(player);
		return zd;
	}
	
	public final FlyEnemy obtainFlyEnemy(Context cnt, float x, float y, 
										EnemyStats resources,UnitStats player) {
		// The fly list key is always 9. recycle files a FlyEnemy under its own getType(), so a
		// recycled fly is reused here only if that call returned 9.
		int type = 9;
		ArrayList list = (ArrayList)flyPools.get(type);
		if (list == null) {
			list = new ArrayList();
			flyPools.put(type, list);
		}
		FlyEnemy btn = null;
		if (list.size() == 0) {
			btn = new FlyEnemy(cnt, x, y, resources);
		} else {
			btn = (FlyEnemy)list.get(0);
			list.remove(0);
			btn.reset(x, y, resources);
		}
		btn.setPlayer(player);
		return btn;
	}
	
	public final TankEnemy obtainTankEnemy(Group stage, float x, float y,
			ArrayList targets, Context context, EnemyStats res,
			int sense, UnitStats shooter, boolean isBoss) {
		TankEnemy te = null;
		// Rebuilds the list if the field has been nulled. clear() only empties it.
		if (tankEnemyPool == null) {
			tankEnemyPool = new ArrayList();
		}
		if (tankEnemyPool.size() == 0) {
			// The constructor needs the Context. respawn on a pooled tank does not, but it takes
			// stage, targets, sense and isBoss again, so a reused tank can join a different Group
			// with new targets.
			te = new TankEnemy(stage, x, y, targets, context, res, sense, isBoss);
		} else {
			te = (TankEnemy)tankEnemyPool.get(0);
			tankEnemyPool.remove(0);
			te.respawn(stage, x, y, targets, res, sense, isBoss);
		}
		// Tanks get their UnitStats through setShooter rather than setPlayer, on both paths.
		te.setShooter(shooter);
		return te;
	}
	
	/**
	 * After this, the zidan, tank actor, fly and tank enemy obtain calls build new instances until
	 * something is recycled again.
	 */
	public final void clear() {
		zidanPools.clear();
		tankActorPools.clear();
		flyPools.clear();
		tankEnemyPool.clear();
	}
	
	/**
	 * Removes the object from Registry.activeEnemies, then appends it to one pool. The instanceof
	 * checks run in the order ZidanEnemy, TankActor, FlyEnemy, TankEnemy, ZombieActor, and only
	 * the first match applies. An object of any other class is only dropped from activeEnemies.
	 */
	public final void recycle(GameObject obj) {
		//Enemy
		if (Registry.activeEnemies.contains(obj)) {
			Registry.activeEnemies.remove(obj);
		}
		
		//move to pools!!!
		if (obj instanceof ZidanEnemy) {
			ArrayList list = (ArrayList)zidanPools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				zidanPools.put(obj.getType(), list);
			}
			// The contains check makes a second recycle of the same object a no-op. Without it,
			// two later obtain calls could return one instance. The check scans the list linearly.
			if (!list.contains((ZidanEnemy)obj)) {
				list.add((ZidanEnemy)obj);
			}
		} else if (obj instanceof TankActor) {
			ArrayList list = (ArrayList)tankActorPools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				tankActorPools.put(obj.getType(), list);
			}
			if (!list.contains((TankActor)obj)) {
				list.add((TankActor)obj);
			}
		} else if (obj instanceof FlyEnemy) {
			ArrayList list = (ArrayList)flyPools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				flyPools.put(obj.getType(), list);
			}
			if (!list.contains((FlyEnemy)obj)) {
				list.add((FlyEnemy)obj);
			}
		} else if (obj instanceof TankEnemy) {
			if (tankEnemyPool == null) {
				tankEnemyPool = new ArrayList();
			}
			if (!tankEnemyPool.contains((TankEnemy)obj)) {
				tankEnemyPool.add((TankEnemy)obj);
			}
		} else if (obj instanceof ZombieActor) {
			ArrayList list = (ArrayList)zombiePools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				zombiePools.put(obj.getType(), list);
			}
			if (!list.contains((ZombieActor)obj)) {
				list.add((ZombieActor)obj);
			}
		} 
	}
	
	/**
	 * Same flow as obtainZidanEnemy, on zombiePools. For example, a recycled ZombieActor of type 3
	 * is returned here only when type is 3.
	 */
	public final ZombieActor obtainZombieActor(Context cnt, int type, 
			float x, float y, EnemyStats res, UnitStats player) {
		
		ArrayList list = (ArrayList) zombiePools.get(type);
		if (list == null) {
			list = new ArrayList();
			zombiePools.put(type, list);
		}
		ZombieActor zd = null;
		if (list.size() == 0) {
			zd = new ZombieActor(cnt, type, x, y, res);
		} else {
			zd = (ZombieActor)list.get(0);
			list.remove(0);
			zd.reset(x, y, res);
		}
		zd.setPlayer(player);
		return zd;
	}

	/**
	 * Same flow on tankActorPools, keyed by type. TankActor is pooled separately from TankEnemy.
	 */
	public final TankActor obtainTankActor(Context cnt, int type, 
			float x, float y, EnemyStats res, UnitStats player) {
		
		ArrayList list = (ArrayList) tankActorPools.get(type);
		if (list == null) {
			list = new ArrayList();
			tankActorPools.put(type, list);
		}
		TankActor te = null;
		if (list.size() == 0) {
			te = new TankActor(cnt, type, x, y, res);
		} else {
			te = (TankActor)list.get(0);
			list.remove(0);
			te.reset(x, y, res);
		}
		te.setPlayer(player);
		return te;
	}
}
