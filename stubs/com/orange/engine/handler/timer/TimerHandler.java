// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine.handler.timer;

import com.orange.engine.handler.IUpdateHandler;

/** Calls back every pTimerSeconds for as long as it stays registered. */
public class TimerHandler implements IUpdateHandler {

    private final float timerSeconds;
    private final ITimerCallback callback;
    private float elapsed;

    public TimerHandler(float pTimerSeconds, ITimerCallback pCallback) {
        timerSeconds = pTimerSeconds;
        callback = pCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        elapsed += pSecondsElapsed;
        if (elapsed >= timerSeconds) {
            elapsed -= timerSeconds;
            callback.onTimePassed(this);
        }
    }
}
