/*
 * A mutable 2D vector: set, add and sub change this one and return it for chaining, while dist and
 * angle only read.
 */
package com.stickman.archer.framework.math;

public class Vector2 {
    /**
     * Degree to radian factor, pi over 180; TO_DEGREES is its inverse.
     */
    public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
    public static final float TO_DEGREES = (1 / (float) Math.PI) * 180;

    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        return set(other.x, other.y);
    }

    public Vector2 add(float x, float y) {
        return set(this.x + x, this.y + y);
    }

    public Vector2 sub(Vector2 other) {
        return set(x - other.x, y - other.y);
    }

    public float dist(Vector2 other) {
        return (float) Math.hypot(x - other.x, y - other.y);
    }

    /**
     * Degrees counter-clockwise from +x, in 0..360.
     */
    public float angle() {
        // atan2 gives -180 to 180 degrees, and negatives move up by 360, so (0, -1) gives 270.
        float angle = (float) Math.atan2(y, x) * TO_DEGREES;
        return angle < 0 ? angle + 360 : angle;
    }
}
