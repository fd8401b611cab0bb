/*
 * An image widget that keeps the raw "src" attribute, which is null when absent. It is read during
 * Widget.parse through the readAttributes hook, and ImageNumberElement inherits this reading
 * unchanged.
 */
package app.layout.xml;

import org.xmlpull.v1.XmlPullParser;

import scene.FormulaParser;

/**
 * An Image element; "src" names its picture.
 */
public class ImageElement extends Widget {
    public String source;

    public ImageElement(FormulaParser formulaParser) {
        super(formulaParser);
    }

    @Override
    public void readAttributes(XmlPullParser parser) {
        source = parser.getAttributeValue(null, "src");
    }

    public String getSource() {
        return source;
    }
}
