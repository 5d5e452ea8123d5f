/*
 * Plays MainActivity through the launcher helper and a stub GL, frame by frame, then checks the
 * rules of World, Enemy, Arrow and Character directly. start() runs two frames, timings are
 * counted in frames, and direct world updates use 1/60 s steps. Sounds are counted through
 * Robolectric's SoundPool shadow and music through the ambience MediaPlayer, both read by
 * reflection.
 */
package com.solnomex.stickmanarcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The jobs of the game, played on MainActivity through the launcher's device, then the rules they
 * rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    MainActivity activity;

    @Before
    public void clearSettings() {
        Settings.soundEnabled = true;
        Settings.highscore = 0;
        GameServicesManager.kills = 0;
        GameServicesManager.headShotKills = 0;
    }

    /** Starts the game and runs the splash frame and the first game frame. */
    void start() {
        activity = Launcher.start();
        // Frame one only draws the splash; frame two loads everything and switches to GameScreen,
        // which is presented in that same frame, so the game has drawn once but not yet updated.
        Launcher.frames(activity, 2);
    }

    World world() {
        // Read afresh on each call, since newRound() replaces the World.
        return ((GameScreen) activity.getCurrentScreen()).world;
    }

    Enemy aliveEnemy() {
        for (Enemy enemy : world().enemies) {
            if (enemy.state == Character.STATE_ALIVE) {
                return enemy;
            }
        }
        return null;
    }

    int aliveEnemies() {
        int alive = 0;
        for (Enemy enemy : world().enemies) {
            alive += enemy.state == Character.STATE_ALIVE ? 1 : 0;
        }
        return alive;
    }

    /**
     * Returns the first pooled arrow of that side still in use, or null.
     */
    Arrow flyingArrow(boolean isCharArrow) {
        for (Arrow arrow : world().arrows) {
            if (arrow.isCharArrow == isCharArrow && arrow.state != Arrow.STATE_DISABLED) {
                return arrow;
            }
        }
        return null;
    }

    /** How many sounds the game's SoundPool has played. */
    int plays() {
        // Reads private fields by name: Audio's pool, then the list the SoundPool shadow keeps of
        // played sounds.
        Object soundPool = ReflectionHelpers.getField(activity.getAudio(), "soundPool");
        List<?> played = ReflectionHelpers.getField(Shadow.extract(soundPool), "playedSounds");
        return played.size();
    }

    MediaPlayer ambience() {
        return ReflectionHelpers.getField(Assets.wAmbience, "mediaPlayer");
    }

    /** Swipes so that the player's arrow, at full speed, passes through (x, y) of the world. */
    void shootAt(float x, float y) {
        // Solves dy = dx·tanθ − k·(1 + tan²θ) for tanθ from (80, 212), where k = −GRAVITY.y·dx² /
        // (2·MAX_SPEED²); the minus root picks the flatter of the two arcs.
        double dx = x - 80, dy = y - 212, k = World.GRAVITY.y / -2 / Arrow.MAX_SPEED / Arrow.MAX_SPEED * dx * dx;
        double angle = Math.atan((dx - Math.sqrt(dx * dx - 4 * k * (dy + k))) / (2 * k));
        // The drag goes the other way, 130 world units long, on an 800 x 480 view.
        Launcher.swipe(activity, 400, 240, 400 - (float) (130 * Math.cos(angle)) * 800 / 720,
                240 + (float) (130 * Math.sin(angle)));
    }

    @Test
    public void startShowsTheGameAndAPauseAndNewSurfaceReloadTheAtlases() {
        start();
        assertTrue(activity.getCurrentScreen() instanceof GameScreen);
        assertTrue(TransitionFade.isFadingIn);
        assertTrue(ambience().isPlaying());
        Launcher.frames(activity, 20);
        assertFalse(TransitionFade.isFadingIn);

        Launcher.controller.pause();
        assertFalse(ambience().isPlaying());
        int textures = StubGL.texturesMade;
        activity.onSurfaceCreated(Launcher.GL, null);
        Launcher.controller.resume();
        assertEquals(textures + 2, StubGL.texturesMade);
        assertTrue(ambience().isPlaying());

        activity.finish();
        Launcher.controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(ambience()).getState());
    }

    @Test
    public void aSwipeShootsOppositeToTheDragAndAShortDragNothing() {
        start();
        // This drag is 9 by -5 world units, too short to shoot, and plays nothing.
        Launcher.touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
        Launcher.touch(activity, MotionEvent.ACTION_MOVE, 410, 245);
        Launcher.touch(activity, MotionEvent.ACTION_UP, 410, 245);
        assertEquals(null, flyingArrow(true));
        assertEquals(0, plays());

        // 100 view pixels are 90 world units across; the drag is (-90, -60) in the world.
        Launcher.swipe(activity, 400, 240, 300, 300);
        Arrow arrow = flyingArrow(true);
        assertEquals(Arrow.STATE_SHOT, arrow.state);
        // The drag is (-90, -60), so the arrow leaves the other way at atan2(60, 90), about 33.7
        // degrees.
        assertEquals(Math.toDegrees(Math.atan2(60, 90)), arrow.angle, 1);
        // Speed scales with drag length: hypot(90, 60) ≈ 108.2 over 120 gives about 0.9 of
        // MAX_SPEED.
        assertEquals(Math.hypot(90, 60) / 120 * Arrow.MAX_SPEED, arrow.speed, 1);
        assertEquals(2, plays());
    }

    @Test
    public void anEnemyComesAfterHalfASecondAndShootsAfterWaitingAndAiming() {
        start();
        // 27 game frames bring no enemy yet; six more bring one.
        Launcher.frames(activity, 27);
        assertEquals(0, aliveEnemies());
        Launcher.frames(activity, 6);
        assertEquals(1, aliveEnemies());
        // It waits and aims through 115 more frames without shooting, and has fired within the
        // next 10.
        Launcher.frames(activity, 115);
        assertEquals(null, flyingArrow(false));
        Launcher.frames(activity, 10);
        assertEquals(Arrow.STATE_SHOT, flyingArrow(false).state);
        assertEquals(1, aliveEnemies());
    }

    @Test
    public void twoBodyShotsOrOneHeadShotKillAndScore() {
        start();
        Launcher.frames(activity, 33);
        Enemy enemy = aliveEnemy();
        // 12 below the body's centre, aimed low so the head is missed; the first hit leaves one
        // life.
        shootAt(enemy.full.position.x, enemy.full.position.y - 12);
        Launcher.frames(activity, 45);
        assertEquals(Character.STATE_ALIVE, enemy.state);
        assertEquals(1, enemy.life);
        shootAt(enemy.full.position.x, enemy.full.position.y - 12);
        Launcher.frames(activity, 45);
        assertEquals(Character.STATE_DEAD, enemy.state);
        assertEquals(1, world().score);
        assertEquals(1, Settings.highscore);
        assertEquals(1, GameServicesManager.kills);
        assertEquals(0, GameServicesManager.headShotKills);

        // 31 frames for the next enemy; one hit on the head kills it and counts as a head-shot
        // kill.
        Launcher.frames(activity, 31);
        enemy = aliveEnemy();
        shootAt(enemy.full.position.x, enemy.head.position.y);
        Launcher.frames(activity, 45);
        assertEquals(Character.STATE_DEAD, enemy.state);
        assertEquals(2, world().score);
        assertEquals(2, GameServicesManager.kills);
        assertEquals(1, GameServicesManager.headShotKills);
    }

    @Test
    public void enemyArrowsEndTheRoundAndATouchStartsANewOne() {
        start();
        int played = 0;
        // Steps one frame at a time, up to 1200, until the enemies' arrows end the round,
        // remembering the sound count before each frame.
        for (int i = 0; i < 1200 && world().state != World.STATE_OVER; i++) {
            played = plays();
            Launcher.frames(activity, 1);
        }
        assertEquals(Character.STATE_DISABLED, world().character.state);
        // The frame that ends the round adds exactly one sound, and the next 30 add none because a
        // finished World is not updated.
        assertEquals(played + 1, plays());
        Launcher.frames(activity, 30);
        assertEquals(played + 1, plays());

        World over = world();
        Launcher.touch(activity, MotionEvent.ACTION_DOWN, 400, 240);
        Launcher.touch(activity, MotionEvent.ACTION_UP, 400, 240);
        // A touch replaces the World object rather than resetting it; the new round runs with a
        // live player and no score.
        assertNotEquals(over, world());
        assertEquals(World.STATE_RUNNING, world().state);
        assertEquals(Character.STATE_ALIVE, world().character.state);
        assertEquals(0, world().score);
    }

    @Test
    public void eachFrameDrawsTheBackgroundTheCharactersTheArrowsAndTheScore() {
        start();
        // Background, the fade, the player's body, head and bow, and the one-digit score.
        assertEquals(6 * 6, StubGL.verticesDrawn);
        // The count expects the fade's sprite gone and one enemy's body, head and bow added.
        Launcher.frames(activity, 33);
        assertEquals(6 * 8, StubGL.verticesDrawn);
        Launcher.swipe(activity, 400, 240, 300, 300);
        // The player's flying arrow adds one sprite.
        assertEquals(6 * 9, StubGL.verticesDrawn);
    }

    @Test
    public void withSoundOffNothingPlays() {
        Settings.soundEnabled = false;
        start();
        Launcher.swipe(activity, 400, 240, 300, 300);
        Launcher.frames(activity, 200);
        assertEquals(0, plays());
        // The ambience stays silent too.
        assertFalse(ambience().isPlaying());
    }

    @Test
    public void fromTenPointsUpToFiveEnemiesAtOnce() {
        start();
        // Set directly to a score far past ten; the World is then stepped without the activity.
        world().score = 300;
        int most = 0;
        for (int i = 0; i < 150; i++) {
            world().update(1 / 60f);
            most = Math.max(most, aliveEnemies());
        }
        assertEquals(5, most);
    }

    @Test
    public void anEnemyFiresEachOfItsFiveShotsBeforeReshuffling() {
        start();
        Launcher.frames(activity, 33);
        Enemy enemy = aliveEnemy();
        for (int round = 0; round < 2; round++) {
            Set<Integer> angles = new HashSet<Integer>();
            for (int shot = 0; shot < 5; shot++) {
                // One wait-time update sets the next shot's angle and two aim-time updates fire
                // it; the enemy is updated alone, outside the World.
                enemy.update(Enemy.WAIT_TIMER);
                angles.add(enemy.angle);
                enemy.update(Enemy.AIM_TIMER);
                enemy.update(Enemy.AIM_TIMER);
            }
            // SHOT_ANGLE holds five different values, so five distinct angles means each template
            // shot was fired once in the cycle of five.
            assertEquals(5, angles.size());
        }
    }

    @Test
    public void fromEverySpawnPointThreeTemplateShotsReachThePlayer() {
        start();
        for (int point = 0; point < Template.SPAWN_X.length; point++) {
            for (int shot = 0; shot < 5; shot++) {
                ((GameScreen) activity.getCurrentScreen()).newRound();
                // Fires the template shot from the spawn point's x at height 212, with no enemy
                // involved.
                Template.getArrow(Template.SPAWN_X[point], 212, false)
                        .shoot(Template.getShotAngle(shot), Template.getShotSpeed(shot));
                for (int i = 0; i < 90; i++) {
                    world().update(1 / 60f);
                }
                Character player = world().character;
                // Shots 0 to 2 hit the player once and 3 and 4 miss; only shot 1 is a head shot.
                assertEquals("point " + point + " shot " + shot, shot < 3 ? 1 : 0, player.hitsTaken);
                assertEquals(shot == 1, player.headShot);
            }
        }
    }

    @Test
    public void arrowsFarBeyondTheWorldsEdgesAreDropped() {
        start();
        Arrow right = Template.getArrow(700, 300, true);
        right.shoot(0, Arrow.MAX_SPEED);
        Arrow left = Template.getArrow(20, 300, true);
        left.shoot(180, Arrow.MAX_SPEED);
        Arrow down = Template.getArrow(300, 120, true);
        down.shoot(270, 600);
        // All three still fly after 6 updates of 1/60 s and are all disabled after 12.
        for (int frames = 6; frames <= 12; frames += 6) {
            for (int i = 0; i < 6; i++) {
                world().update(1 / 60f);
            }
            int state = frames == 6 ? Arrow.STATE_SHOT : Arrow.STATE_DISABLED;
            assertEquals(state, right.state);
            assertEquals(state, left.state);
            assertEquals(state, down.state);
        }
    }

    @Test
    public void anArrowFallsAndTurnsWithItsFlight() {
        Arrow arrow = new Arrow();
        arrow.reset(0, 0, true);
        arrow.shoot(45, 600);
        arrow.update(0.1f);
        // A drop of 36 in 0.1 s from 600·sin 45° matches a downward gravity of 360 units per
        // second squared.
        assertEquals(600 * Math.sin(Math.PI / 4) - 36, arrow.velocity.y, 0.01);
        assertTrue(arrow.angle < 45);
        arrow.update(2);
        // After 2.1 s the vertical speed is about 424 − 756 = −332 against 424 across, so the
        // arrow points down-right, near 322 degrees.
        assertTrue(arrow.angle > 270);
    }

    @Test
    public void aDeadCharactersBodyArrowsGoAfterAFifthOfASecondAndHeadShotArrowsKeepFalling() {
        Character character = new Character();
        character.reset(100, 100);
        Arrow body = new Arrow();
        Arrow head = new Arrow();
        body.shoot(180, 500);
        // Each arrow is marked hit before the character takes it.
        body.hit();
        character.bodyShot(body);
        head.shoot(180, 500);
        head.hit();
        character.headShot(head);
        // One body shot and one head shot together kill it.
        assertEquals(Character.STATE_DEAD, character.state);

        character.update(0.1f);
        assertEquals(Arrow.STATE_HIT, body.state);
        // After 0.25 s in all the body arrow is dropped, while the head-shot arrow is still hit
        // and keeps falling under its own update.
        character.update(0.15f);
        assertEquals(Arrow.STATE_DISABLED, body.state);
        assertEquals(Arrow.STATE_HIT, head.state);
        float y = head.position.y;
        head.update(0.1f);
        assertTrue(head.position.y < y);
    }
}
