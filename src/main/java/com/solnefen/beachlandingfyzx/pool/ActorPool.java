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
import com.solnefen.beachlandingfyzx.core.GameResources;
import com.solnefen.beachlandingfyzx.core.Registry;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps released actors for reuse, with one list per getType() value, except TankEnemy, which
 * share a single list. Every obtain takes the oldest pooled instance and resets it, or builds a
 * new one when the list is empty. setKind (setShooter for TankEnemy) is applied either way.
 */
public final class ActorPool {
	private HashMap spritePools = new HashMap();//Map<Integer, ArrayList<ZidanEnemy>
	private HashMap buttonPools = new HashMap();//Map<Integer, ArrayList<FlyEnemy>
	private HashMap labelPools = new HashMap();//Map<Integer, ArrayList<TankActor>
	private HashMap effectPools = new HashMap();//Map<Integer, ArrayList<ZombieActor>
	private ArrayList groupPools = new ArrayList();//List<TankEnemy>
	
	public final ZidanEnemy obtainSprite(Context cnt, int type, 
								float x, float y, GameResources res, UnitStats kind) {
		
		// The list for a type is created on first use, and an empty list means a new instance is
		// constructed.
		ArrayList list = (ArrayList)spritePools.get(type);
		if (list == null) {
			list = new ArrayList();
			spritePools.put(type, list);
		}
		ZidanEnemy zd = null;
		if (list.size() == 0) {
			zd = new ZidanEnemy(cnt, type, x, y, res);
		} else {
			zd = (ZidanEnemy)list.get(0);
			list.remove(0);
			zd.reset(x, y, res);
		}
		zd.setKind(kind);
		return zd;
	}
	
	public final FlyEnemy obtainButton(Context cnt, float x, float y, 
										GameResources resources,UnitStats kind) {
		// recycle keys lists by getType(), so only FlyEnemy whose getType() is 9 come back out
		// here.
		int type = 9;
		ArrayList list = (ArrayList)buttonPools.get(type);
		if (list == null) {
			list = new ArrayList();
			buttonPools.put(type, list);
		}
		FlyEnemy btn = null;
		if (list.size() == 0) {
			btn = new FlyEnemy(cnt, x, y, resources);
		} else {
			btn = (FlyEnemy)list.get(0);
			list.remove(0);
			btn.reset(x, y, resources);
		}
		btn.setKind(kind);
		return btn;
	}
	
	public final TankEnemy obtainGroup(Group stage, float x, float y,
			ArrayList targets, Context context, GameResources res,
			int sense, UnitStats shooter, boolean isBoss) {
		TankEnemy te = null;
		if (groupPools == null) {
			groupPools = new ArrayList();
		}
		// This is a single list, not keyed by type. context is only used when a new tank is built,
		// and respawn takes the other arguments.
		if (groupPools.size() == 0) {
			te = new TankEnemy(stage, x, y, targets, context, res, sense, isBoss);
		} else {
			te = (TankEnemy)groupPools.get(0);
			groupPools.remove(0);
			te.respawn(stage, x, y, targets, res, sense, isBoss);
		}
		te.setShooter(shooter);
		return te;
	}
	
	/**
	 * After this, the sprite, label, button and group obtain calls build new instances until
	 * something is recycled again.
	 */
	public final void clear() {
		spritePools.clear();
		labelPools.clear();
		buttonPools.clear();
		groupPools.clear();
	}
	
	public final void recycle(GameObject obj) {
		//Enemy
		if (Registry.activeEnemies.contains(obj)) {
			Registry.activeEnemies.remove(obj);
		}
		
		//move to pools!!!
		if (obj instanceof ZidanEnemy) {
			ArrayList list = (ArrayList)spritePools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				spritePools.put(obj.getType(), list);
			}
			if (!list.contains((ZidanEnemy)obj)) {
				list.add((ZidanEnemy)obj);
			}
		} else if (obj instanceof TankActor) {
			ArrayList list = (ArrayList)labelPools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				labelPools.put(obj.getType(), list);
			}
			if (!list.contains((TankActor)obj)) {
				list.add((TankActor)obj);
			}
		} else if (obj instanceof FlyEnemy) {
			ArrayList list = (ArrayList)buttonPools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				buttonPools.put(obj.getType(), list);
			}
			if (!list.contains((FlyEnemy)obj)) {
				list.add((FlyEnemy)obj);
			}
		} else if (obj instanceof TankEnemy) {
			if (groupPools == null) {
				groupPools = new ArrayList();
			}
			if (!groupPools.contains((TankEnemy)obj)) {
				groupPools.add((TankEnemy)obj);
			}
		} else if (obj instanceof ZombieActor) {
			ArrayList list = (ArrayList)effectPools.get(obj.getType());
			if (list == null) {
				list = new ArrayList();
				effectPools.put(obj.getType(), list);
			}
			if (!list.contains((ZombieActor)obj)) {
				list.add((ZombieActor)obj);
			}
		} 
	}
	
	public final ZombieActor obtainEffect(Context cnt, int type, 
			float x, float y, GameResources res, UnitStats kind) {
		
		ArrayList list = (ArrayList) effectPools.get(type);
		if (list == null) {
			list = new ArrayList();
			effectPools.put(type, list);
		}
		ZombieActor zd = null;
		if (list.size() == 0) {
			zd = new ZombieActor(cnt, type, x, y, res);
		} else {
			zd = (ZombieActor)list.get(0);
			list.remove(0);
			zd.reset(x, y, res);
		}
		zd.setKind(kind);
		return zd;
	}

	public final TankActor obtainLabel(Context cnt, int type, 
			float x, float y, GameResources res, UnitStats kind) {
		
		ArrayList list = (ArrayList) labelPools.get(type);
		if (list == null) {
			list = new ArrayList();
			labelPools.put(type, list);
		}
		TankActor te = null;
		if (list.size() == 0) {
			te = new TankActor(cnt, type, x, y, res);
		} else {
			te = (TankActor)list.get(0);
			list.remove(0);
			te.reset(x, y, res);
		}
		te.setKind(kind);
		return te;
	}
}
