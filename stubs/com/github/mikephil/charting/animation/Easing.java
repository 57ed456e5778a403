/* Stand-in for MPAndroidChart (not served by Maven Central): only the members that EAF calls. */
package com.github.mikephil.charting.animation;

/** Easing curves; the stand-in draws the final frame at once, so they are only named. */
public class Easing {
    public interface EasingFunction {
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t);
    public static final EasingFunction EaseInOutCubic = t -> t < 0.5f ? 4 * t * t * t : 1 - 4 * (1 - t) * (1 - t) * (1 - t);
}
