package app.layout.xml;

import scene.FormulaParser;

/**
 * A Frame element: a rectangle of the scene.
 */
public class FrameElement extends Widget {
    public FrameElement(FormulaParser formulaParser) {
        super(formulaParser);
    }
}
