// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.IEntity;
import com.orange.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

    /** Advances by up to pSecondsElapsed and returns the seconds it used. */
    float onUpdate(float pSecondsElapsed, IEntity pItem);

    boolean isFinished();

    void reset();

    interface IEntityModifierListener {

        void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

        void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
    }
}
