/*
 * Shows a count as text centred on an "image_count" background, sizing the group to that
 * background.
 */
package com.dalvalio.bf2048.entity;

import com.dalvalio.bf2048.Game;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.text.Text;
import com.orange.res.FontRes;

public class ItemNumber extends EntityGroup{

    private Text text;

    private int num=0;

    private AnimatedSprite backGroundSprite ;
    
    public ItemNumber(Scene pScene,int number) {
    	super(pScene);
    	
    	num = number;
    	
    	backGroundSprite = new AnimatedSprite(0,0,"image_count",getVertexBufferObjectManager());
    	
    	setWidth(backGroundSprite.getWidth());
    	setHeight(backGroundSprite.getHeight());
    	
    	attachChild(backGroundSprite);
    	
    	init();
    }

    private void init(){

        // The Text reserves room for 3 characters, so counts up to 999 fit.
        text= new Text(0,0, FontRes.getFont("item_number"),num+"", 3,getVertexBufferObjectManager());
        
        // The group is already sized to the background at the origin, so its centre is the
        // background's centre.
        text.setCentrePosition(getCentreX(), getCentreY());
        
        Game.log("x    "+text.getX() + "    y   "+text.getY());
        
        attachChild(text);
    }

    public void setNumber(int num){
    	text.setText(num+"");
        // The text is centred again on each change because its width changes with the number of
        // digits.
        text.setCentrePosition(backGroundSprite.getCentreX(), backGroundSprite.getCentreY());
    }
}
