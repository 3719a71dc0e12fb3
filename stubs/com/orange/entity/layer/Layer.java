// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.layer;

import com.orange.entity.group.EntityGroup;
import com.orange.entity.scene.Scene;

public class Layer extends EntityGroup {

    public Layer(Scene pScene) {
        super(pScene);
    }
}
