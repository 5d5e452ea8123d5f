/*
 * Tracks one stick figure's hitboxes, life and death timing. reset() rebuilds a full-height box
 * and a smaller head box at a position. bodyShot() and headShot() record the arrows that hit; a
 * body shot costs life and a head shot kills at once. update() then moves a dead character to
 * disabled after a second, clearing stuck arrows on the way.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.DynamicGameObject;

public class Character {
    public static final int STATE_ALIVE = 0;
    public static final int STATE_DEAD = 1;
    public static final int STATE_DISABLED = 2;
    public static final int MAX_LIFE = 2;
    public static final int CHAR_HEIGHT = 96;
    public static final int BODY_HEIGHT = 76;
    public static final int HEAD_HEIGHT = 20;
    public static final int WIDTH = 16;

    /**
     * There are two overlapping hit areas: full covers the whole figure and head covers its upper
     * part.
     */
    DynamicGameObject full = new DynamicGameObject(0, 0, 0, 0);
    DynamicGameObject head = new DynamicGameObject(0, 0, 0, 0);

    int life;
    int state;
    float stateTime;
    int hitsTaken;
    boolean arrowsDisabled;
    boolean headShot;
    Arrow firstArrow;
    Arrow secondArrow;

    public Character() {
        // The character stays disabled until reset() places it.
        disable();
    }

    public void reset(float x, float y) {
        full = new DynamicGameObject(x, y, WIDTH, CHAR_HEIGHT);
        // With the stock sizes the head box sits at y + 48 - 10 = y + 38, at the same x as the
        // full box.
        head = new DynamicGameObject(x, CHAR_HEIGHT / 2f + y - HEAD_HEIGHT / 2f, WIDTH, HEAD_HEIGHT);
        life = MAX_LIFE;
        full.updateBounds();
        head.updateBounds();
        state = STATE_ALIVE;
        stateTime = 0;
        hitsTaken = 0;
        arrowsDisabled = false;
        headShot = false;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        switch (state) {
            case STATE_ALIVE:
                break;
            case STATE_DEAD:
                // 0.2 s after death, arrows stuck in the body are disabled; head-shot arrows keep
                // falling. secondArrow is touched only after a second hit, since it may be null
                // before then.
                if (!arrowsDisabled && stateTime >= 0.2f) {
                    if (!firstArrow.headShot) {
                        firstArrow.disable();
                    }
                    if (hitsTaken > 1 && !secondArrow.headShot) {
                        secondArrow.disable();
                    }
                    arrowsDisabled = true;
                }
                // More than one second after dying, the character goes disabled, which ends this
                // branch.
                if (stateTime > 1.0f) {
                    disable();
                }
                break;
            case STATE_DISABLED:
                break;
        }
    }

    public void headShot(Arrow arrow) {
        hitsTaken++;
        headShot = true;
        arrow.headShot();
        // The first hit is kept in firstArrow; every later one overwrites secondArrow.
        if (hitsTaken == 1) {
            firstArrow = arrow;
        } else {
            secondArrow = arrow;
        }
        die();
    }

    public void bodyShot(Arrow arrow) {
        hitsTaken++;
        if (hitsTaken == 1) {
            firstArrow = arrow;
        } else {
            secondArrow = arrow;
        }
        // MAX_LIFE is 2, so two body shots kill while a head shot kills at once; a hit after death
        // calls die() again and restarts the death timer.
        life--;
        if (life <= 0) {
            die();
        }
    }

    public void die() {
        life = 0;
        state = STATE_DEAD;
        stateTime = 0;
    }

    public void disable() {
        state = STATE_DISABLED;
        stateTime = 0;
    }
}
