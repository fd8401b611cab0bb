package app.layout.xml;

import formula.FormulaValue;

import org.xmlpull.v1.XmlPullParser;

import scene.FormulaParser;

/**
 * An ImageNumber element: shows the value of "number" with the digit pictures named by "src".
 */
public class ImageNumberElement extends ImageElement {
    public FormulaValue numberValue;

    public ImageNumberElement(FormulaParser formulaParser) {
        super(formulaParser);
    }

    @Override
    public void readAttributes(XmlPullParser parser) {
        super.readAttributes(parser);
        numberValue = value(parser, "number", 0, false);
    }
}
