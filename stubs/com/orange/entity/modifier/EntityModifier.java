// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.Entity;
import com.orange.entity.IEntity;

/** A change over a duration; the listener hears its start and its finish. */
public abstract class EntityModifier implements IEntityModifier {

    private final float duration;
    private final IEntityModifierListener listener;
    private float elapsed;
    private boolean finished;

    protected EntityModifier(float pDuration, IEntityModifierListener pListener) {
        duration = pDuration;
        listener = pListener;
    }

    /** Sets the entity to the state at pPercent (0 to 1) of the duration. */
    protected abstract void apply(Entity pEntity, float pPercent);

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        if (finished) {
            return 0;
        }
        if (elapsed == 0 && listener != null) {
            listener.onModifierStarted(this, pItem);
        }
        float used = Math.min(pSecondsElapsed, duration - elapsed);
        elapsed += used;
        finished = elapsed >= duration;
        apply((Entity) pItem, finished ? 1 : elapsed / duration);
        if (finished && listener != null) {
            listener.onModifierFinished(this, pItem);
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void reset() {
        elapsed = 0;
        finished = false;
    }
}
