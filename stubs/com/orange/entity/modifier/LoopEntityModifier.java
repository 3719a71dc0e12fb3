// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/** Repeats its modifier pLoopCount times, or for ever when the count is -1. */
public class LoopEntityModifier implements IEntityModifier {

    private final IEntityModifier modifier;
    private final int loopCount;
    private int loops;

    public LoopEntityModifier(IEntityModifier pModifier, int pLoopCount) {
        modifier = pModifier;
        loopCount = pLoopCount;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (!isFinished() && used < pSecondsElapsed) {
            used += modifier.onUpdate(pSecondsElapsed - used, pItem);
            if (!modifier.isFinished()) {
                break;
            }
            loops++;
            modifier.reset();
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return loopCount != -1 && loops >= loopCount;
    }

    @Override
    public void reset() {
        loops = 0;
        modifier.reset();
    }
}
