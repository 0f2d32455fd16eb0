// Stand-in for Muzei's GLTextureView (com.google.android.apps.muzei.render, code copied into apps, not
// served): a TextureView that runs a GLSurfaceView.Renderer on its own EGL thread, with the
// GLSurfaceView calls a renderer host uses (client version, render mode, requestRender, queueEvent,
// onPause/onResume).
package com.google.android.apps.muzei.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * Unlike GLSurfaceView, whose calls this class takes on, the EGL config is fixed at 8-bit RGBA
 * with a 16-bit depth buffer and cannot be chosen.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
    private static final int EGL_OPENGL_ES2_BIT = 4;
    private static final int EGL_OPENGL_ES3_BIT = 0x40;

    private final Object mLock = new Object();
    private final List<Runnable> mEvents = new ArrayList<>();
    private GLSurfaceView.Renderer mRenderer;
    private int mClientVersion = 2;
    private int mRenderMode = RENDERMODE_CONTINUOUSLY;
    private boolean mPaused;
    private boolean mRenderRequested = true;
    private boolean mSizeChanged = true;
    private int mWidth;
    private int mHeight;
    private SurfaceTexture mSurface;
    private GLThread mThread;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        mClientVersion = version;
    }

    /**
     * A second call only replaces the stored renderer, and a thread already running keeps the
     * first one, where GLSurfaceView throws IllegalStateException once a renderer is set;
     * setEGLContextClientVersion likewise only affects a thread started later.
     */
    public void setRenderer(GLSurfaceView.Renderer renderer) {
        mRenderer = renderer;
        startThreadIfReady();
    }

    public void setRenderMode(int renderMode) {
        synchronized (mLock) {
            mRenderMode = renderMode;
            mLock.notifyAll();
        }
    }

    public int getRenderMode() {
        return mRenderMode;
    }

    public void requestRender() {
        synchronized (mLock) {
            mRenderRequested = true;
            mLock.notifyAll();
        }
    }

    /** Runs r on the GL thread, before the next frame. */
    public void queueEvent(Runnable r) {
        synchronized (mLock) {
            mEvents.add(r);
            mLock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (mLock) {
            mPaused = true;
        }
    }

    public void onResume() {
        synchronized (mLock) {
            mPaused = false;
            mRenderRequested = true;
            mLock.notifyAll();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = surface;
        mWidth = width;
        mHeight = height;
        mSizeChanged = true;
        startThreadIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        synchronized (mLock) {
            mWidth = width;
            mHeight = height;
            mSizeChanged = true;
            mRenderRequested = true;
            mLock.notifyAll();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        GLThread thread = mThread;
        mThread = null;
        mSurface = null;
        if (thread != null) {
            synchronized (mLock) {
                thread.mExit = true;
                mLock.notifyAll();
            }
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void startThreadIfReady() {
        if (mThread == null && mRenderer != null && mSurface != null) {
            mThread = new GLThread(mSurface, mRenderer);
            mThread.start();
        }
    }

    private class GLThread extends Thread {
        private final SurfaceTexture mTexture;
        private final GLSurfaceView.Renderer mRender;
        boolean mExit;

        GLThread(SurfaceTexture texture, GLSurfaceView.Renderer renderer) {
            super("GLTextureView");
            mTexture = texture;
            mRender = renderer;
        }

        @Override
        public void run() {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            int renderable = mClientVersion >= 3 ? EGL_OPENGL_ES3_BIT : EGL_OPENGL_ES2_BIT;
            int[] configSpec = {EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RENDERABLE_TYPE, renderable,
                    EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // If no config matches, the thread ends silently and nothing is drawn, whereas
            // GLSurfaceView throws IllegalArgumentException.
            if (!egl.eglChooseConfig(display, configSpec, configs, 1, count) || count[0] == 0) {
                egl.eglTerminate(display);
                return;
            }
            EGLConfig config = configs[0];
            EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, mClientVersion, EGL10.EGL_NONE});
            EGLSurface surface = egl.eglCreateWindowSurface(display, config, mTexture, null);
            if (surface == null || surface == EGL10.EGL_NO_SURFACE
                    || !egl.eglMakeCurrent(display, surface, surface, context)) {
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
                return;
            }
            GL10 gl = (GL10) context.getGL();
            mRender.onSurfaceCreated(gl, config);
            try {
                while (true) {
                    List<Runnable> events;
                    boolean sizeChanged;
                    int width;
                    int height;
                    synchronized (mLock) {
                        while (!mExit && mEvents.isEmpty() && !mSizeChanged
                                && (mPaused || (mRenderMode == RENDERMODE_WHEN_DIRTY && !mRenderRequested))) {
                            mLock.wait();
                        }
                        if (mExit) {
                            break;
                        }
                        events = new ArrayList<>(mEvents);
                        mEvents.clear();
                        sizeChanged = mSizeChanged;
                        mSizeChanged = false;
                        mRenderRequested = false;
                        width = mWidth;
                        height = mHeight;
                    }
                    for (Runnable event : events) {
                        event.run();
                    }
                    if (sizeChanged) {
                        mRender.onSurfaceChanged(gl, width, height);
                    }
                    synchronized (mLock) {
                        // Pausing only skips drawing: the EGL surface and context stay alive and
                        // onSurfaceCreated is not called again on resume, whereas GLSurfaceView
                        // releases the surface on pause, usually the context too, and recreates
                        // them on resume.
                        if (mPaused) {
                            continue;
                        }
                    }
                    mRender.onDrawFrame(gl);
                    egl.eglSwapBuffers(display, surface);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
            }
        }
    }
}
