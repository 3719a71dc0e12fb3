// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier.ease;

public class EaseBounceIn implements IEaseFunction {

    private static final EaseBounceIn INSTANCE = new EaseBounceIn();

    public static EaseBounceIn getInstance() {
        return INSTANCE;
    }
}
