// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

/** Turns the entity by an angle over the duration, from wherever it stands. */
public class RotationByModifier extends EntityModifier {

    private final float angle;
    private float applied;

    public RotationByModifier(float pDuration, float pAngle) {
        super(pDuration, null);
        angle = pAngle;
    }

    @Override
    protected void apply(Entity pEntity, float pPercent) {
        pEntity.setRotation(pEntity.getRotation() + angle * pPercent - applied);
        applied = angle * pPercent;
    }

    @Override
    public void reset() {
        super.reset();
        applied = 0;
    }
}
