package com.jalvetec;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Test-side stand-in for the device's EGL (the GPU is a device, the host has none). Robolectric skips
 * EGL14's native class init, so its EGL_NO_* handles stay null (a device's are handle 0), and its own
 * EGL14 shadow leaves the release calls false. This shadow gives those handles, answers the display, config, context
 * and surface requests of the program's GL threads with plain handles and every other call with success;
 * a window swap waits one frame of a 60 Hz display, as a device's does. GLES20 stays Robolectric's
 * (its natives draw nothing). Tests that open the GL screens name it in their @Config(shadows=...),
 * with [WindowSurfaceView]: the display's side of a SurfaceView, which Robolectric gives no surface.
 */
@Implements(EGL14.class)
public class ShadowEgl14 {
    private static final AtomicLong handles = new AtomicLong();

    private static <T> T handle(Class<T> type, long id) {
        return ReflectionHelpers.callConstructor(type, ClassParameter.from(long.class, id));
    }

    @Implementation
    protected static void _nativeClassInit() {
        EGL14.EGL_NO_CONTEXT = handle(EGLContext.class, 0);
        EGL14.EGL_NO_DISPLAY = handle(EGLDisplay.class, 0);
        EGL14.EGL_NO_SURFACE = handle(EGLSurface.class, 0);
    }

    /**
     * EGL14's class init runs once a JVM, in the first test that loads it, which may have run without this
     * shadow: the rule gives the handles for its test and puts the earlier ones back after it.
     */
    public static TestRule handles() {
        return new ExternalResource() {
            private final Object[] before = new Object[3];

            @Override
            protected void before() {
                before[0] = EGL14.EGL_NO_CONTEXT;
                before[1] = EGL14.EGL_NO_DISPLAY;
                before[2] = EGL14.EGL_NO_SURFACE;
                _nativeClassInit();
            }

            @Override
            protected void after() {
                EGL14.EGL_NO_CONTEXT = (EGLContext) before[0];
                EGL14.EGL_NO_DISPLAY = (EGLDisplay) before[1];
                EGL14.EGL_NO_SURFACE = (EGLSurface) before[2];
            }
        };
    }

    @Implementation
    protected static EGLDisplay eglGetDisplay(int id) {
        return handle(EGLDisplay.class, 1);
    }

    @Implementation
    protected static boolean eglInitialize(EGLDisplay dpy, int[] major, int majorOffset, int[] minor, int minorOffset) {
        major[majorOffset] = 1;
        minor[minorOffset] = 4;
        return true;
    }

    @Implementation
    protected static boolean eglChooseConfig(EGLDisplay dpy, int[] attribs, int attribsOffset, EGLConfig[] configs,
            int configsOffset, int size, int[] num, int numOffset) {
        configs[configsOffset] = handle(EGLConfig.class, handles.incrementAndGet());
        num[numOffset] = 1;
        return true;
    }

    @Implementation
    protected static EGLContext eglCreateContext(EGLDisplay dpy, EGLConfig config, EGLContext share, int[] attribs, int offset) {
        return handle(EGLContext.class, handles.incrementAndGet());
    }

    @Implementation
    protected static EGLSurface eglCreateWindowSurface(EGLDisplay dpy, EGLConfig config, Object win, int[] attribs, int offset) {
        return handle(EGLSurface.class, handles.incrementAndGet());
    }

    @Implementation
    protected static EGLSurface eglCreatePbufferSurface(EGLDisplay dpy, EGLConfig config, int[] attribs, int offset) {
        return handle(EGLSurface.class, handles.incrementAndGet());
    }

    @Implementation
    protected static boolean eglMakeCurrent(EGLDisplay dpy, EGLSurface draw, EGLSurface read, EGLContext ctx) {
        return true;
    }

    @Implementation
    protected static boolean eglSwapBuffers(EGLDisplay dpy, EGLSurface surface) {
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    @Implementation
    protected static boolean eglQuerySurface(EGLDisplay dpy, EGLSurface surface, int attribute, int[] value, int offset) {
        return true;
    }

    @Implementation
    protected static boolean eglDestroySurface(EGLDisplay dpy, EGLSurface surface) {
        return true;
    }

    @Implementation
    protected static boolean eglDestroyContext(EGLDisplay dpy, EGLContext ctx) {
        return true;
    }

    @Implementation
    protected static boolean eglReleaseThread() {
        return true;
    }

    @Implementation
    protected static boolean eglTerminate(EGLDisplay dpy) {
        return true;
    }

    @Implementation
    protected static EGLContext eglGetCurrentContext() {
        return handle(EGLContext.class, 1);
    }

    @Implementation
    protected static int eglGetError() {
        return EGL14.EGL_SUCCESS;
    }

    /**
     * The window system's part of a SurfaceView: its holder hands a surface, made when the view is
     * attached to a window (created, then sized to the view) and made anew when its screen comes back
     * to the front ([remakeSurfaces]; the window system does it then).
     */
    @Implements(SurfaceView.class)
    public static class WindowSurfaceView extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(0));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }

        @Override
        @Implementation
        protected void onAttachedToWindow() {
            view.post(this::createSurface);
        }

        private void createSurface() {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
            holder.emitSurfaceChanged(0, view.getWidth(), view.getHeight());
        }

        /** The surfaces of the SurfaceViews under [root] made anew, as when their screen comes back to the front. */
        public static void remakeSurfaces(View root) {
            if (root instanceof SurfaceView) {
                WindowSurfaceView shadow = Shadow.extract(root);
                for (SurfaceHolder.Callback callback : shadow.holder.getCallbacks()) callback.surfaceDestroyed(shadow.holder);
                shadow.createSurface();
            } else if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) remakeSurfaces(((ViewGroup) root).getChildAt(i));
            }
        }
    }
}
