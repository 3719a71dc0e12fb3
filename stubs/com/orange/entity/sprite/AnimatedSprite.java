// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.sprite;

import com.orange.entity.Entity;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.RegionRes;

/** A sprite of one tile of a named region; its size is the tile's. */
public class AnimatedSprite extends Entity {

    private final RegionRes.Region region;
    private int currentTileIndex;
    private boolean animating, loop;
    private float frameSeconds, frameElapsed;
    private IAnimationListener listener;

    public AnimatedSprite(float pX, float pY, String pRegionName, VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        region = RegionRes.getRegion(pRegionName);
        setWidth(region.getTileWidth());
        setHeight(region.getTileHeight());
    }

    public int getCurrentTileIndex() { return currentTileIndex; }
    public void setCurrentTileIndex(int pTileIndex) { currentTileIndex = pTileIndex; }

    /** Shows each tile for pFrameDurationMillis, round and round. */
    public void animate(long pFrameDurationMillis) {
        animate(pFrameDurationMillis, true, null);
    }

    /** Without loop, runs the tiles once and then tells the listener it has finished. */
    public void animate(long pFrameDurationMillis, boolean pLoop, IAnimationListener pListener) {
        frameSeconds = pFrameDurationMillis / 1000f;
        loop = pLoop;
        listener = pListener;
        currentTileIndex = 0;
        frameElapsed = 0;
        animating = true;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        super.onUpdate(pSecondsElapsed);
        frameElapsed += pSecondsElapsed;
        while (animating && frameElapsed >= frameSeconds) {
            frameElapsed -= frameSeconds;
            if (currentTileIndex + 1 < region.getTileCount()) {
                currentTileIndex++;
            } else if (loop) {
                currentTileIndex = 0;
            } else {
                animating = false;
                if (listener != null) {
                    listener.onAnimationFinished(this);
                }
            }
        }
    }

    public interface IAnimationListener {

        void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount);

        void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex);

        void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount);

        void onAnimationFinished(AnimatedSprite pAnimatedSprite);
    }
}
