// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier.ease;

public class EaseElasticIn implements IEaseFunction {

    private static final EaseElasticIn INSTANCE = new EaseElasticIn();

    public static EaseElasticIn getInstance() {
        return INSTANCE;
    }
}
