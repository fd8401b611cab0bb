package formula;

import scene.FormulaParser;

/**
 * One attribute of a scene element: a number, or the name of a scene variable. A value set
 * through setValue replaces it.
 */
public class FormulaValue {
    public final FormulaParser parser;
    public final String name;
    public final String expression;
    public final float defaultValue;
    public final boolean dimension;
    public Target target;
    public boolean overridden;
    public float value;

    /**
     * What an attached value tells when it changes: a scene group.
     */
    public interface Target {
        String getName();

        FormulaParser getScene();

        void setOpacity(float alpha);

        void setAlpha(float alpha);

        void setPosition(float x, float y);

        void setTranslation(float x, float y);

        void setRotation(float angle);

        void setRotationX(float angle);

        void setRotationY(float angle);

        void notifyPropertyChanged(String property, float value);

        void handleAction(String parameter);

        void play();

        void stop();

        void resetAnimations();

        void onResize(float w, float h);

        void setVisibility(float visible);

        void setVisibilityFlag(String str);
    }

    /**
     * A dimension (position or size) is multiplied by the scene's scale.
     */
    public FormulaValue(FormulaParser parser, String name, String expression, float defaultValue,
            Target target, boolean dimension) {
        this.parser = parser;
        this.name = name;
        this.expression = expression == null ? null : expression.trim();
        this.defaultValue = defaultValue;
        this.target = target;
        this.dimension = dimension;
    }

    public float getValue() {
        if (overridden) {
            return value;
        }
        float result = parse(expression);
        return dimension ? result * parser.scale : result;
    }

    public float parse(String text) {
        if (text == null || text.isEmpty()) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            String variable = parser.getVariable(text);
            return variable == null || variable.equals(text) ? defaultValue : parse(variable);
        }
    }

    public void setValue(float value) {
        this.value = value;
        this.overridden = true;
        if (target != null) {
            target.notifyPropertyChanged(name, value);
        }
    }

    public void attachTo(Target target) {
        this.target = target;
        parser.attach(this);
    }

    /**
     * Tells the target when the variable that this value reads has changed.
     */
    public void onVariableChanged(String variable) {
        if (!overridden && target != null && variable.equals(expression)) {
            target.notifyPropertyChanged(name, getValue());
        }
    }
}
