/*
 * One cell of the 4x4 board: a value and a position (order 0 to 15), plus a sprite for that value
 * attached to the owning CardGroup. Each update rebuilds the sprite for the new value and
 * position. A merge empties the other card, slides this card's sprite from the other's cell back
 * to its own, and doubles the value when the slide ends. Doubling plays a short bounce, and values
 * of 32 and up add star and circle effects that remove themselves.
 */
package com.dalvalio.bf2048.entity;

import com.dalvalio.bf2048.group.CardGroup;
import com.orange.entity.IEntity;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.util.modifier.IModifier;
import com.orange.util.modifier.ease.EaseBounceInOut;

public class Card {

    /**
     * 0 is an empty cell with no sprite; otherwise the value also names the texture region.
     */
    private int number = 0;

    /**
     * Row-major position: column = order % 4, row = order / 4.
     */
    private int order;

    private CardGroup group;

    private AnimatedSprite sprite = null;

    public Card(int pOrder, int pNumber, CardGroup pgroup) {
        this.number = pNumber;
        group = pgroup;
        order = pOrder;
        initSprite();
    }

    /**
     * 卡片跟新
     */
    public void update(int pOrder, int num) {
        this.order = pOrder;
        this.number = num;
        initSprite();
    }

    /**
     * 卡片的数值
     */
    public int getNumber() {
        return number;
    }

    /**
     * 卡片所在的位置
     */
    public int getOrder() {
        return this.order;
    }

    /**
     * 卡片的精灵
     */
    public AnimatedSprite getSprite() {
        return sprite;
    }

    /**
     * This overloads rather than overrides Object.equals: it compares values only, so two cards in
     * different cells with 8 are "equal".
     */
    public boolean equals(Card pCard) {
        return this.getNumber() == pCard.getNumber();
    }

    /**
     * Compares positions, which identifies the same cell regardless of value.
     */
    public boolean isMe(Card target) {
        return this.getOrder() == target.getOrder();
    }

    /**
     * 卡片数值加倍
     */
    public void doubleNumber() {
        update(order, number * 2);
    }

    private void initSprite() {
        // The old sprite is dropped before a new one is made, so a cell never shows two values.
        if (sprite != null && sprite.hasParent()) {
            sprite.detachSelf();
            sprite.dispose();
        }
        // Cards with value 0 get no new sprite.
        if (number > 0) {
            // Pixel position from the order, e.g. order 6 gives column 2 and row 1, so x = 304 and
            // y = 156. The region is looked up by the value as text, e.g. "8".
            sprite = new AnimatedSprite(order % 4 * 152, order / 4 * 156, String.valueOf(number), group.getVertexBufferObjectManager());
            sprite.setZIndex(9);
            sprite.setIgnoreTouch(true);
            group.attachChild(sprite);
        }
    }

    /**
     * Must be called on a card whose value is above zero, since the slide runs on its sprite; the
     * other card is emptied first so its sprite vanishes right away.
     */
    public void merge(Card other) {
        other.update(other.getOrder(), 0);
        float startPositionX = this.getOrder() % 4 * 152;
        float startPositionY = this.getOrder() / 4 * 156;
        float endPositionX = other.getOrder() % 4 * 152;
        float endPositionY = other.getOrder() / 4 * 156;
        // The arguments are duration, then from-x, to-x, from-y, to-y, so the sprite starts at the
        // other card's cell and ends at its own cell in 0.075 s.
        MoveModifier move = new MoveModifier(0.075f, endPositionX, startPositionX, endPositionY, startPositionY, modifierListener);
        getSprite().registerEntityModifier(move);
    }


    private IEntityModifier.IEntityModifierListener modifierListener = new IEntityModifier.IEntityModifierListener() {

        @Override
        public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
        }

        @Override
        public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
            // Doubling replaces the sprite with the region for the new value, so the bounce runs
            // on the new sprite. Values of 32 and above also get stars and circle effects centred
            // on it.
            doubleNumber();
            ScaleModifier scale1 = new ScaleModifier(0.05f, 0.8f, 1.2f, EaseBounceInOut.getInstance());
            ScaleModifier scale2 = new ScaleModifier(0.05f, 1.2f, 1f);
            getSprite().registerEntityModifier(new SequenceEntityModifier(scale1, scale2));
            if (getNumber() >= 32) {
                AnimatedSprite stars = new AnimatedSprite(0, 0, "stars", group.getVertexBufferObjectManager());
                stars.setCentrePosition(getSprite().getCentreX(), getSprite().getCentreY());
                stars.setZIndex(10);
                // 100 ms per frame, not looping, so the effect plays once and then removes itself.
                stars.animate(100, false, onAnimatedFinished);
                group.attachChild(stars);
                AnimatedSprite circle = new AnimatedSprite(0, 0, "circle", group.getVertexBufferObjectManager());
                circle.setCentrePosition(getSprite().getCentreX(), getSprite().getCentreY());
                circle.animate(100, false, onAnimatedFinished);
                group.attachChild(circle);


            }
        }
    };

    private AnimatedSprite.IAnimationListener onAnimatedFinished = new AnimatedSprite.IAnimationListener() {

        @Override
        public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
        }

        @Override
        public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
        }

        @Override
        public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
        }

        @Override
        public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
            // Effect sprites are detached and disposed once their single run ends, so repeated
            // merges don't pile up effects.
            pAnimatedSprite.detachSelf();
            pAnimatedSprite.dispose();
        }
    };

}
