package com.stickman.archer.framework.gl;

public class Animation {
    /**
     * Any other mode loops.
     */
    public static final int NONLOOPING = 1;

    final TextureRegion[] keyFrames;
    final float frameDuration;

    public Animation(float frameDuration, TextureRegion... keyFrames) {
        this.frameDuration = frameDuration;
        this.keyFrames = keyFrames;
    }

    /**
     * A looping animation starts over after its last frame; a non-looping one stays on it.
     */
    public TextureRegion getKeyFrame(float stateTime, int mode) {
        // Example: with frames of 0.1 s and stateTime 0.35 s, this is frame 3. With three frames,
        // looping gives frame 0 and non-looping stays on frame 2.
        int frameNumber = (int) (stateTime / frameDuration);
        if (mode == NONLOOPING) {
            return keyFrames[Math.min(keyFrames.length - 1, frameNumber)];
        }
        return keyFrames[frameNumber % keyFrames.length];
    }
}
