// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.opengl.font;

public class Font {

    private final float size;

    public Font(float pSize) {
        size = pSize;
    }

    public float getSize() {
        return size;
    }
}
