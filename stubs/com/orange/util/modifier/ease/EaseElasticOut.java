// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {

    private static final EaseElasticOut INSTANCE = new EaseElasticOut();

    public static EaseElasticOut getInstance() {
        return INSTANCE;
    }
}
