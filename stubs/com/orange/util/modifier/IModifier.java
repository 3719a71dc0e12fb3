// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.util.modifier;

public interface IModifier<T> {
}
