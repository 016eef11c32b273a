package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public final class TableScrollPane extends ScrollPane{
	
	private Table table = new Table();

	public TableScrollPane() {
		super(null);
		
		// The table is the scroll pane's only widget from construction on.
		super.setWidget(table);
		
	}
	
	public void addItem(Actor item){
		// Items go into the table's current row with no row() call, so they line up side by side.
		table.add(item).expand().fill();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}
	
	@Override
	public void setWidget(Actor actor) {
		super.setWidget(actor);
	}

}
