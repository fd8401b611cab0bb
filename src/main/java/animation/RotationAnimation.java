/*
 * Animates a scene group's rotation: each keyframe's "angle" is interpolated by Animation.apply,
 * and the single resulting value goes to the target's setRotation.
 */
package animation;

import formula.FormulaValue;

/**
 * RotationAnimation: Rotation keyframes with "angle".
 */
public class RotationAnimation extends Animation {
    public RotationAnimation(FormulaValue.Target target) {
        super(target, "RotationAnimation", "Rotation", "angle");
    }

    @Override
    public void set(float[] values) {
        target.setRotation(values[0]);
    }
}
