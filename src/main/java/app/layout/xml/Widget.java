package app.layout.xml;

import formula.FormulaValue;

import scene.FormulaParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * An element of an XML scene: it reads its tag's attributes (name, x, y, w, h and its own),
 * then joins a group, whose changes it listens to.
 */
public class Widget {
    public final FormulaParser formulaParser;
    public String name;
    public Object tag;
    public FormulaValue xValue;
    public FormulaValue yValue;
    public FormulaValue widthValue;
    public FormulaValue heightValue;
    public GroupElement group;

    public interface Listener {
        void notifyChanged(String property);
    }

    public interface EventListener {
        void onEvent(String event);
    }

    public interface Handler<A, R> {
        R handle(A argument);
    }

    public Widget(FormulaParser formulaParser) {
        this.formulaParser = formulaParser;
    }

    /**
     * Reads the attributes and skips to this tag's end; false when the XML cannot be read.
     */
    public boolean parse(XmlPullParser parser, String tagName) {
        try {
            name = parser.getAttributeValue(null, "name");
            xValue = value(parser, "x", 0, true);
            yValue = value(parser, "y", 0, true);
            widthValue = value(parser, "w", 0, true);
            heightValue = value(parser, "h", 0, true);
            readAttributes(parser);
            int depth = parser.getDepth();
            while (parser.getEventType() != XmlPullParser.END_TAG || parser.getDepth() != depth) {
                if (parser.next() == XmlPullParser.END_DOCUMENT) {
                    return false;
                }
            }
            return tagName.equals(parser.getName());
        } catch (Exception e) {
            return false;
        }
    }

    public FormulaValue value(XmlPullParser parser, String attribute, float defaultValue,
            boolean dimension) {
        return new FormulaValue(formulaParser, attribute,
                parser.getAttributeValue(null, attribute), defaultValue, null, dimension);
    }

    /**
     * Reads the element's own attributes.
     */
    public void readAttributes(XmlPullParser parser) {
    }

    public String getName() {
        return name;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void addTo(GroupElement group) {
        this.group = group;
        group.addListener(this::notifyChanged);
    }

    public float getAbsoluteX() {
        return (group == null ? 0 : group.getAbsoluteX()) + xValue.getValue();
    }

    public float getAbsoluteY() {
        return (group == null ? 0 : group.getAbsoluteY()) + yValue.getValue();
    }

    public void notifyChanged(String property) {
        // Nothing draws the scene here, so a change of the group needs no work.
    }
}
