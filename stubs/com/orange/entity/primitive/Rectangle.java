// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.primitive;

import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;

public class Rectangle extends Entity {

    public Rectangle(float pX, float pY, float pWidth, float pHeight, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, pWidth, pHeight);
    }
}
