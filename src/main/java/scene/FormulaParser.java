package scene;

import animation.Animation;

import formula.FormulaValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of one XML scene: its named variables (which formula values read), its elements by
 * name, its top-level elements and its animations.
 */
public class FormulaParser {
    public final Map<String, String> variables = new HashMap<>();
    public final Map<String, Object> namedElements = new HashMap<>();
    public final List<Object> elements = new ArrayList<>();
    public final List<Animation> animations = new ArrayList<>();
    public final List<FormulaValue> attachedValues = new ArrayList<>();
    // Position and size values are multiplied by this screen scale.
    public float scale = 1;

    public String getVariable(String name) {
        return variables.get(name);
    }

    /**
     * Sets a variable; the attached values that read it tell their targets.
     */
    public void putVariable(String name, String value) {
        variables.put(name, value);
        for (FormulaValue formulaValue : new ArrayList<>(attachedValues)) {
            formulaValue.onVariableChanged(name);
        }
    }

    public void attach(FormulaValue formulaValue) {
        attachedValues.add(formulaValue);
    }

    public void addAnimation(Animation animation) {
        animations.add(animation);
    }
}
