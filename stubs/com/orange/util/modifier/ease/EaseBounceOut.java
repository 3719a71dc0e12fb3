// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {

    private static final EaseBounceOut INSTANCE = new EaseBounceOut();

    public static EaseBounceOut getInstance() {
        return INSTANCE;
    }
}
