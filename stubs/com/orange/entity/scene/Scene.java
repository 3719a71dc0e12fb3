// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.scene;

import android.view.KeyEvent;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.entity.Entity;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.ui.activity.GameActivity;

/** A screen of the game, made by GameActivity.startScene through its no-arg constructor. */
public class Scene extends Entity {

    private GameActivity activity;

    /** Called by GameActivity before onSceneCreate. */
    public void setActivity(GameActivity pActivity) {
        activity = pActivity;
    }

    public GameActivity getActivity() { return activity; }
    public Engine getEngine() { return activity.getEngine(); }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return getEngine().getVertexBufferObjectManager(); }
    public float getCameraWidth() { return getEngine().getCamera().getWidth(); }
    public float getCameraHeight() { return getEngine().getCamera().getHeight(); }

    public void onSceneCreate(SceneBundle pBundle) {
    }

    /** Ends this scene: the engine stops updating it. */
    public void finish() {
        if (getEngine().getScene() == this) {
            getEngine().setScene(null);
        }
    }

    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        return dispatchTouchEvent(pSceneTouchEvent);
    }

    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        return false;
    }

    public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
        return false;
    }
}
