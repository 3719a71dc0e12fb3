// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.audio.sound;

public class SoundFactory {

    private static String assetBasePath = "";

    public static void setAssetBasePath(String pAssetBasePath) {
        assetBasePath = pAssetBasePath;
    }

    public static String getAssetBasePath() {
        return assetBasePath;
    }
}
