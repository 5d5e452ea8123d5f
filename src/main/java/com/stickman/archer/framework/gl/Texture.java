/*
 * Owns one GL texture for one PNG in the assets. reload() makes a new texture name, decodes the
 * bitmap, records its size for TextureRegion, uploads it with nearest filtering and frees the
 * bitmap. The constructor calls it, so every Texture needs a live GL context.
 */
package com.stickman.archer.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.stickman.archer.framework.impl.GLGame;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * A PNG from the assets uploaded to GL; reload() uploads it again after the GL context was lost.
 */
public class Texture {
    final GLGame game;
    final String fileName;
    int textureId;
    public int width, height;

    public Texture(GLGame game, String fileName) {
        this.game = game;
        this.fileName = fileName;
        reload();
    }

    public void reload() {
        GL10 gl = game.gl;
        int[] textureIds = new int[1];
        // A new name each time, since the old one died with the lost context.
        gl.glGenTextures(1, textureIds, 0);
        textureId = textureIds[0];
        try (InputStream in = game.getAssets().open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            bind();
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
            // Only level 0 is uploaded, so the minification filter must not use mipmaps.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
            // The pixels are in GL now, so the bitmap's memory is freed at once.
            bitmap.recycle();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
        }
    }

    public void bind() {
        game.gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    }

    public void dispose() {
        game.gl.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
