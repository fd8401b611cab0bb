/*
 * Animates a scene group's alpha: each keyframe's "a" value is interpolated by Animation.apply and
 * then passed to the target's setAlpha.
 */
package animation;

import formula.FormulaValue;

/**
 * AlphaAnimation: Alpha keyframes with "a" (0-255).
 */
public class AlphaAnimation extends Animation {
    public AlphaAnimation(FormulaValue.Target target) {
        super(target, "AlphaAnimation", "Alpha", "a");
    }

    @Override
    public void set(float[] values) {
        target.setAlpha(values[0]);
    }
}
