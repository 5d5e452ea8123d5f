package com.stickman.archer.framework;

import android.view.MotionEvent;

import com.stickman.archer.framework.impl.GLGame;

/**
 * What the game shows; GLGame runs one at a time, each call on the frame's thread.
 */
public abstract class Screen {
    protected final GLGame game;

    public Screen(GLGame game) {
        this.game = game;
    }

    /**
     * Called every frame before present(), with the seconds since the last frame.
     */
    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    /**
     * Gets all touches since the last frame, on the GL thread, before update().
     */
    public void touch(MotionEvent event) {
    }

    public void pause() {
    }

    /**
     * Called on a new GL surface after a pause, when textures must be uploaded again.
     */
    public void resume() {
    }

    /**
     * Called only when the activity is finishing, after pause().
     */
    public void dispose() {
    }
}
