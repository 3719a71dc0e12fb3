// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.res;

import android.graphics.Typeface;

import com.orange.opengl.font.Font;

import java.util.HashMap;
import java.util.Map;

/** Fonts by name; only the size matters to a text that is never drawn. */
public class FontRes {

    private static final Map<String, Font> fonts = new HashMap<String, Font>();

    public static void loadFont(int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize,
            boolean pAntiAlias, int pColor, String pName) {
        fonts.put(pName, new Font(pSize));
    }

    public static Font getFont(String pName) {
        return fonts.get(pName);
    }
}
