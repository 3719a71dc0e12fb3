// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier.ease;

/** Nothing is drawn, so every modifier runs linearly whatever ease it is given. */
public interface IEaseFunction {
}
