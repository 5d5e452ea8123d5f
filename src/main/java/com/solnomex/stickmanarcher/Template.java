package com.solnomex.stickmanarcher;

import java.util.Random;

/**
 * Where enemies appear and how they shoot, over the pools of the current World. Enemies stand on
 * the player's ground at one of five points; a template shot is an angle in degrees and a launch
 * speed aimed left at the player: from every point, shots 0 and 2 reach the body, 1 the head, and
 * 3 and 4 fly over or fall short.
 */
public class Template {
    /**
     * Spawn points in world x, counted from the left, with index 4 farthest from the player.
     */
    static final int[] SPAWN_X = {440, 500, 560, 620, 680};
    /**
     * Paired with SHOT_SPEED by index. For example, shot 3 is 160 degrees at Arrow.MAX_SPEED.
     */
    static final int[] SHOT_ANGLE = {178, 170, 174, 160, 175};
    static final int[] SHOT_SPEED = {1000, 1015, 800, Arrow.MAX_SPEED, 400};

    /**
     * Every method here reads this field, so it must be the World being played.
     */
    static World world;
    static Random random = new Random();

    /**
     * Resets a disabled enemy at a random point that no living enemy holds; World sends at most
     * five at once.
     */
    public static void sendNewEnemy() {
        // Steps to the next free point and wraps, so 3 taken gives 4, and 4 taken gives 0. With
        // all five points held, this loop would never end.
        int point = random.nextInt(SPAWN_X.length);
        while (isTaken(point)) {
            point = (point + 1) % SPAWN_X.length;
        }
        // If no enemy is disabled, nothing spawns.
        for (Enemy enemy : world.enemies) {
            if (enemy.state == Character.STATE_DISABLED) {
                // The enemy stands at the player's height and keeps its point as its template.
                enemy.reset(SPAWN_X[point], world.character.full.position.y, point);
                return;
            }
        }
    }

    private static boolean isTaken(int point) {
        for (Enemy enemy : world.enemies) {
            if (enemy.state == Character.STATE_ALIVE && enemy.template == point) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a disabled arrow of the pool, or the first one when all are in use.
     */
    public static Arrow getArrow(float x, float y, boolean isCharArrow) {
        // With no disabled arrow, the first one is reset even while it is flying.
        Arrow arrow = world.arrows[0];
        for (Arrow a : world.arrows) {
            if (a.state == Arrow.STATE_DISABLED) {
                arrow = a;
                break;
            }
        }
        arrow.reset(x, y, isCharArrow);
        return arrow;
    }

    public static int getShotAngle(int shot) {
        return SHOT_ANGLE[shot];
    }

    public static int getShotSpeed(int shot) {
        return SHOT_SPEED[shot];
    }
}
