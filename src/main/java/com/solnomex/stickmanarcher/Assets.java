/*
 * Loads every image and sound and holds them in static fields. loadSplashScreen() reads only the
 * splash atlas; load() then reads the game atlas, cuts it into regions and frame animations, and
 * opens the audio. Other classes read the fields directly and play sound through helpers that
 * honour Settings.soundEnabled. reload() and dispose() touch both atlases, so both loads must have
 * run before either is called.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.Music;
import com.stickman.archer.framework.Sound;
import com.stickman.archer.framework.gl.Animation;
import com.stickman.archer.framework.gl.Texture;
import com.stickman.archer.framework.gl.TextureRegion;
import com.stickman.archer.framework.impl.GLGame;

public class Assets {
    /**
     * Every region and animation below, except splashBackground, is cut from this atlas.
     */
    public static Texture atlasGameScreen;
    public static Texture atlasSplashScreen;

    public static TextureRegion splashBackground;

    public static TextureRegion mmsLogo;
    public static TextureRegion wChar, wEnemy;
    public static TextureRegion wCharHead, wEnemyHead;
    public static TextureRegion wCharArrow, wEnemyArrow;
    public static TextureRegion[] wBackground, wCharBowFrames, wEnemyBowFrames, wCharDyingFrames, wEnemyDyingFrames, wCharDyingHSFrames, wEnemyDyingHSFrames, wBloodFrames;
    public static Animation wCharBowAnimation, wEnemyBowAnimation, wCharDying, wEnemyDying, wCharDyingHS, wEnemyDyingHS, wBlood;
    public static TextureRegion[] wBloodSplashFrames;
    public static Animation wBloodSplash;

    public static TextureRegion[] uiNumbers24Red, uiNumbers24White, uiNumbers48, colorBlackAlpha10_100;
    public static TextureRegion uiScore24Red, uiBest24Red, uiScore24White, uiBest24White, uiPopUp;
    public static TextureRegion uiLifeFrame, uiLifeFull, uiLifeEmpty, uiPause, uiPlay, uiRestart, uiSoundOff, uiSoundOn, uiMainMenu, uiExit, uiAchievements, uiLeaderboard, uiGameServices, uiSignIn, uiSignOut, uiBack;
    public static TextureRegion colorRed70;
    public static Animation fadingOut, fadingIn;
    public static TextureRegion[] uiConnectionState;

    public static Music wAmbience;

    public static Sound uiClick, wRetainBow, wShootArrow, wBodyShot, wHeadShot, wBodyBreaking, wGameOver;

    public static void loadSplashScreen(GLGame glGame) {
        atlasSplashScreen = new Texture(glGame, "atlasSplashScreen800x480.png");
        splashBackground = new TextureRegion(atlasSplashScreen, 0, 0, 800, 480);
    }

    /**
     * Loads graphics first, then audio; the splash atlas is loaded separately by
     * loadSplashScreen().
     */
    public static void load(GLGame glGame) {
        loadGraphics(glGame);
        loadAudio(glGame);
    }

    public static void loadGraphics(GLGame glGame) {

        atlasGameScreen = new Texture(glGame, "atlasGameScreen800x480.png");

        mmsLogo = new TextureRegion(atlasGameScreen, 1147, 146, 400, 208);

        wChar = new TextureRegion(atlasGameScreen, 161, 0, 32, 96);
        wEnemy = new TextureRegion(atlasGameScreen, 161, 485, 32, 96);
        wCharHead = new TextureRegion(atlasGameScreen, 194, 0, 32, 32);
        wEnemyHead = new TextureRegion(atlasGameScreen, 194, 485, 32, 32);
        wCharArrow = new TextureRegion(atlasGameScreen, 227, 0, 64, 32);
        wEnemyArrow = new TextureRegion(atlasGameScreen, 227, 485, 64, 32);

        wBackground = new TextureRegion[4];
        wCharBowFrames = new TextureRegion[5];
        wEnemyBowFrames = new TextureRegion[5];
        wCharDyingFrames = new TextureRegion[4];
        wEnemyDyingFrames = new TextureRegion[4];
        wCharDyingHSFrames = new TextureRegion[4];
        wEnemyDyingHSFrames = new TextureRegion[4];
        wBloodFrames = new TextureRegion[5];

        // Frames are 96 pixels tall with a one-pixel gap, hence the 97 stride. Enemy rows repeat
        // the character rows 485 = 5 × 97 pixels lower, so bow frame 2 sits at y 194 for the
        // character and at y 679 for the enemy. Blood frames run across at a 257 stride.
        for (int i = 0; i < 5; i++) {
            wCharBowFrames[i] = new TextureRegion(atlasGameScreen, 0, 0 + i * 97, 160, 96);
            wEnemyBowFrames[i] = new TextureRegion(atlasGameScreen, 0, 0 + i * 97 + 485, 160, 96);
            wBloodFrames[i] = new TextureRegion(atlasGameScreen, 0 + i * 257, 970, 256, 48);
            // The four-frame arrays are filled in the same loop. The character dying frames start
            // at y 97, below the 32 × 96 wChar region at (161, 0); the enemy ones likewise start
            // at 582, below wEnemy at 485.
            if (i < 4) {
                // These are 8 × 8 swatches stacked at an 11-pixel stride, at y 1, 12, 23 and 34.
                wBackground[i] = new TextureRegion(atlasGameScreen, 597, 1 + i * 11, 8, 8);
                wCharDyingFrames[i] = new TextureRegion(atlasGameScreen, 161, 0 + i * 97 + 97, 160, 96);
                wEnemyDyingFrames[i] = new TextureRegion(atlasGameScreen, 161, 0 + i * 97 + 582, 160, 96);
                wCharDyingHSFrames[i] = new TextureRegion(atlasGameScreen, 322, 0 + i * 97 + 97, 160, 96);
                wEnemyDyingHSFrames[i] = new TextureRegion(atlasGameScreen, 322, 0 + i * 97 + 582, 160, 96);
            }
        }

        // The bow animations use only frames 0 to 2; frames 3 and 4 are loaded but are not part of
        // these animations.
        wCharBowAnimation = new Animation(0.15f, wCharBowFrames[0], wCharBowFrames[1], wCharBowFrames[2]);
        wEnemyBowAnimation = new Animation(0.15f, wEnemyBowFrames[0], wEnemyBowFrames[1], wEnemyBowFrames[2]);
        // Four dying frames at 0.1 s each span 0.4 s.
        wCharDying = new Animation(0.1f, wCharDyingFrames);
        wEnemyDying = new Animation(0.1f, wEnemyDyingFrames);
        wCharDyingHS = new Animation(0.1f, wCharDyingHSFrames);
        wEnemyDyingHS = new Animation(0.1f, wEnemyDyingHSFrames);
        // Five blood frames at 0.07 s each span 0.35 s; the six splash frames below span 0.42 s.
        wBlood = new Animation(0.07f, wBloodFrames);

        wBloodSplashFrames = new TextureRegion[6];
        for (int i = 0; i < 6; i++) {
            wBloodSplashFrames[i] = new TextureRegion(atlasGameScreen, 0 + i * 257, 1019, 256, 256);
        }
        wBloodSplash = new Animation(0.07f, wBloodSplashFrames);

        uiPopUp = new TextureRegion(atlasGameScreen, 1542, 841, 480, 288);
        uiConnectionState = new TextureRegion[3];
        // Three 176 × 24 strips are stacked at a 25-pixel stride.
        for (int i = 0; i < 3; i++) {
            uiConnectionState[i] = new TextureRegion(atlasGameScreen, 970, 269 + i * 25, 176, 24);
        }
        uiLifeFrame = new TextureRegion(atlasGameScreen, 490, 0, 64, 16);
        uiLifeFull = new TextureRegion(atlasGameScreen, 556, 1, 16, 16);
        uiLifeEmpty = new TextureRegion(atlasGameScreen, 575, 1, 16, 16);
        uiPause = new TextureRegion(atlasGameScreen, 662, 0, 32, 48);
        uiPlay = new TextureRegion(atlasGameScreen, 1147, 0, 96, 96);
        uiRestart = new TextureRegion(atlasGameScreen, 1244, 0, 96, 96);
        uiSoundOn = new TextureRegion(atlasGameScreen, 1341, 0, 96, 96);
        uiSoundOff = new TextureRegion(atlasGameScreen, 1438, 0, 96, 96);
        uiMainMenu = new TextureRegion(atlasGameScreen, 1535, 0, 96, 96);
        uiExit = new TextureRegion(atlasGameScreen, 1632, 0, 96, 96);
        uiAchievements = new TextureRegion(atlasGameScreen, 1729, 0, 96, 96);
        uiLeaderboard = new TextureRegion(atlasGameScreen, 1826, 0, 96, 96);
        uiGameServices = new TextureRegion(atlasGameScreen, 1923, 0, 96, 96);
        uiSignIn = new TextureRegion(atlasGameScreen, 1729, 97, 96, 96);
        uiSignOut = new TextureRegion(atlasGameScreen, 1826, 97, 96, 96);
        uiBack = new TextureRegion(atlasGameScreen, 1923, 97, 96, 96);

        uiScore24Red = new TextureRegion(atlasGameScreen, 945, 0, 112, 24);
        uiBest24Red = new TextureRegion(atlasGameScreen, 1058, 0, 88, 24);
        uiScore24White = new TextureRegion(atlasGameScreen, 945, 25, 112, 24);
        uiBest24White = new TextureRegion(atlasGameScreen, 1058, 25, 88, 24);

        uiNumbers24Red = new TextureRegion[10];
        uiNumbers24White = new TextureRegion[10];
        uiNumbers48 = new TextureRegion[10];
        // Each digit set is indexed 0 to 9. The white row sits directly below the red one at y 25,
        // and entry i is at x 695 + 25i, so entry 3 is at 770; the large set uses 1147 + 49i.
        for (int i = 0; i < 10; i++) {
            uiNumbers24Red[i] = new TextureRegion(atlasGameScreen, 695 + i * 25, 0, 24, 24);
            uiNumbers24White[i] = new TextureRegion(atlasGameScreen, 695 + i * 25, 25, 24, 24);
            uiNumbers48[i] = new TextureRegion(atlasGameScreen, 1147 + i * 49, 97, 48, 48);
        }

        colorBlackAlpha10_100 = new TextureRegion[10];
        // Ten 8 × 8 swatches sit at an 11-pixel stride, from x 487 to 586.
        for (int i = 0; i < 10; i++) {
            colorBlackAlpha10_100[i] = new TextureRegion(atlasGameScreen, 487 + i * 11, 20, 8, 8);
        }

        // Fade-out steps through all ten alpha swatches in order; fade-in uses the same ten
        // reversed. Each frame takes a tenth of the fade.
        fadingOut = new Animation(TransitionFade.FADE_DURATION / 10, colorBlackAlpha10_100);
        fadingIn = new Animation(TransitionFade.FADE_DURATION / 10, colorBlackAlpha10_100[9], colorBlackAlpha10_100[8], colorBlackAlpha10_100[7], colorBlackAlpha10_100[6], colorBlackAlpha10_100[5],
                colorBlackAlpha10_100[4], colorBlackAlpha10_100[3], colorBlackAlpha10_100[2], colorBlackAlpha10_100[1], colorBlackAlpha10_100[0]);
        colorRed70 = new TextureRegion(atlasGameScreen, 608, 1, 8, 8);
    }

    public static void loadAudio(GLGame glGame) {
        // The ambience loops at full volume; starting it is left to playMusic().
        wAmbience = glGame.getAudio().newMusic("forestAmbience1.ogg");
        wAmbience.setLooping(true);
        wAmbience.setVolume(1f);

        uiClick = glGame.getAudio().newSound("keyPressed.ogg");
        wRetainBow = glGame.getAudio().newSound("retainBow.ogg");
        wShootArrow = glGame.getAudio().newSound("arrowShoot.ogg");
        wBodyShot = glGame.getAudio().newSound("stab1.ogg");
        wHeadShot = glGame.getAudio().newSound("stab1.ogg");
        wBodyBreaking = glGame.getAudio().newSound("keyPressed.ogg");
        wGameOver = glGame.getAudio().newSound("keyPressed.ogg");
    }

    /**
     * Re-reads both atlases in place, so loadSplashScreen() and loadGraphics() must both have run
     * first.
     */
    public static void reload() {
        atlasGameScreen.reload();
        atlasSplashScreen.reload();
    }

    /**
     * Plays at volume 1 only while sound is enabled; otherwise the call is silently dropped.
     */
    public static void playSound(Sound sound) {
        if (Settings.soundEnabled) {
            sound.play(1);
        }
    }

    public static void playMusic(Music music) {
        if (Settings.soundEnabled) {
            music.play();
        }
    }

    /**
     * Pausing is not gated by Settings.soundEnabled, so music can still be stopped after sound is
     * turned off.
     */
    public static void pauseMusic(Music music) {
        music.pause();
    }

    public static void pauseAllMusic() {
        // wAmbience is the only Music loaded, so pausing it pauses all of them.
        wAmbience.pause();
    }

    /**
     * Releases both atlases and all eight audio objects. wBodyShot and wHeadShot load the same
     * file but are separate objects, so each is disposed.
     */
    public static void dispose() {
        atlasGameScreen.dispose();
        atlasSplashScreen.dispose();
        wAmbience.dispose();
        uiClick.dispose();
        wRetainBow.dispose();
        wShootArrow.dispose();
        wBodyShot.dispose();
        wHeadShot.dispose();
        wBodyBreaking.dispose();
        wGameOver.dispose();
    }
}
