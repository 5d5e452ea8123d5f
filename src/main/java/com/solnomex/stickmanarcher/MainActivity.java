/*
 * Starts the game: once the activity and its GL view exist, the batcher is made for 200 sprites a
 * batch in world units, and the splash is the first screen.
 */
package com.solnomex.stickmanarcher;

import android.os.Bundle;

import com.stickman.archer.framework.Screen;
import com.stickman.archer.framework.gl.SpriteBatcher;
import com.stickman.archer.framework.impl.GLGame;

public class MainActivity extends GLGame {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batcher = new SpriteBatcher(this, 200, World.WIDTH, World.HEIGHT);
    }

    @Override
    public Screen getStartScreen() {
        return new SplashScreen(this);
    }
}
