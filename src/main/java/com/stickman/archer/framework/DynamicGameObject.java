package com.stickman.archer.framework;

import com.stickman.archer.framework.math.Rectangle;
import com.stickman.archer.framework.math.Vector2;

/**
 * A moving object whose position is its centre; bounds and the edges l, r, d and u follow it
 * through updateBounds().
 */
public class DynamicGameObject {
    public final Vector2 position;
    public final Vector2 velocity = new Vector2();
    public final Rectangle bounds;
    public float l, r, d, u;

    public DynamicGameObject(float x, float y, float width, float height) {
        position = new Vector2(x, y);
        // The corner starts at (0, 0) and is set by updateBounds() below.
        bounds = new Rectangle(0, 0, width, height);
        updateBounds();
    }

    /**
     * Call this after every change to position, or l, r, d and u go stale. Example: centre (100,
     * 50) at 32 by 96 gives l 84, r 116, d 2, u 98.
     */
    public void updateBounds() {
        bounds.lowerLeft.set(position.x - bounds.width / 2, position.y - bounds.height / 2);
        l = bounds.lowerLeft.x;
        d = bounds.lowerLeft.y;
        r = l + bounds.width;
        u = d + bounds.height;
    }
}
