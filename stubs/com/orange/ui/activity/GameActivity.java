// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.orange.content.SceneBundle;
import com.orange.engine.Engine;
import com.orange.engine.options.PixelPerfectEngineOptions;
import com.orange.entity.scene.Scene;
import com.orange.input.touch.TouchEvent;

/**
 * Builds the engine from the game's options, shows a full-screen view that turns touches into
 * camera coordinates for the current scene, loads the resources, then lets the game start its
 * first scene. Frames run while the activity is resumed.
 */
public abstract class GameActivity extends Activity {

    private Engine engine;

    protected abstract PixelPerfectEngineOptions onCreatePixelPerfectEngineOptions();

    protected abstract void onLoadResources();

    protected abstract void onLoadComplete();

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        engine = new Engine(onCreatePixelPerfectEngineOptions().createCamera());
        setContentView(new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent pEvent) {
                Scene scene = engine.getScene();
                return scene != null && scene.onSceneTouchEvent(new TouchEvent(pEvent.getActionMasked(),
                        pEvent.getX() * engine.getCamera().getWidth() / getWidth(),
                        pEvent.getY() * engine.getCamera().getHeight() / getHeight()));
            }
        });
        onLoadResources();
        onLoadComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        engine.start();
    }

    @Override
    protected void onPause() {
        engine.stop();
        super.onPause();
    }

    public Engine getEngine() {
        return engine;
    }

    public void startScene(Class<? extends Scene> pSceneClass) {
        startScene(pSceneClass, new SceneBundle());
    }

    public void startScene(Class<? extends Scene> pSceneClass, SceneBundle pBundle) {
        Scene scene;
        try {
            scene = pSceneClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        scene.setActivity(this);
        engine.setScene(scene);
        scene.onSceneCreate(pBundle);
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        Scene scene = engine.getScene();
        return scene != null && scene.onKeyDown(pKeyCode, pEvent) || super.onKeyDown(pKeyCode, pEvent);
    }

    @Override
    public boolean onKeyUp(int pKeyCode, KeyEvent pEvent) {
        Scene scene = engine.getScene();
        return scene != null && scene.onKeyUp(pKeyCode, pEvent) || super.onKeyUp(pKeyCode, pEvent);
    }
}
