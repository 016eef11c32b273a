package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.ArrayList;

/**
 * Not a scene2d Group: children sit in a plain list with no parent, and their x/y are relative to
 * this group's position.
 */
public final class SpriteGroup extends Actor{
	
	private TextureRegion region;
	private ArrayList<Actor> children = new ArrayList<Actor>();
	private boolean done = false;

	private Vector2 scratch;

	public SpriteGroup(TextureRegion region){
		this.region = region;
		this.scratch = new Vector2();
		
		setWidth(region.getRegionWidth());
		setHeight(region.getRegionHeight());
	}
	
	public void addChild(Actor child){
		// Detached from any previous parent so the stage does not also draw or act it.
		child.remove();
		
		children.add(child);
		// Buttons get a back reference so their touch coordinates are converted through this
		// group.
		if(child instanceof LocalTouchButton) {
			LocalTouchButton control = (LocalTouchButton) child;
			control.setGroup(this);
		}
	}
	
	public boolean isDone(){
		return done;
	}
	
	@Override
	public void act(float delta) {
		// The group's own actions run first, then each child's. The stage never acts these
		// children because they have no parent.
		super.act(delta);
		if(children == null || children.isEmpty()) 
			return;
		
		for(final Actor actor : children)
		{
			actor.act(delta);
		}
		
	}
	
	public void finish(){
		done = true;
	}
	
	@Override
	public void clear () {
		clearActions();
		clearListeners();
		children.clear();
	}
	
	@Override
	public void clearActions () {
		// Actions are detached from this actor before the list is cleared, then the clear cascades
		// to the children.
		for (int i = getActions().size - 1; i >= 0; i--) getActions().get(i).setActor(null);
		getActions().clear();
		for(Actor child : children){
			child.clearActions();
		}
	}
	
	@Override
	public void clearListeners () {
		getListeners().clear();
		getCaptureListeners().clear();
		for(Actor child : children){
			child.clearListeners();
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) 
	{
		Color color = getColor();
		// Only the background is tinted with the group color; children get parentAlpha alone.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		batch.draw(region, getX(), getY());
		for(final Actor actor : children)
		{
			if(actor.isVisible()){
				float oldX = actor.getX();
				float oldY = actor.getY();
				
				// Children are shifted to absolute coordinates just for drawing and put back
				// afterwards, so their stored position stays relative.
				actor.setX(getX() + actor.getX());
				actor.setY(getY() + actor.getY());
				
				actor.draw(batch, parentAlpha);
				
				actor.setX(oldX);
				actor.setY(oldY);
				// Each child's sprites are sent out before the next child is drawn.
				batch.flush();
			}
		}
	}
	
	/** Returns the first actor found with the specified point, or null if none was found. The point is in the actor's parent's
	 * coordinate system. */
	@Override
	public Actor hit (float x, float y, boolean touchable) {
		if (touchable && getTouchable() == Touchable.disabled) return null;
		ArrayList<Actor> children = this.children;
		// Searched last to first, so the last-added child, which is drawn on top, wins the touch.
		// If no child is hit, the group itself is tested.
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.isVisible()) continue;
			child.parentToLocalCoordinates(scratch.set(x, y));
			Actor hit = child.hit(scratch.x, scratch.y, touchable);
			if (hit != null) return hit;
		}
		return super.hit(x, y, touchable);
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		
		if(visible){
			// Showing brings the group to the front; hiding sends it to the back.
			setZIndex(Integer.MAX_VALUE);
		}else {
			setZIndex(0);
		}
	}


}
