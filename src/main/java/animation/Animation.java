package animation;

import formula.FormulaValue;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A keyframe animation of a scene group: its tag holds keyframe tags, each with a "time" in
 * milliseconds and the animated values; between keyframes the values are interpolated.
 */
public abstract class Animation {
    public final FormulaValue.Target target;
    public final String tagName;
    public final String keyframeTag;
    public final String[] attributes;
    // Each keyframe: its time, then the values.
    public final List<float[]> keyframes = new ArrayList<>();
    public boolean running;

    public Animation(FormulaValue.Target target, String tagName, String keyframeTag,
            String... attributes) {
        this.target = target;
        this.tagName = tagName;
        this.keyframeTag = keyframeTag;
        this.attributes = attributes;
    }

    /**
     * Reads the keyframes up to this tag's end; false when there are none or the XML is bad.
     */
    public boolean parse(XmlPullParser parser) {
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                } else if (event == XmlPullParser.START_TAG
                        && parser.getName().equals(keyframeTag)) {
                    float[] frame = new float[attributes.length + 1];
                    frame[0] = Float.parseFloat(parser.getAttributeValue(null, "time"));
                    for (int i = 0; i < attributes.length; i++) {
                        String value = parser.getAttributeValue(null, attributes[i]);
                        frame[i + 1] = value == null ? 0 : Float.parseFloat(value);
                    }
                    keyframes.add(frame);
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals(tagName)) {
                    return !keyframes.isEmpty();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        apply(0);
    }

    /**
     * Sets the target to the values at this time; after the last keyframe its values stay.
     */
    public void apply(long time) {
        float[] previous = keyframes.get(0);
        float[] values = new float[attributes.length];
        for (float[] frame : keyframes) {
            if (time <= frame[0]) {
                float span = frame[0] - previous[0];
                float ratio = span == 0 ? 1 : (time - previous[0]) / span;
                for (int i = 0; i < values.length; i++) {
                    values[i] = previous[i + 1] + (frame[i + 1] - previous[i + 1]) * ratio;
                }
                set(values);
                return;
            }
            previous = frame;
        }
        System.arraycopy(previous, 1, values, 0, values.length);
        set(values);
    }

    public abstract void set(float[] values);
}
