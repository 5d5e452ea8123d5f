/*
 * Makes music and sounds from asset files: every Sound shares one SoundPool of up to 20 streams,
 * and a file that can't be opened becomes an unchecked exception naming it.
 */
package com.stickman.archer.framework;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Makes music and sounds from the files in the assets.
 */
public class Audio {
    final AssetManager assets;
    final SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);

    public Audio(Activity activity) {
        // Volume keys then act on the music stream, the one all sounds use too.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        assets = activity.getAssets();
    }

    public Music newMusic(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new Music(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public Sound newSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            // SoundPool loads asynchronously, so a play right after load may be silent.
            return new Sound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
