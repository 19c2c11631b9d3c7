package app.animation;

import com.badlogic.gdx.math.Interpolation;

/**
 * Interpolations shared by the card animations.
 */
public final class Easing {
    /** Card moves ease along a circle, as the game screen's own card moves do. */
    public static final Interpolation cardMove = Interpolation.circle;
}
