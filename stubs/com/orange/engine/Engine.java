// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.orange.engine.camera.Camera;
import com.orange.entity.scene.Scene;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/** Runs the frames on the main thread, about 60 a second, by the real time elapsed. */
public class Engine implements Runnable {

    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Camera camera;
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private Scene scene;
    private boolean running;
    private long lastFrame;

    public Engine(Camera pCamera) {
        camera = pCamera;
    }

    public Camera getCamera() { return camera; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return vertexBufferObjectManager; }
    public Scene getScene() { return scene; }
    public void setScene(Scene pScene) { scene = pScene; }
    public boolean isRunning() { return running; }

    public void start() {
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(this, FRAME_MILLIS);
        }
    }

    /** Runs pRunnable on the thread of the frames, between two frames. */
    public void runOnUpdateThread(Runnable pRunnable) {
        handler.post(pRunnable);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        long now = SystemClock.uptimeMillis();
        if (scene != null) {
            scene.onUpdate((now - lastFrame) / 1000f);
        }
        lastFrame = now;
        if (running) {
            handler.postDelayed(this, FRAME_MILLIS);
        }
    }
}
