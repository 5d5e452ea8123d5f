/*
 * Wraps one MediaPlayer prepared from an asset descriptor. play and pause check isPlaying first,
 * so repeated calls do nothing; dispose releases the player, after which no other method may be
 * used.
 */
package com.stickman.archer.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
    final MediaPlayer mediaPlayer = new MediaPlayer();

    Music(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                descriptor.getLength());
        // prepare() blocks until the file is ready to start.
        mediaPlayer.prepare();
    }

    public void play() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void dispose() {
        mediaPlayer.release();
    }
}
