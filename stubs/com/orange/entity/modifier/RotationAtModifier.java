// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.Entity;
import com.orange.util.modifier.ease.IEaseFunction;

/** Turns from one angle to another; the centre of rotation matters only to drawing. */
public class RotationAtModifier extends EntityModifier {

    private final float from, to;

    public RotationAtModifier(float pDuration, float pFrom, float pTo, float pCentreX, float pCentreY,
            IEntityModifierListener pListener, IEaseFunction pEase) {
        super(pDuration, pListener);
        from = pFrom;
        to = pTo;
    }

    @Override
    protected void apply(Entity pEntity, float pPercent) {
        pEntity.setRotation(from + (to - from) * pPercent);
    }
}
