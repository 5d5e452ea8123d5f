/*
 * Runs one shared full-screen fade, in or out, through static flags and a single timer. fadeIn or
 * fadeOut arms a flag and zeroes the timer. The matching update call then returns true each frame
 * until 0.3 seconds have passed, and render draws the animation frame for the elapsed time over
 * the whole 720x480 screen. Both directions share fadeTimer, so starting one restarts the clock
 * for the other.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.impl.GLGame;

public class TransitionFade {

	public static final float FADE_DURATION = 0.3f;
	public static float fadeTimer = 0;
	public static boolean isFadingIn = false;
	public static boolean isFadingOut = false;

	public static boolean updateIn(float deltaTime) {
		fadeTimer += deltaTime;

		if (fadeTimer >= FADE_DURATION) {
			fadeTimer = 0;
			isFadingIn = false;
		}
		return isFadingIn;
	}
	
	public static boolean updateOut(float deltaTime) {
		fadeTimer += deltaTime;

		if (fadeTimer >= FADE_DURATION) {
			fadeTimer = 0;
			isFadingOut = false;
		}
		return isFadingOut;
	}

	public static void fadeIn() {
		isFadingIn = true;
		fadeTimer = 0;
	}
	
	public static void fadeOut() {
		isFadingOut = true;
		fadeTimer = 0;
	}

	public static boolean isFading() {
		return (isFadingIn || isFadingOut);
	}
	
	public static void render (GLGame game) {
		 // When both flags are set, only the fade-in is drawn.
		 if (isFadingIn) {
			game.batcher.drawSprite(360, 240, 720, 480,
					Assets.fadingIn.getKeyFrame(TransitionFade.fadeTimer, 1));
		} else if (isFadingOut) {
			game.batcher.drawSprite(360, 240, 720, 480,
					Assets.fadingOut.getKeyFrame(TransitionFade.fadeTimer, 1));
		}
	}
}
