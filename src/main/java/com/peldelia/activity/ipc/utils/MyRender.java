/*
 * Converts each incoming YUV frame to an ARGB Bitmap on the caller's thread, stores it under the
 * object lock, and asks the view to redraw. The GL thread then uploads that Bitmap as a texture
 * and draws it on a full-screen quad. onSurfaceCreated builds the program and texture that
 * onDrawFrame relies on. The constructor sets the GLES 2 client version, which GLSurfaceView
 * accepts only before a renderer is set on the view.
 */
package com.peldelia.activity.ipc.utils;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera's decoded frames (YUV 4:2:0 planar) on a GLSurfaceView, stretched to the view.
 */
public class MyRender implements GLSurfaceView.Renderer {
    private static final String VERTEX = "attribute vec4 p; attribute vec2 t; varying vec2 v; void main(){gl_Position=p; v=t;}";
    private static final String FRAGMENT = "precision mediump float; varying vec2 v; uniform sampler2D s; void main(){gl_FragColor=texture2D(s,v);}";
    /**
     * Four vertices of x, y, s, t. Positions span clip space from -1 to 1, and t is flipped (y =
     * -1 gets t = 1) because Bitmap rows run top to bottom while GL's y runs up.
     */
    private static final float[] QUAD = {-1, -1, 0, 1, 1, -1, 1, 1, -1, 1, 0, 0, 1, 1, 1, 0};

    private final GLSurfaceView view;
    /**
     * A direct, native-order buffer, as glVertexAttribPointer needs for client-side arrays; 16
     * floats take 64 bytes.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private Bitmap frame;
    private int program;

    public MyRender(GLSurfaceView view) {
        this.view = view;
        view.setEGLContextClientVersion(2);
    }

    /** Takes a new frame and asks the view to draw it. */
    public void writeSample(byte[] yuv, int width, int height) {
        // The planes follow each other: width*height luma bytes, then U and V at a quarter each.
        // For 640x480, U starts at 307200 and V at 384000.
        int[] argb = new int[width * height];
        int uBase = width * height;
        int vBase = uBase + uBase / 4;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Each chroma sample covers a 2x2 pixel block: pixel (5, 3) at width 640 reads
                // chroma index 1*320 + 2 = 322.
                int c = (y / 2) * (width / 2) + x / 2;
                int luma = (yuv[y * width + x] & 0xff) - 16;
                int u = (yuv[uBase + c] & 0xff) - 128;
                int v = (yuv[vBase + c] & 0xff) - 128;
                // Integer BT.601 conversion scaled by 256, with +128 to round. Luma 235 with u = v
                // = 128 gives (298*219 + 128) >> 8 = 255 for each channel, which is white; luma 16
                // gives 0, which is black.
                int r = clamp((298 * luma + 409 * v + 128) >> 8);
                int g = clamp((298 * luma - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * luma + 516 * u + 128) >> 8);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        // Only the Bitmap swap is locked, so the conversion does not hold up the GL thread. A
        // frame not yet drawn is simply replaced by the newer one.
        synchronized (this) {
            frame = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        }
        // requestRender only matters in RENDERMODE_WHEN_DIRTY; in continuous mode the view redraws
        // anyway.
        view.requestRender();
    }

    /**
     * Keeps each channel in 0..255 so the shifts above never spill into a neighbouring channel.
     */
    private static int clamp(int c) {
        return c < 0 ? 0 : c > 255 ? 255 : c;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
        GLES20.glLinkProgram(program);
        int[] texture = new int[1];
        // Only one texture is created, and it is left bound; onDrawFrame's texImage2D uploads into
        // it.
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // LINEAR filters without mipmaps and CLAMP_TO_EDGE wrapping keep non-power-of-two frame
        // sizes usable in GLES 2.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad always fills the whole viewport, so frames are stretched and their aspect ratio
        // is not kept.
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing first means the view stays blank until the first frame arrives.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        synchronized (this) {
            if (frame == null) {
                return;
            }
            // The Bitmap is uploaded again on every draw, inside the lock, so writeSample cannot
            // swap it mid-upload.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);
        }
        GLES20.glUseProgram(program);
        int p = GLES20.glGetAttribLocation(program, "p");
        int t = GLES20.glGetAttribLocation(program, "t");
        quad.position(0);
        // A stride of 16 bytes is 4 floats per vertex; buffer position 0 feeds x, y and position 2
        // feeds s, t from the same data.
        GLES20.glVertexAttribPointer(p, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(p);
        GLES20.glEnableVertexAttribArray(t);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}
