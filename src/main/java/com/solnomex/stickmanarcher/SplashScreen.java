/*
 * Loads only the splash atlas first; the rest loads on the update after the splash has been
 * presented.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.Screen;
import com.stickman.archer.framework.impl.GLGame;

/**
 * Shows the splash for one frame, then loads the rest and fades in the game.
 */
public class SplashScreen extends Screen {
    boolean shown;

    public SplashScreen(GLGame game) {
        super(game);
        Assets.loadSplashScreen(game);
    }

    @Override
    public void update(float deltaTime) {
        // present() sets shown and GLGame updates before presenting, so the first frame only draws
        // and the load runs on the second.
        if (shown) {
            Assets.load(game);
            game.setScreen(new GameScreen(game));
            TransitionFade.fadeIn();
        }
    }

    @Override
    public void present(float deltaTime) {
        game.batcher.beginBatch(Assets.atlasSplashScreen);
        game.batcher.drawSprite(360, 240, 720, 480, Assets.splashBackground);
        game.batcher.endBatch();
        shown = true;
    }
}
