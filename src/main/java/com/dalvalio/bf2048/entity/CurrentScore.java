/*
 * Draws a whole number as a row of digit tiles from the "current_number" region, one sprite per
 * digit, each 57 px wide, the tile index being the digit.
 */
package com.dalvalio.bf2048.entity;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;
import com.orange.entity.sprite.AnimatedSprite;

public class CurrentScore extends EntityGroup {
	
	public CurrentScore(Scene pScene, int pNumber) {
		super(pScene);
		  
		String s = Integer.toString(pNumber);
		for (int i = 0; i < s.length(); i++) {
			AnimatedSprite numberSprite = new AnimatedSprite(i*57, 0, "current_number",getVertexBufferObjectManager());
			numberSprite.setCurrentTileIndex(Integer.parseInt("" + s.charAt(i)));
			attachChild(numberSprite);
		}
		
		// For example, 2048 places four tiles at x 0, 57, 114 and 171, giving a width of 228.
		setWidth(s.length() * 57);
		setHeight(72);
	}
	
	public void setNumber(int pNumber){
		// The old digits are removed first; a negative value would send '-' to parseInt and throw.
		detachChildren();
		
		String s = Integer.toString(pNumber);
		for (int i = 0; i < s.length(); i++) {
			AnimatedSprite numberSprite = new AnimatedSprite(i*57, 0, "current_number",getVertexBufferObjectManager());
			numberSprite.setCurrentTileIndex(Integer.parseInt("" + s.charAt(i)));
			attachChild(numberSprite);
		}
		
		setWidth(s.length() * 57);
		setHeight(72);
	}

}
