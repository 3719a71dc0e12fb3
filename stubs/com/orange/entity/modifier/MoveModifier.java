// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.modifier;

import com.orange.entity.Entity;

public class MoveModifier extends EntityModifier {

    private final float fromX, toX, fromY, toY;

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
        this(pDuration, pFromX, pToX, pFromY, pToY, null);
    }

    public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY,
            IEntityModifierListener pListener) {
        super(pDuration, pListener);
        fromX = pFromX;
        toX = pToX;
        fromY = pFromY;
        toY = pToY;
    }

    @Override
    protected void apply(Entity pEntity, float pPercent) {
        pEntity.setX(fromX + (toX - fromX) * pPercent);
        pEntity.setY(fromY + (toY - fromY) * pPercent);
    }
}
