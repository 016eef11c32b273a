package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

final class ButtonClickListener extends ClickListener{
	final LocalTouchButton button;
	
	ButtonClickListener(LocalTouchButton button){
		this.button = button;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		ResourceManager.playSound("sfx_btn");
	}
	
	/**
	 * ClickListener.touchUp calls clicked only when the point lies over the button, so the click
	 * sound depends on this conversion. Without a group the coordinates pass through unchanged.
	 */
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int mouseButton) {
		// 按钮放在SpriteGroup中时，先把坐标换算到按钮自身的坐标系
		button.localPoint.set(x, y);
		if(button.group != null){
			button.group.stageToLocalCoordinates(button.localPoint);
			
			event.getListenerActor().parentToLocalCoordinates(button.localPoint);
		}
		
		super.touchUp(event, button.localPoint.x, button.localPoint.y, pointer, mouseButton);
	}
	

}
