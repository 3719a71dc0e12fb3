// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity;

import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.modifier.IEntityModifier;
import com.orange.input.touch.TouchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of everything on a scene. x, y are the top-left corner in the parent's space. The lists are
 * copy-on-write: handlers and listeners detach entities while the frame walks them.
 */
public class Entity implements IEntity {

    private static final Comparator<Entity> BY_Z_INDEX = new Comparator<Entity>() {
        @Override
        public int compare(Entity a, Entity b) {
            return a.zIndex - b.zIndex;
        }
    };

    private float x, y, width, height;
    private float scale = 1, rotation;
    private int zIndex;
    private boolean visible = true;
    private boolean ignoreTouch = true;
    private Entity parent;
    private final List<Entity> children = new CopyOnWriteArrayList<Entity>();
    private final List<IEntityModifier> modifiers = new CopyOnWriteArrayList<IEntityModifier>();
    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

    public Entity() {
    }

    public Entity(float pX, float pY) {
        x = pX;
        y = pY;
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        this(pX, pY);
        width = pWidth;
        height = pHeight;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public void setX(float pX) { x = pX; }
    public void setY(float pY) { y = pY; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setWidth(float pWidth) { width = pWidth; }
    public void setHeight(float pHeight) { height = pHeight; }

    public float getLeftX() { return x; }
    public float getRightX() { return x + width; }
    public float getTopY() { return y; }
    public float getBottomY() { return y + height; }
    public float getCentreX() { return x + width / 2; }
    public float getCentreY() { return y + height / 2; }

    public void setCentrePosition(float pX, float pY) {
        setCentrePositionX(pX);
        y = pY - height / 2;
    }

    public void setCentrePositionX(float pX) { x = pX - width / 2; }
    public void setBottomPositionY(float pY) { y = pY - height; }
    public void setRightPositionX(float pX) { x = pX - width; }

    public float getScale() { return scale; }
    public void setScale(float pScale) { scale = pScale; }
    public float getRotation() { return rotation; }
    public void setRotation(float pRotation) { rotation = pRotation; }

    /** Nothing is drawn, so the colour is not kept. */
    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
    }

    public void setZIndex(int pZIndex) { zIndex = pZIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean pVisible) { visible = pVisible; }
    public boolean isIgnoreTouch() { return ignoreTouch; }
    public void setIgnoreTouch(boolean pIgnoreTouch) { ignoreTouch = pIgnoreTouch; }

    public void attachChild(Entity pChild) {
        pChild.detachSelf();
        pChild.parent = this;
        children.add(pChild);
    }

    public boolean detachChild(Entity pChild) {
        if (!children.remove(pChild)) {
            return false;
        }
        pChild.parent = null;
        return true;
    }

    public void detachChildren() {
        for (Entity child : children) {
            detachChild(child);
        }
    }

    @Override
    public boolean detachSelf() {
        return parent != null && parent.detachChild(this);
    }

    public boolean hasParent() { return parent != null; }

    /** Nothing is drawn, so there is nothing to free. */
    public void dispose() {
    }

    public void registerEntityModifier(IEntityModifier pModifier) { modifiers.add(pModifier); }
    public void registerUpdateHandler(IUpdateHandler pHandler) { updateHandlers.add(pHandler); }
    public void clearUpdateHandlers() { updateHandlers.clear(); }

    /** One frame: update handlers, then modifiers, then the children. */
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : updateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (IEntityModifier modifier : modifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                modifiers.remove(modifier);
            }
        }
        for (Entity child : children) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    private float getSceneX() { return parent == null ? x : parent.getSceneX() + x; }
    private float getSceneY() { return parent == null ? y : parent.getSceneY() + y; }

    /** Takes camera coordinates. */
    public boolean contains(float pX, float pY) {
        // The hit test here uses only x, y, width and height of this entity and its parents, so
        // scale and rotation have no effect on which points fall inside, unlike the engine, which
        // tests the point against the shape as transformed by scale and rotation.
        float left = getSceneX(), top = getSceneY();
        return pX >= left && pX < left + width && pY >= top && pY < top + height;
    }

    /**
     * Offers the event to the children, top-most (highest z-index, then last attached) first,
     * then to this entity if it takes touch and contains the point. Returns true once taken.
     */
    public boolean dispatchTouchEvent(TouchEvent pEvent) {
        if (!visible) {
            return false;
        }
        List<Entity> sorted = new ArrayList<Entity>(children);
        Collections.sort(sorted, BY_Z_INDEX);
        for (int i = sorted.size() - 1; i >= 0; i--) {
            if (sorted.get(i).dispatchTouchEvent(pEvent)) {
                return true;
            }
        }
        return !ignoreTouch && contains(pEvent.getX(), pEvent.getY())
                && onAreaTouched(pEvent, pEvent.getX() - getSceneX(), pEvent.getY() - getSceneY());
    }

    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        return false;
    }
}
