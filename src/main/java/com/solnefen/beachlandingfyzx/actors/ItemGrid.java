/*
 * Scroll pane that lays items out in a table with a set column count. Each item is wrapped in its
 * own padded cell table. A parallel list keeps the items, so getItem returns them by insertion
 * index. Cells in the first row use firstPadTop as top padding, and later rows use padTop.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.ArrayList;

/**
 * Scrollable grid of actors.
 */
public final class ItemGrid extends ScrollPane {

  private ArrayList items;
  private Table grid;
  private int columns = 1;
  private float padBottom = 0.0F;
  private float padLeft = 0.0F;
  private float padRight = 0.0F;
  private float padTop = 0.0F;
  private float firstPadTop = 0.0F;
  private boolean firstRowIndented = true;

  @SuppressWarnings("unchecked")
  public ItemGrid() {
    super(null);
    grid = new Table();
    setWidget(grid);
    setFillParent(false);
    setSmoothScrolling(true);
    setOverscroll(false, false);
    items = new ArrayList();
  }

  public final void resetPadding() {
    // Only bottom and side padding change here; both top paddings keep their values.
    padBottom = 20.0F;
    padLeft = 0.0F;
    padRight = 0.0F;
  }

  @SuppressWarnings("unchecked")
  public final void addItem(final Actor item) {
    items.add(item);
    final Table cell = new Table();
    // The count includes the cell being added, so a value up to columns means the cell lands in
    // the first row.
    final int totalCells = grid.getChildren().size + 1;

    if (totalCells <= columns) {
      // Only the very first cell can skip left padding, and only when firstRowIndented is false.
      if (grid.getChildren().size == 0 && !firstRowIndented) {
        cell.pad(firstPadTop, 0.0F, padBottom, padRight);
      } else {
        cell.pad(firstPadTop, padLeft, padBottom, padRight);
      }
    } else {
      cell.pad(padTop, padLeft, padBottom, padRight);
    }

    // A new row starts whenever the existing child count is a multiple of columns, e.g. with
    // columns=3 items 0, 3 and 6 each open a row.
    if (grid.getChildren().size % columns == 0) {
      grid.row();
    }
    cell.add(item);
    grid.add(cell);
  }

  public final Actor getItem(final int index) {
    return (Actor) items.get(index);
  }

  @Override
  public final Actor hit(final float x, final float y, final boolean touchable) {
    return super.hit(x, y, touchable);
  }
}
