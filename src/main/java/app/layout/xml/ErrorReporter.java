/*
 * A text widget. Besides the common attributes that Widget.parse reads, it keeps the raw "text"
 * attribute, which is null when the tag has none.
 */
package app.layout.xml;

import org.xmlpull.v1.XmlPullParser;

import scene.FormulaParser;

/**
 * A Text element; "text" holds what it shows.
 */
public class ErrorReporter extends Widget {
    public String text;

    public ErrorReporter(FormulaParser formulaParser) {
        super(formulaParser);
    }

    @Override
    public void readAttributes(XmlPullParser parser) {
        text = parser.getAttributeValue(null, "text");
    }

    public String getText() {
        return text;
    }
}
