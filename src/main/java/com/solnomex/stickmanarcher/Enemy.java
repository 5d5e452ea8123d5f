/*
 * Adds an automatic bow to Character. While alive, it waits 1.5 s, aims for 0.5 s, shoots, then
 * rests 0.5 s before waiting again, so one arrow leaves every 2.5 s. Each aim takes the next of
 * five shot slots from a shuffled order and asks Template for that slot's angle and speed.
 */
package com.solnomex.stickmanarcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Enemy extends Character {
    public static final int BOW_STATE_WAITING = 0;
    public static final int BOW_STATE_AIMING = 1;
    public static final int BOW_STATE_SHOOT = 2;
    public static final float WAIT_TIMER = 1.5f;
    public static final float AIM_TIMER = 0.5f;

    int template;
    int bowState;
    float bowStateTime;
    public int angle;
    int speed;
    int shotNum;
    /**
     * Holds the values 0 to 4, filled once; only their order changes.
     */
    List<Integer> shotOrder = new ArrayList<Integer>();

    public Enemy() {
        for (int i = 0; i < 5; i++) {
            shotOrder.add(i);
        }
    }

    public void reset(float x, float y, int template) {
        super.reset(x, y);
        this.template = template;
        bowState = BOW_STATE_WAITING;
        bowStateTime = 0;
        angle = 0;
        speed = 0;
        shotNum = 0;

        Collections.shuffle(shotOrder);
    }

    @Override
    public void update(float deltaTime) {
        // The bow timer keeps counting when the enemy is not alive, but the bow steps only while
        // it is alive.
        super.update(deltaTime);
        bowStateTime += deltaTime;
        if (state == STATE_ALIVE) {
            switch (bowState) {
                case BOW_STATE_WAITING:
                    if (bowStateTime >= WAIT_TIMER) {
                        aim();
                        Assets.playSound(Assets.wRetainBow);
                    }
                    break;
                case BOW_STATE_AIMING:
                    if (bowStateTime >= AIM_TIMER) {
                        shoot();
                        Assets.playSound(Assets.wShootArrow);
                    }
                    break;
                case BOW_STATE_SHOOT:
                    if (bowStateTime >= AIM_TIMER) {
                        bowState = BOW_STATE_WAITING;
                        bowStateTime = 0;
                    }
                    break;
            }
        }
    }

    private void aim() {
        bowState = BOW_STATE_AIMING;
        bowStateTime = 0;
        angle = Template.getShotAngle(shotOrder.get(shotNum));
        speed = Template.getShotSpeed(shotOrder.get(shotNum));
        shotNum++;
        // After the fifth aim shotNum reaches 5, so all five slots are used once before the next
        // shuffle.
        if (shotNum > 4) {
            Collections.shuffle(shotOrder);
            shotNum = 0;
        }
    }

    private void shoot() {
        bowState = BOW_STATE_SHOOT;
        bowStateTime = 0;
        // The arrow starts at the enemy's full-box position with isCharArrow false.
        Arrow newArrow = Template.getArrow(full.position.x, full.position.y, false);
        newArrow.shoot(angle, speed);
    }

    @Override
    public void die() {
        super.die();
        bowState = BOW_STATE_WAITING;
        bowStateTime = 0;
    }

}
