package animation;

import formula.FormulaValue;

/**
 * PositionAnimation: Position keyframes with "x" and "y", an offset of the group.
 */
public class PositionAnimation extends Animation {
    public PositionAnimation(FormulaValue.Target target) {
        super(target, "PositionAnimation", "Position", "x", "y");
    }

    @Override
    public void set(float[] values) {
        target.setTranslation(values[0], values[1]);
    }
}
