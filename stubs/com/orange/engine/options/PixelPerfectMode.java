// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine.options;

public enum PixelPerfectMode {
    /** The desired size is the camera's width; its height follows the screen's aspect. */
    CHANGE_HEIGHT
}
