// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine.camera;

/** The part of the game world the screen shows, from (0, 0). */
public class Camera {

    private final float width, height;

    public Camera(float pWidth, float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }
}
