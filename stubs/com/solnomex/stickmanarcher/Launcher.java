package com.solnomex.stickmanarcher;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.stickman.archer.framework.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device: starts MainActivity under Robolectric, calls its renderer as the GL
 * thread would (surface created, changed to 800 x 480, a frame each 1/60 s of game time), sends
 * swipes in screen pixels to its view and prints what shows, once per second of game time and
 * when the screen changes.
 * mvn -q test -Dtest=Launcher -Dseconds=10 -Dswipes="1:400,240,256,251;1:400,240,256,251"
 * Each swipe is "second:x1,y1,x2,y2"; several are separated by ';'.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    static final GL10 GL = StubGL.create();
    static boolean print;
    static int frame;
    static Screen shown;
    static ActivityController<MainActivity> controller;

    @Test
    public void run() {
        print = true;
        MainActivity activity = start();
        String[] swipes = System.getProperty("swipes", "").split(";");
        int seconds = Integer.parseInt(System.getProperty("seconds", "10"));
        for (int second = 0; second < seconds; second++) {
            for (String swipe : swipes) {
                String[] parts = swipe.split("[:,]");
                if (parts.length == 5 && Integer.parseInt(parts[0].trim()) == second) {
                    swipe(activity, Float.parseFloat(parts[1]), Float.parseFloat(parts[2]),
                            Float.parseFloat(parts[3]), Float.parseFloat(parts[4]));
                }
            }
            frames(activity, 60 - frame % 60);
        }
    }

    /**
     * Starts the activity, gives the host the media info its MediaPlayer asks for, and creates the
     * GL surface.
     */
    static MainActivity start() {
        // Every sound reports a 1000 ms length and prepares with no delay, whatever its real file
        // holds.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        frame = 0;
        shown = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onSurfaceCreated(GL, null);
        activity.onSurfaceChanged(GL, 800, 480);
        return activity;
    }

    static void frames(MainActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            ShadowSystemClock.advanceBy(Duration.ofNanos(1000000000L / 60));
            activity.onDrawFrame(GL);
            Screen screen = activity.getCurrentScreen();
            if (print && (++frame % 60 == 0 || screen != shown)) {
                shown = screen;
                String line = String.format("%.2fs ", frame / 60f) + screen.getClass().getSimpleName();
                if (screen instanceof GameScreen) {
                    World world = ((GameScreen) screen).world;
                    line += " score " + world.score + " best " + Settings.highscore
                            + (world.state == World.STATE_OVER ? " GAME OVER" : "");
                }
                System.out.println(line);
            }
        }
    }

    /**
     * A press, eight moves and a release, a frame after each.
     */
    static void swipe(MainActivity activity, float x1, float y1, float x2, float y2) {
        touch(activity, MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 8; i++) {
            touch(activity, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
        }
        touch(activity, MotionEvent.ACTION_UP, x2, y2);
    }

    static void touch(MainActivity activity, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Each event's down time is its own time, unlike on a device, where every event of one
        // gesture carries the time of its press.
        activity.glView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        frames(activity, 1);
    }
}
