// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.Entity;
import com.orange.util.modifier.ease.IEaseFunction;

public class ScaleModifier extends EntityModifier {

    private final float from, to;

    public ScaleModifier(float pDuration, float pFrom, float pTo) {
        super(pDuration, null);
        from = pFrom;
        to = pTo;
    }

    public ScaleModifier(float pDuration, float pFrom, float pTo, IEaseFunction pEase) {
        this(pDuration, pFrom, pTo);
    }

    @Override
    protected void apply(Entity pEntity, float pPercent) {
        pEntity.setScale(from + (to - from) * pPercent);
    }
}
