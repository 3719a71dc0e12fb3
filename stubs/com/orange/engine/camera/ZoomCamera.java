// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine.camera;

/** Nothing is drawn, so there is no zoom to keep. */
public class ZoomCamera extends Camera {

    public ZoomCamera(float pWidth, float pHeight) {
        super(pWidth, pHeight);
    }
}
