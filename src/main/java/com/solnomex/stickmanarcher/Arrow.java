/*
 * Models one arrow as a small 8 × 8 moving body driven by an integer state. reset() parks it in
 * waiting at a spot, and shoot() turns an angle and a speed into a velocity. While it is shot,
 * update() steps it under World.GRAVITY each frame and recomputes its drawing angle from the
 * velocity. hit(), headShot() and disable() move it on; after a hit, only a head-shot arrow keeps
 * moving.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.DynamicGameObject;
import com.stickman.archer.framework.math.Vector2;

public class Arrow extends DynamicGameObject {
    public static final int STATE_WAITING = 0;
    public static final int STATE_SHOT = 1;
    public static final int STATE_HIT = 2;
    public static final int STATE_DISABLED = 3;

    public static final int MAX_SPEED = 1080;

    /**
     * A fresh arrow starts disabled, so update() leaves it idle until reset() is called.
     */
    public int state = STATE_DISABLED;
    float stateTime;

    float angle;
    float speed;

    boolean isCharArrow;
    boolean headShot;

    public Arrow() {
        super(0, 0, 8, 8);
    }

    public void reset(float x, float y, boolean isCharArrow) {
        position.set(x, y);
        updateBounds();
        this.isCharArrow = isCharArrow;
        headShot = false;
        state = STATE_WAITING;
        stateTime = 0;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;
        switch (state) {
            case STATE_WAITING:
                break;
            case STATE_SHOT:
                // Velocity is bumped first, so the angle and the position step both use this
                // frame's velocity.
                velocity.add(World.GRAVITY.x * deltaTime, World.GRAVITY.y
                        * deltaTime);

                // atan2 gives radians in (-π, π], which is (-180, 180] in degrees; negatives are
                // lifted by 360 into [0, 360), so velocity (-1, -1) gives -135, stored as 225.
                angle = (float) Math
                        .atan2(velocity.y, velocity.x) * Vector2.TO_DEGREES;
                if (angle < 0) {
                    angle += 360;
                }

                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
                updateBounds();
                break;
            case STATE_HIT:
                // A body-hit arrow stays where it struck; only a head-shot arrow keeps falling
                // under gravity.
                if (headShot) {
                    velocity
                            .add(World.GRAVITY.x * deltaTime, World.GRAVITY.y
                                    * deltaTime);

                    angle = (float) Math.atan2(velocity.y, velocity.x)
                            * Vector2.TO_DEGREES;
                    if (angle < 0) {
                        angle += 360;
                    }

                    position.add(velocity.x * deltaTime, velocity.y
                            * deltaTime);
                    updateBounds();
                }
                break;
            case STATE_DISABLED:
                break;
        }
    }

    public void shoot(float angle, float distance) {
        this.angle = angle;
        this.speed = distance;
        state = STATE_SHOT;
        stateTime = 0;

        float angleInRadians = angle * Vector2.TO_RADIANS;
        // Converts polar to components: angle 90 and speed 540 give a velocity of about (0, 540).
        velocity.x = (float) (Math.cos(angleInRadians) * speed);
        velocity.y = (float) (Math.sin(angleInRadians) * speed);
    }

    public void hit() {
        state = STATE_HIT;
        stateTime = 0;
    }

    /**
     * Slows the arrow to 70% without changing its state, so velocity (500, 0) becomes (350, 0);
     * the headShot flag lets it keep moving once hit() sets STATE_HIT.
     */
    public void headShot() {
        headShot = true;
        velocity.x *= 0.7f;
        velocity.y *= 0.7f;
    }

    public void disable() {
        state = STATE_DISABLED;
        stateTime = 0;
    }
}
