/*
 * Covers the whole camera area with a half-transparent black rectangle and centres the image_help
 * sprite on it as a help overlay for the given scene.
 */
package com.dalvalio.bf2048.group;

import com.orange.entity.layer.Layer;
import com.orange.entity.primitive.Rectangle;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;

public class HelpLayer extends Layer {

    private Rectangle mtranslucentBackground;
    private AnimatedSprite help;

    public HelpLayer(Scene pScene) {
        super(pScene);

        this.setWidth(pScene.getCameraWidth());
        this.setHeight(pScene.getCameraHeight());

        mtranslucentBackground = new Rectangle(0, 0, pScene.getCameraWidth(),
                pScene.getCameraHeight(), this.getVertexBufferObjectManager());
        mtranslucentBackground.setColor(0, 0, 0, 0.5f);
        attachChild(mtranslucentBackground);

        initView();
    }

    private void initView() {
    	
        help = new AnimatedSprite(0, 0, "image_help",
                this.getVertexBufferObjectManager());
        
        // Centring uses the layer's own size, so the constructor must set width and height before
        // calling initView.
        help.setCentrePosition(getWidth() / 2, getHeight() / 2);

        attachChild(help);
        
    }
}
