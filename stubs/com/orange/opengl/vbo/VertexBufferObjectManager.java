// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.opengl.vbo;

/** Handed from the scene to what it builds; nothing is drawn, so it holds nothing. */
public class VertexBufferObjectManager {
}
