package slider;

import app.layout.xml.Widget;

import scene.FormulaParser;

/**
 * A Slider element; it takes input only while its group is visible.
 */
public class SliderElement extends Widget {
    public boolean enabled = true;

    public SliderElement(FormulaParser formulaParser) {
        super(formulaParser);
    }

    /**
     * "true" enables the slider, "false" disables it.
     */
    public void setVisibilityFlag(String flag) {
        if (flag.equals("true")) {
            enabled = true;
        } else if (flag.equals("false")) {
            enabled = false;
        }
    }
}
