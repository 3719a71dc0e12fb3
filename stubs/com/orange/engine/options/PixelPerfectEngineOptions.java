// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine.options;

import android.content.Context;
import android.util.DisplayMetrics;

import com.orange.engine.camera.Camera;

/** Builds the camera: as wide as the desired size, as high as the screen's aspect gives. */
public class PixelPerfectEngineOptions {

    private final Context context;
    private final Class<? extends Camera> cameraClass;
    private int desiredSize;

    public PixelPerfectEngineOptions(Context pContext, Class<? extends Camera> pCameraClass) {
        context = pContext;
        cameraClass = pCameraClass;
    }

    /** The manifest fixes the orientation; CHANGE_HEIGHT is the only mode. */
    public void setScreenOrientation(ScreenOrientation pScreenOrientation) {
    }

    public void setPixelPerfectMode(PixelPerfectMode pPixelPerfectMode) {
    }

    public void setDesiredSize(int pDesiredSize) {
        desiredSize = pDesiredSize;
    }

    public Camera createCamera() {
        DisplayMetrics screen = context.getResources().getDisplayMetrics();
        try {
            return cameraClass.getConstructor(float.class, float.class)
                    .newInstance(desiredSize, (float) desiredSize * screen.heightPixels / screen.widthPixels);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
