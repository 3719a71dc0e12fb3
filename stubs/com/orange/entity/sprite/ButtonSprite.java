// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.sprite;

import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/** Pressed by a down on it; a press let go on it is a click. */
public class ButtonSprite extends AnimatedSprite {

    private OnClickListener onClickListener;
    private boolean pressed;

    public ButtonSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pRegionName, pVertexBufferObjectManager);
    }

    public void setOnClickListener(OnClickListener pOnClickListener) {
        onClickListener = pOnClickListener;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        if (pSceneTouchEvent.isActionDown()) {
            pressed = true;
        } else if (pSceneTouchEvent.isActionUp() && pressed) {
            pressed = false;
            if (onClickListener != null) {
                onClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }
        return true;
    }

    public interface OnClickListener {

        void onClick(ButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY);
    }
}
