// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.IEntity;

/** Runs its modifiers one after another, handing on the time one leaves over. */
public class SequenceEntityModifier implements IEntityModifier {

    private final IEntityModifier[] modifiers;
    private int current;

    public SequenceEntityModifier(IEntityModifier... pModifiers) {
        modifiers = pModifiers;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        float used = 0;
        while (current < modifiers.length && used < pSecondsElapsed) {
            used += modifiers[current].onUpdate(pSecondsElapsed - used, pItem);
            if (!modifiers[current].isFinished()) {
                break;
            }
            current++;
        }
        return used;
    }

    @Override
    public boolean isFinished() {
        return current == modifiers.length;
    }

    @Override
    public void reset() {
        current = 0;
        for (IEntityModifier modifier : modifiers) {
            modifier.reset();
        }
    }
}
