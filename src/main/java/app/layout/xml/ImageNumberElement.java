package app.layout.xml;

import scene.FormulaParser;

/**
 * An ImageNumber element, read like an Image element ("src" names its digit pictures).
 */
public class ImageNumberElement extends ImageElement {

    public ImageNumberElement(FormulaParser formulaParser) {
        super(formulaParser);
    }
}
