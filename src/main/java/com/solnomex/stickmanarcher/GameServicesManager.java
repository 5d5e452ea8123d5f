package com.solnomex.stickmanarcher;

/**
 * Keeps the achievements' progress: every kill, and head-shot kills apart. No game-services client
 * is part of the game, so the counts stay here.
 */
public class GameServicesManager {
    public static int kills;
    public static int headShotKills;

    /**
     * Called once per kill. A head-shot kill counts in both totals.
     */
    public static void incrementAchievements(boolean headShot) {
        kills++;
        if (headShot) {
            headShotKills++;
        }
    }
}
