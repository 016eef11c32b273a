package com.priledor.table;

/**
 * Boxed fields left null mean unset: merge copies only non-null values, and reset returns all of
 * them to null.
 */
public final class Cell {
    Value minWidth, minHeight;
    Value maxWidth, maxHeight;
    Float scaleX, scaleY;
    Integer cellColspan, cellRowspan;
    Integer alignment;
    Boolean uniform;
    Integer expand;
    Boolean fillX, fillY;

    private Table table;
    Object userObject;
    boolean clip;
    int colspan, align;
    /**
     * -1 is both the initial value and the one clearState restores.
     */
    int index = -1;
    float x, y, width, height;
    float padLeftValue, padRightValue, padTopValue, padBottomValue;
    Value padTop, padLeft, padBottom, padRight, padX, padY;
    Value spaceTop, spaceLeft, spaceBottom, spaceRight;

    /**
     * One shared FixedValue goes to all four sides. A negative size throws before any side is
     * changed.
     */
    public final Cell setSpace(float f) {
        if (f < 0) throw new IllegalArgumentException("space cannot be < 0.");
        Value value = new FixedValue(f);
        this.spaceTop = value;
        this.spaceLeft = value;
        this.spaceBottom = value;
        this.spaceRight = value;
        return this;
    }

    /**
     * The first value goes to top, left and padX, the second to bottom, right and padY. For
     * example, setPad(4, 8) gives top = left = 4 and bottom = right = 8.
     */
    public final Cell setPad(float f, float f2) {
        Value value = new FixedValue(f);
        Value value2 = new FixedValue(f2);
        this.padTop = value;
        this.padBottom = value2;
        this.padLeft = value;
        this.padRight = value2;
        this.padX = value;
        this.padY = value2;
        return this;
    }

    public final void setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setTable(Table table) {
        this.table = table;
    }

    /**
     * A null cell changes nothing. Table, bounds, userObject, clip and index are never copied.
     */
    final void merge(Cell cell) {
        if (cell == null) return;
        if (cell.padTop != null) this.padTop = cell.padTop;
        if (cell.padBottom != null) this.padBottom = cell.padBottom;
        if (cell.padLeft != null) this.padLeft = cell.padLeft;
        if (cell.padRight != null) this.padRight = cell.padRight;
        if (cell.padX != null) this.padX = cell.padX;
        if (cell.padY != null) this.padY = cell.padY;
        if (cell.spaceTop != null) this.spaceTop = cell.spaceTop;
        if (cell.spaceLeft != null) this.spaceLeft = cell.spaceLeft;
        if (cell.spaceBottom != null) this.spaceBottom = cell.spaceBottom;
        if (cell.spaceRight != null) this.spaceRight = cell.spaceRight;
        if (cell.minWidth != null) this.minWidth = cell.minWidth;
        if (cell.maxWidth != null) this.maxWidth = cell.maxWidth;
        if (cell.minHeight != null) this.minHeight = cell.minHeight;
        if (cell.maxHeight != null) this.maxHeight = cell.maxHeight;
        if (cell.scaleX != null) this.scaleX = cell.scaleX;
        if (cell.scaleY != null) this.scaleY = cell.scaleY;
        if (cell.alignment != null) this.alignment = cell.alignment;
        if (cell.cellColspan != null) this.cellColspan = cell.cellColspan;
        if (cell.cellRowspan != null) this.cellRowspan = cell.cellRowspan;
        if (cell.uniform != null) this.uniform = cell.uniform;
        if (cell.expand != null) this.expand = cell.expand;
        if (cell.fillX != null) this.fillX = cell.fillX;
        if (cell.fillY != null) this.fillY = cell.fillY;
    }

    public final Object getUserObject() {
        return this.userObject;
    }

    /**
     * A null uniform counts as false.
     */
    public final boolean isUniform() {
        return this.uniform != null && this.uniform;
    }

    public final void setY(float y) {
        this.y = y;
    }

    public final float getX() {
        return this.x;
    }

    public final float getY() {
        return this.y;
    }

    public final float getWidth() {
        return this.width;
    }

    public final float getHeight() {
        return this.height;
    }

    /**
     * Clears only the layout settings. Table, userObject, index and bounds are kept, so clearState
     * is also needed before reuse.
     */
    public final void reset() {
        this.minWidth = null;
        this.minHeight = null;
        this.maxWidth = null;
        this.maxHeight = null;
        this.scaleX = null;
        this.scaleY = null;
        this.cellColspan = null;
        this.cellRowspan = null;
        this.alignment = null;
        this.uniform = null;
        this.expand = null;
        this.fillX = null;
        this.fillY = null;
        this.padTop = null;
        this.padBottom = null;
        this.padLeft = null;
        this.padRight = null;
        this.padX = null;
        this.padY = null;
        this.spaceTop = null;
        this.spaceLeft = null;
        this.spaceBottom = null;
        this.spaceRight = null;
    }

    /**
     * Leaves the layout settings in place; reset clears those.
     */
    public final void clearState() {
        this.userObject = null;
        this.table = null;
        this.clip = false;
        this.index = -1;
    }

    /**
     * Scale and colspan start at 0, alignment and expand at 1. fillX and fillY are the only
     * settings left null.
     */
    final void setDefaults() {
        this.padTop = Value.padTop;
        this.padBottom = Value.padBottom;
        this.padLeft = Value.padLeft;
        this.padRight = Value.padRight;
        this.padX = Value.padX;
        this.padY = Value.padY;
        this.spaceTop = Value.zero;
        this.spaceLeft = Value.zero;
        this.spaceBottom = Value.zero;
        this.spaceRight = Value.zero;
        this.minWidth = Value.zero;
        this.maxWidth = Value.zero;
        this.minHeight = Value.zero;
        this.maxHeight = Value.zero;
        this.scaleX = Float.valueOf(0.0f);
        this.scaleY = Float.valueOf(0.0f);
        this.alignment = Integer.valueOf(1);
        this.cellColspan = Integer.valueOf(0);
        this.cellRowspan = Integer.valueOf(0);
        this.uniform = Boolean.valueOf(false);
        this.expand = Integer.valueOf(1);
        this.fillX = null;
        this.fillY = null;
    }

    public final Cell setMaxWidth(float f) {
        this.maxWidth = new FixedValue(f);
        return this;
    }

    public final Cell setScale() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        return this;
    }

    /**
     * Sets cellColspan and cellRowspan to 1; expand keeps its current value.
     */
    public final Cell setExpand() {
        this.cellColspan = 1;
        this.cellRowspan = 1;
        return this;
    }

    /**
     * Requires setTable first. After clearState the table is null and this call throws
     * NullPointerException.
     */
    public final Cell endCell() {
        this.table.toolkit.setWidget(this.table, this, null);
        return this;
    }
}
