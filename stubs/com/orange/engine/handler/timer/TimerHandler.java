// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.engine.handler.timer;

import com.orange.engine.handler.IUpdateHandler;

/**
 * Calls back once pTimerSeconds have passed while it stays registered; with pAutoReset it starts
 * again after each call, so it calls back every pTimerSeconds.
 */
public class TimerHandler implements IUpdateHandler {

    private final float timerSeconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float elapsed;
    private boolean called;

    public TimerHandler(float pTimerSeconds, ITimerCallback pCallback) {
        this(pTimerSeconds, false, pCallback);
    }

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pCallback) {
        timerSeconds = pTimerSeconds;
        autoReset = pAutoReset;
        callback = pCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        elapsed += pSecondsElapsed;
        if (!called && elapsed >= timerSeconds) {
            elapsed -= timerSeconds;
            called = !autoReset;
            callback.onTimePassed(this);
        }
    }
}
