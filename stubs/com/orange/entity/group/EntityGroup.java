// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.group;

import com.orange.entity.Entity;
import com.orange.entity.scene.Scene;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.ui.activity.GameActivity;

/** Entities built for a scene, sharing its activity. */
public class EntityGroup extends Entity {

    private final Scene scene;

    public EntityGroup(Scene pScene) {
        this(0, 0, 0, 0, pScene);
    }

    public EntityGroup(float pX, float pY, float pWidth, float pHeight, Scene pScene) {
        super(pX, pY, pWidth, pHeight);
        scene = pScene;
    }

    public GameActivity getActivity() { return scene.getActivity(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return scene.getVertexBufferObjectManager(); }
}
