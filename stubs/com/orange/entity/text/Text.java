// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.entity.text;

import com.orange.entity.Entity;
import com.orange.opengl.font.Font;
import com.orange.opengl.vbo.VertexBufferObjectManager;

/** A line of text; each character is taken as half the font size wide. */
public class Text extends Entity {

    private final Font font;
    private CharSequence text;

    public Text(float pX, float pY, Font pFont, CharSequence pText, int pMaxCharacters,
            VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY);
        font = pFont;
        setText(pText);
        setHeight(pFont.getSize());
    }

    public void setText(CharSequence pText) {
        text = pText;
        setWidth(pText.length() * font.getSize() / 2);
    }

    public CharSequence getText() {
        return text;
    }
}
