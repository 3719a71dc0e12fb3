// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier.ease;

public class EaseBounceInOut implements IEaseFunction {

    private static final EaseBounceInOut INSTANCE = new EaseBounceInOut();

    public static EaseBounceInOut getInstance() {
        return INSTANCE;
    }
}
