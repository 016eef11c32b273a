/*
 * A libgdx Screen whose show always calls initOnce, which subclasses override to load resources.
 */
package com.solnefen.beachlandingfyzx.screen;

import com.badlogic.gdx.Screen;

public abstract class BaseScreen implements Screen {
    private boolean initialized = false;

    public void initOnce() {
        if (!this.initialized) {
            this.initialized = true;
        }
    }

    public void show() {
        initOnce();
    }
}
