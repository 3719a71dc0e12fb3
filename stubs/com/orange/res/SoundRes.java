// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.res;

import android.util.Log;

import com.orange.audio.sound.SoundFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Sounds by name, each an asset under the factory's base path. No device is driven: a sound that
 * plays is written to the log under the tag "SoundRes". With sound off nothing plays.
 */
public class SoundRes {

    private static final Map<String, String> sounds = new HashMap<String, String>();
    private static boolean soundOn = true;
    private static float volume;

    public static void loadSoundFromAssets(String pName, String pFile) {
        sounds.put(pName, SoundFactory.getAssetBasePath() + pFile);
    }

    public static void playSound(String pName) {
        if (soundOn && sounds.containsKey(pName)) {
            Log.d("SoundRes", "play " + sounds.get(pName) + " at volume " + volume);
        }
    }

    public static void setVolume(float pVolume) {
        volume = pVolume;
    }

    public static void onSound(float pVolume) {
        volume = pVolume;
        soundOn = true;
    }

    public static void offSound() {
        soundOn = false;
    }
}
