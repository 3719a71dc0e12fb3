// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.content;

import java.util.HashMap;
import java.util.Map;

/** Extras handed to a scene when it starts. */
public class SceneBundle {

    private final Map<String, Object> extras = new HashMap<String, Object>();

    public void putIntExtra(String pKey, int pValue) { extras.put(pKey, pValue); }
    public void putBooleanExtra(String pKey, boolean pValue) { extras.put(pKey, pValue); }
    public void putObjectExtra(String pKey, Object pValue) { extras.put(pKey, pValue); }

    public int getIntExtra(String pKey, int pDefault) {
        return extras.containsKey(pKey) ? (Integer) extras.get(pKey) : pDefault;
    }

    public boolean getBooleanExtra(String pKey, boolean pDefault) {
        return extras.containsKey(pKey) ? (Boolean) extras.get(pKey) : pDefault;
    }

    public Object getObjectExtra(String pKey) { return extras.get(pKey); }
}
