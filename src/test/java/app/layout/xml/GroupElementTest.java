/*
 * Parses a small XML scene into a tree of elements bound to a FormulaParser that holds named
 * variables, then checks that positions and visibility follow those variables. Parsing registers
 * each named element in the parser's namedElements map, buttons in its elements list and the
 * animation in its animations list. Absolute positions add each ancestor's offset, so changing a
 * variable must move nested children along with their group.
 */
package app.layout.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Xml;

import animation.AlphaAnimation;

import button.ButtonElement;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import scene.FormulaParser;

@RunWith(RobolectricTestRunner.class)
public class GroupElementTest {
    /**
     * The root's x and visibility name the variables offset and show rather than literal numbers,
     * so they resolve through the parser.
     */
    private static final String SCENE = "<Group name=\"root\" x=\"offset\" y=\"20\" visibility=\"show\">"
            + "<Image name=\"bg\" src=\"bg.png\" x=\"5\" y=\"6\"/>"
            + "<Text name=\"title\" text=\"Hello\" x=\"1\"/>"
            + "<Button name=\"ok\" x=\"10\" y=\"10\" w=\"50\" h=\"20\"/>"
            + "<Group name=\"inner\" x=\"7\" y=\"8\"><Image name=\"icon\" src=\"i.png\" x=\"1\"/>"
            + "<Button name=\"nested\" x=\"1\" y=\"1\" w=\"5\" h=\"5\"/></Group>"
            + "<AlphaAnimation><Alpha a=\"0\" time=\"0\"/><Alpha a=\"200\" time=\"1000\"/></AlphaAnimation>"
            + "</Group>";

    @Test
    public void readsSceneAndFollowsItsFormulas() throws Exception {
        FormulaParser scene = new FormulaParser();
        scene.putVariable("offset", "100");
        scene.putVariable("show", "1");
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(SCENE));
        // nextTag leaves the parser on the root Group start tag, which readElement expects as the
        // current event.
        parser.nextTag();
        GroupElement root = new GroupElement(scene);
        assertTrue(root.readElement(parser, "Group"));

        // The root's x resolves from offset, set to 100 above.
        assertEquals(100f, root.getAbsoluteX(), 0);
        GroupElement inner = (GroupElement) scene.namedElements.get("inner");
        // inner sits at 7 within a root at 100, giving 107; icon adds its own 1 for 108, and bg
        // adds 5 to the root for 105.
        assertEquals(107f, inner.getAbsoluteX(), 0);
        assertEquals(108f, ((ImageElement) scene.namedElements.get("icon")).getAbsoluteX(), 0);
        assertEquals(105f, ((ImageElement) scene.namedElements.get("bg")).getAbsoluteX(), 0);
        assertEquals("Hello", ((ErrorReporter) scene.namedElements.get("title")).getText());
        ButtonElement ok = (ButtonElement) scene.namedElements.get("ok");
        assertTrue(scene.elements.contains(ok));
        // Right after parsing, the button is where the scene puts it.
        assertTrue(ok.contains(115, 35));
        assertFalse(ok.contains(5, 5));

        // A position variable moves the group, and the button follows a move.
        scene.putVariable("offset", "40");
        root.setPosition(2, 0);
        // The asserted points fit a root at (40, 20): the button spans x 50 to 100, and the nested
        // button, offset by inner's (7, 8) and its own (1, 1), spans x 48 to 53 and y 29 to 34.
        assertTrue(ok.contains(53, 31));
        // A button in a nested group follows its parent's move too.
        assertTrue(((ButtonElement) scene.namedElements.get("nested")).contains(51, 30));

        // The visibility variable stops and starts the group's animation and is published.
        AlphaAnimation fade = (AlphaAnimation) scene.animations.get(0);
        scene.putVariable("show", "0");
        assertFalse(fade.running);
        // The group publishes its visibility as the variable root.visibility, written as a float
        // string.
        assertEquals("0.0", scene.getVariable("root.visibility"));
        scene.putVariable("show", "1");
        assertTrue(fade.running);
        // At 500 of 1000 ms, halfway between the 0 and 200 alpha keyframes, linear interpolation
        // gives 100.
        fade.apply(500);
        assertEquals(100f, root.getEffectiveAlpha(), 0);
    }
}
