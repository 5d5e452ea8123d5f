/*
 * Sound switch and best score for the running process; checkHighscore keeps the greater score.
 */
package com.solnomex.stickmanarcher;

public class Settings {
    public static boolean soundEnabled = true;
    public static int highscore = 0;
    public static float floatAux;

    public static void checkHighscore(int score) {
        if (score > highscore) {
            highscore = score;
        }
    }
}
