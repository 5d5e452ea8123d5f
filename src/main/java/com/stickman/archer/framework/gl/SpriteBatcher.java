/*
 * Each frame runs beginBatch, drawSprite as often as needed and endBatch, in that order.
 * beginBatch resets the viewport and projection to world units, clears the screen and binds one
 * texture. drawSprite writes six vertices of four floats into a Java array, and endBatch copies
 * them into a direct buffer and draws them all as triangles. Every region drawn in a batch must
 * come from the bound texture, and more than maxSprites sprites run past the array.
 */
package com.stickman.archer.framework.gl;

import com.stickman.archer.framework.impl.GLGame;
import com.stickman.archer.framework.math.Vector2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects sprites of one texture, in world units with (0, 0) at the lower left, and draws them
 * in one call.
 */
public class SpriteBatcher {
    final GLGame game;
    final float worldWidth, worldHeight;
    final float[] verticesBuffer;
    final FloatBuffer vertices;
    /**
     * Floats written since beginBatch, four per vertex.
     */
    int bufferIndex;

    public SpriteBatcher(GLGame game, int maxSprites, float worldWidth, float worldHeight) {
        this.game = game;
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        // Two triangles of three vertices a sprite, each vertex x, y, u, v.
        verticesBuffer = new float[maxSprites * 6 * 4];
        // Direct and in native order so GL can read it; four bytes per float.
        vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    public void beginBatch(Texture texture) {
        GL10 gl = game.gl;
        gl.glViewport(0, 0, game.width, game.height);
        // Because the clear is here, a second batch in the same frame would erase the first.
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glOrthof(0, worldWidth, 0, worldHeight, 1, -1);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        texture.bind();
        bufferIndex = 0;
    }

    public void endBatch() {
        GL10 gl = game.gl;
        vertices.clear();
        vertices.put(verticesBuffer, 0, bufferIndex);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        vertices.position(0);
        // Stride 16 bytes: x and y at float 0, u and v from float 2 of each vertex.
        gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
        vertices.position(2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
        // For example three sprites write 72 floats, drawn as 18 vertices.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, bufferIndex / 4);
    }

    public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
        drawSprite(x, y, width, height, 0, region);
    }

    /**
     * Centred at (x, y) and turned counter-clockwise by angle degrees around that centre.
     */
    public void drawSprite(float x, float y, float width, float height, float angle,
            TextureRegion region) {
        float cos = (float) Math.cos(angle * Vector2.TO_RADIANS);
        float sin = (float) Math.sin(angle * Vector2.TO_RADIANS);
        float w = width / 2, h = height / 2;
        // The atlas' v grows downwards, so the lower corners take v2.
        vertex(x, y, -w, -h, cos, sin, region.u1, region.v2);
        vertex(x, y, w, -h, cos, sin, region.u2, region.v2);
        vertex(x, y, w, h, cos, sin, region.u2, region.v1);
        vertex(x, y, w, h, cos, sin, region.u2, region.v1);
        vertex(x, y, -w, h, cos, sin, region.u1, region.v1);
        vertex(x, y, -w, -h, cos, sin, region.u1, region.v2);
    }

    private void vertex(float x, float y, float dx, float dy, float cos, float sin, float u, float v) {
        // Rotates the corner offset, then adds the centre: at 90 degrees, (w, -h) lands at (x + h,
        // y + w).
        verticesBuffer[bufferIndex++] = x + dx * cos - dy * sin;
        verticesBuffer[bufferIndex++] = y + dx * sin + dy * cos;
        verticesBuffer[bufferIndex++] = u;
        verticesBuffer[bufferIndex++] = v;
    }
}
