/*
 * Joins the activity lifecycle to the GL render loop. The UI thread queues copies of touches. On
 * the GL thread each onDrawFrame takes the seconds since the last frame, feeds the queue to the
 * current screen, then updates and presents it. The first surface makes the start screen and later
 * ones call its resume(); onPause pauses the view first, then the screen, disposing it when
 * finishing.
 */
package com.stickman.archer.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.stickman.archer.framework.Audio;
import com.stickman.archer.framework.Screen;
import com.stickman.archer.framework.gl.SpriteBatcher;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity that renders its own GLSurfaceView: each frame hands the screen the touches since
 * the last one, then updates and presents it with the seconds passed.
 */
public abstract class GLGame extends Activity implements Renderer, OnTouchListener {
    public GLSurfaceView glView;
    public GL10 gl;
    public SpriteBatcher batcher;
    public int width, height;
    Audio audio;
    Screen screen;
    long lastFrameTime;
    /**
     * Shared by the UI thread, which adds, and the GL thread, which drains; every access holds its
     * lock.
     */
    final List<MotionEvent> touches = new ArrayList<MotionEvent>();

    public abstract Screen getStartScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        glView.setOnTouchListener(this);
        setContentView(glView);
        audio = new Audio(this);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        this.gl = gl;
        if (screen == null) {
            screen = getStartScreen();
        } else {
            screen.resume();
        }
        // Restarts the clock so time spent paused does not become one huge first delta.
        lastFrameTime = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long now = SystemClock.elapsedRealtimeNanos();
        // Nanoseconds to seconds: 16,666,667 ns gives about 0.0167 s.
        float deltaTime = (now - lastFrameTime) / 1000000000f;
        lastFrameTime = now;
        synchronized (touches) {
            for (MotionEvent event : touches) {
                screen.touch(event);
                // Each queued event is an obtain() copy, so it is recycled once handled.
                event.recycle();
            }
            touches.clear();
        }
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        synchronized (touches) {
            // The framework may reuse the event after onTouch returns, so a copy is queued;
            // returning true keeps the moves and the up coming.
            touches.add(MotionEvent.obtain(event));
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    protected void onPause() {
        // Returns once the GL thread has paused, so no frame runs beside what follows.
        glView.onPause();
        if (screen != null) {
            screen.pause();
            if (isFinishing()) {
                screen.dispose();
            }
        }
        super.onPause();
    }

    public Audio getAudio() {
        return audio;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    /**
     * onDrawFrame reads the field again for present, so a screen set during update is presented in
     * that same frame; the old one is not disposed.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
    }
}
