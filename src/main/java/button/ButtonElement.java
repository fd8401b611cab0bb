package button;

import app.layout.xml.GroupElement;
import app.layout.xml.Widget;

import scene.FormulaParser;

/**
 * A Button element: a touch area that follows its group's moves.
 */
public class ButtonElement extends Widget {
    public GroupElement parentGroup;
    public float left;
    public float top;

    public ButtonElement(FormulaParser formulaParser) {
        super(formulaParser);
    }

    /**
     * The button is placed in this group and moves with it.
     */
    public void setParentGroup(GroupElement group) {
        this.parentGroup = group;
        this.group = group;
        group.addTransformListener(this);
    }

    /**
     * Places the touch area at the group's absolute position plus the button's own.
     */
    public void updatePosition() {
        left = getAbsoluteX();
        top = getAbsoluteY();
    }

    // Takes the current position first: the groups update it only when they move.
    public boolean contains(float x, float y) {
        updatePosition();
        return x >= left && y >= top && x < left + widthValue.getValue()
                && y < top + heightValue.getValue();
    }
}
