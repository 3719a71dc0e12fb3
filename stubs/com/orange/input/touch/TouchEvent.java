// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.input.touch;

import android.view.MotionEvent;

/** A touch in camera coordinates; the action is MotionEvent's. */
public class TouchEvent {

    private final int action;
    private final float x, y;

    public TouchEvent(int pAction, float pX, float pY) {
        action = pAction;
        x = pX;
        y = pY;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public boolean isActionDown() { return action == MotionEvent.ACTION_DOWN; }
    public boolean isActionUp() { return action == MotionEvent.ACTION_UP; }
}
