/*
 * Turns a touch press, drag and release into an aim angle and a launch speed for an Arrow.
 * trigger() stores the press point, aim() tracks the drag, and shoot() fires the given arrow.
 * update() returns the bow to waiting 0.5 s after a shot. The angle points from the finger back to
 * the press point, so the arrow flies opposite to the pull.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.math.Vector2;

public class Bow {
    public static final int STATE_WAITING = 0;
    public static final int STATE_TRIGGERED = 1;
    public static final int STATE_AIMING = 2;
    public static final int STATE_SHOOT = 3;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_LEFT = -1;

    Arrow arrow;
    int state = STATE_WAITING;
    float stateTime = 0;

    Vector2 pointDown = new Vector2();
    Vector2 copyPointDown = new Vector2();
    Vector2 pointDragged = new Vector2();
    Vector2 pointUp = new Vector2();
    Vector2 pressPoint = new Vector2();

    public float angle = 0;
    int direction = DIRECTION_RIGHT;
    float distance = 0;

    public void update(float deltaTime) {
        stateTime += deltaTime;
        if ((state == STATE_SHOOT) && (stateTime > 0.5f))
            reset();
    }

    public void trigger(Vector2 pointDown) {
        state = STATE_TRIGGERED;
        stateTime = 0;
        this.pointDown.set(pointDown);
        // The press point is kept apart, because shoot() later zeroes pointDown.
        pressPoint.set(pointDown);
    }

    public void aim(Vector2 pointDragged) {
        state = STATE_AIMING;
        this.pointDragged.set(pointDragged);
        copyPointDown.set(pointDown);
        // Subtracting on a copy leaves pointDown intact for the next drag; the angle is that of
        // the vector from the finger back to the press point.
        angle = copyPointDown.sub(pointDragged).angle();
        updateDirection();
    }

    public void shoot(Vector2 pointUp, Arrow arrow) {
        this.pointUp.set(pointUp);
        angle = pointDown.sub(pointUp).angle();
        updateDirection();
        // The state must be STATE_SHOOT before getDistance() runs, so that the speed is measured
        // from pointUp.
        state = STATE_SHOOT;
        arrow.shoot(angle, getDistance());
        stateTime = 0;
        pointDown.set(0, 0);
        pointUp.set(0, 0);
    }

    /**
     * Clamps the pull length to 120 and scales it to 0..MAX_SPEED: a 60-pixel pull gives 540, and
     * a 200-pixel pull is capped to 1080. While waiting or triggered, it returns the last stored
     * value as is.
     */
    public float getDistance() {
        switch (state) {
            case STATE_WAITING:
            case STATE_TRIGGERED:
                return distance;
            case STATE_AIMING:
                distance = pointDragged.dist(pressPoint);
                break;
            case STATE_SHOOT:
                distance = pointUp.dist(pressPoint);
                break;
            default:
                break;
        }
        if (distance > 120)
            distance = 120;
        distance = (distance / 120) * Arrow.MAX_SPEED;
        return distance;
    }

    public void reset() {
        state = STATE_WAITING;
        stateTime = 0;
    }

    private void updateDirection() {
        // Angles below 90 or above 270 face right; 90 through 270 inclusive face left.
        if (angle < 90 || angle > 270) {
            direction = DIRECTION_RIGHT;
        } else {
            direction = DIRECTION_LEFT;
        }
    }
}
