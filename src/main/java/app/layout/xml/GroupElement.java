/*
 * Reads one group element from an XML pull parser and turns its attributes into formula-backed
 * values for position, size, alpha, rotation, visibility, layering and clipping. readElement then
 * walks the child tags and sends each known tag name, through the tagHandlers map, to a read
 * method that builds the child, links it to this group and records named children in the parser's
 * namedElements. Nested groups link upward through parentGroup, so absolute position, rotation,
 * opacity and alpha are summed or multiplied along that chain. In the other direction, each group
 * registers as a listener of its parent, so change notifications cascade down the tree. The
 * constructor must build tagHandlers before readElement runs, and the getters need readElement to
 * have run first, because the formula values are assigned there.
 */
package app.layout.xml;

import animation.AlphaAnimation;
import animation.Animation;
import animation.PositionAnimation;
import animation.RotationAnimation;

import formula.FormulaValue;

import scene.FormulaParser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import slider.SliderElement;

import button.ButtonElement;

import org.xmlpull.v1.XmlPullParser;

public class GroupElement implements FormulaValue.Target, Widget.Listener,
		Widget.EventListener {

	public String name;
	public FormulaValue xValue;
	public FormulaValue yValue;
	public FormulaValue widthValue;
	public FormulaValue heightValue;
	public FormulaValue alphaValue;
	public FormulaValue rotationValue;
	public FormulaValue rotationXValue;
	public FormulaValue rotationYValue;
	/**
	 * Static offset written by setPosition; added to the formula x/y in getAbsoluteX and
	 * getAbsoluteY.
	 */
	public float offsetX;
	public float offsetY;
	/**
	 * Kept apart from offsetX/offsetY and written by setTranslation, so neither setter overwrites
	 * the other; all four offsets are summed.
	 */
	public float offsetXAnim;
	public float offsetYAnim;
	/**
	 * Own alpha on a 0–255 scale, starting at 255; it multiplies alphaValue in getEffectiveAlpha.
	 */
	public float alpha;
	public float rotation;
	public float rotationX;
	public float rotationY;
	/**
	 * Multiplies visibilityValue in getEffectiveOpacity. It holds 0 until readElement sets it from
	 * the "active" attribute.
	 */
	public float ownVisibility;
	/**
	 * Child groups add themselves here through setParent, which is how notifications reach them.
	 */
	public ArrayList<Widget.Listener> listeners;
	public ArrayList<Animation> animations;
	public GroupElement parentGroup;
	public FormulaParser formulaParser;
	public ArrayList<SliderElement> sliders;
	/**
	 * Buttons whose updatePosition runs whenever this group's x or y changes.
	 */
	public ArrayList<ButtonElement> transformListeners;
	/**
	 * Holds images that readImage keeps back instead of attaching; see readImage for when that
	 * happens.
	 */
	public ArrayList<ImageElement> images;
	public FormulaValue visibilityValue;
	public FormulaValue layeredValue;
	public FormulaValue clipValue;
	public Object tag;

	/**
	 * Sets up empty collections and the default alpha. initTagHandlers is called here so that
	 * readElement can dispatch child tags straight away.
	 */
	public GroupElement(FormulaParser formulaParser) {
		this.formulaParser = formulaParser;
		this.listeners = new ArrayList<Widget.Listener>();
		this.alpha = 255;
		this.animations = new ArrayList<Animation>();
		this.sliders = new ArrayList<SliderElement>();
		this.transformListeners = new ArrayList<ButtonElement>();
		this.images = new ArrayList<ImageElement>();
		this.initTagHandlers();
	}

	public void addListener(Widget.Listener listener) {
		listeners.add(listener);
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Recursive sum up the parent chain. Example: a root at x=10 with zero offsets, and a child
	 * with x=5 and offsetX=2, give 10+5+2+0 = 17. xValue is assigned in readElement, so this must
	 * not be called before parsing.
	 */
	public float getAbsoluteX() {
		float parX = 0;
		if (parentGroup != null) {
			parX = parentGroup.getAbsoluteX();
		}
		return parX + xValue.getValue() + offsetX + offsetXAnim;
	}

	public float getAbsoluteY() {
		float parY = 0;
		if (parentGroup != null) {
			parY = parentGroup.getAbsoluteY();
		}
		return parY + yValue.getValue() + offsetY + offsetYAnim;
	}

	public float getWidth() {
		return widthValue.getValue();
	}

	public float getHeight() {
		return heightValue.getValue();
	}
	
	@Override
	public FormulaParser getScene(){
		return formulaParser;
	}

	/**
	 * Rotation about X and the two methods below follow the same pattern: the parent's absolute
	 * value plus the formula value plus the local setter value.
	 */
	public float getAbsoluteRotationX() {
		float parVal = 0;
		if (parentGroup != null) {
			parVal = parentGroup.getAbsoluteRotationX();
		}
		float absRot = parVal + rotationXValue.getValue() + rotationX;
		return absRot;
	}

	public float getAbsoluteRotationY() {
		float parVal = 0;
		if (parentGroup != null) {
			parVal = parentGroup.getAbsoluteRotationY();
		}
		float absRot = parVal + rotationYValue.getValue() + rotationY;
		return absRot;
	}

	public float getAbsoluteRotation() {
		float parVal = 0;
		if (parentGroup != null) {
			parVal = parentGroup.getAbsoluteRotation();
		}
		float absRot = parVal + rotationValue.getValue() + rotation;
		return absRot;
	}

	/**
	 * Product of the visibility values along the chain, so a zero anywhere above this group makes
	 * its effective opacity zero.
	 */
	public float getEffectiveOpacity() {
		float parOpacity = 1.0f;
		if (this.parentGroup != null) {
			parOpacity = parentGroup.getEffectiveOpacity();
		}
		float v = parOpacity * visibilityValue.getValue() * ownVisibility;
		return v;
	}

	/**
	 * The parent's 0–255 result is divided by 255 to give a fraction. This group's alphaValue
	 * times alpha over 255 then brings the result back to the 0–255 scale. Adding 0.5 and casting
	 * to int rounds non-negative values. Example at the root: alphaValue 100, alpha 128 gives
	 * 100*128/255 = 50.196, plus 0.5 = 50.696, then 50.
	 */
	public float getEffectiveAlpha() {
		float parAlpha = 1;
		if (this.parentGroup != null) {
			parAlpha = parentGroup.getEffectiveAlpha() / 255.0f;
		}
		float alpha = parAlpha * alphaValue.getValue() * this.alpha / 255.0f;
		alpha += 0.5f;
		alpha = (int) alpha;
		return alpha;
	}

	/**
	 * Routed through notifyPropertyChanged so that animations, sliders and the published variable
	 * follow the new value. The value argument is not read there.
	 */
	@Override
	public void setOpacity(float alpha) {
		this.ownVisibility = alpha;
		notifyPropertyChanged("visibility", 0);
	}

	/**
	 * Only the listeners are told. Child groups receive "alpha" in notifyChanged and pass it on to
	 * their own listeners.
	 */
	@Override
	public void setAlpha(float alpha) {
		this.alpha = alpha;
		for (Widget.Listener listener : listeners) {
			listener.notifyChanged("alpha");
		}
	}

	/**
	 * Writes the static offset, then refreshes the listeners and every transform-listening button.
	 */
	@Override
	public void setPosition(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
		for (Widget.Listener listener : listeners) {
			listener.notifyChanged("x");
			listener.notifyChanged("y");
		}
		for (ButtonElement listener : transformListeners) {
			listener.updatePosition();
		}
	}

	/**
	 * Same notifications as setPosition, but writes the second offset pair.
	 */
	@Override
	public void setTranslation(float x, float y) {
		this.offsetXAnim = x;
		this.offsetYAnim = y;

		for (Widget.Listener listener : listeners) {
			listener.notifyChanged("x");
			listener.notifyChanged("y");
		}
		for (ButtonElement listener : transformListeners) {
			listener.updatePosition();
		}
	}

	@Override
	public void setRotation(float angle) {
		this.rotation = angle;
		for (Widget.Listener listener : listeners) {
			listener.notifyChanged("rotation");
		}
	}

	@Override
	public void setRotationX(float angle) {
		this.rotationX = angle;
		for (Widget.Listener listener : listeners) {
			listener.notifyChanged("rotationX");
		}
	}

	@Override
	public void setRotationY(float angle) {
		this.rotationY = angle;
		for (Widget.Listener listener : listeners) {
			listener.notifyChanged("rotationY");
		}
	}

	public void addTransformListener(ButtonElement listener) {
		transformListeners.add(listener);
	}

	/**
	 * As a listener of its parent, this group relays every notification it receives to its own
	 * listeners, so one change cascades through the subtree. Transform listeners are not refreshed
	 * on this path.
	 */
	@Override
	public void notifyChanged(String arg) {
		for (Widget.Listener listener : listeners) {
			listener.notifyChanged(arg);
		}

	}

	/**
	 * Every property is forwarded to the listeners. x or y also refresh the buttons. For
	 * visibility, the effective opacity is recomputed including all parents: a non-zero result
	 * starts the animations and shows the sliders, and zero stops and hides them. A named group
	 * then publishes "<name>.visibility", for example "1.0".
	 */
	@Override
	public void notifyPropertyChanged(String property, float value) {

		for (Widget.Listener listener : listeners) {
			listener.notifyChanged(property);
		}
		if (property.equals("x") || property.equals("y")) {
			for (ButtonElement listener : transformListeners) {
				listener.updatePosition();
			}
		}
		if (property.equals("visibility")) {
			if (getEffectiveOpacity() != 0) {
				play();
				for (SliderElement slider : sliders) {
					slider.setVisibilityFlag("true");
				}
			} else {
				stop();
				for (SliderElement slider : sliders) {
					slider.setVisibilityFlag("false");
				}
			}

			if (name != null) {
				this.formulaParser.putVariable(name + ".visibility",
						"" + getEffectiveOpacity());
			}
		}
	}

	/**
	 * Only "play" and "stop" act; any other parameter is ignored.
	 */
	@Override
	public void handleAction(String parameter) {
		if (parameter.equals("play")) {
			play();
		} else if (parameter.equals("stop")) {
			stop();
		}
	}

	@Override
	public void play() {
		for (Animation animation : animations) {
			animation.start();
		}
	}

	@Override
	public void stop() {
		for (Animation animation : animations) {
			animation.stop();
		}
	}

	@Override
	public void resetAnimations() {
		for (Animation animation : animations) {
			animation.reset();
		}

	}

	/**
	 * Only listeners that also implement EventListener receive the event, which lets it travel
	 * down to child groups.
	 */
	@Override
	public void onEvent(String event) {

		for (Widget.Listener listener : listeners) {
			if (listener instanceof Widget.EventListener) {
				Widget.EventListener evL = (Widget.EventListener) listener;
				evL.onEvent(event);
			}
		}
	}
	

	@Override
	public void onResize(float w, float h) {

	}

	/**
	 * Maps child tag names to readers. A tag name with no entry gets no handler, but the loop
	 * keeps reading, so known tags nested inside an unknown tag are still handled as direct
	 * children of this group.
	 */
	public HashMap<String, Widget.Handler<XmlPullParser, Void>> tagHandlers;

	/**
	 * Each handler delegates to the matching read method on this same instance. That method
	 * consumes the child's tags from the shared parser.
	 */
	public void initTagHandlers() {
		tagHandlers = new HashMap<String, Widget.Handler<XmlPullParser, Void>>();
		tagHandlers.put("Image", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readImage(tag);
				return null;
			}
		});
		tagHandlers.put("Frame", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readFrame(tag);
				return null;
			}
		});
		tagHandlers.put("Text", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readText(tag);
				return null;
			}
		});
		tagHandlers.put("ImageNumber", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readImageNumber(tag);
				return null;
			}
		});
		tagHandlers.put("Slider", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readSlider(tag);
				return null;
			}
		});
		tagHandlers.put("Button", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readButton(tag);
				return null;
			}
		});
		tagHandlers.put("Group", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readGroup(tag);
				return null;
			}
		});
		tagHandlers.put("PositionAnimation", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readPositionAnimation(tag);
				return null;
			}
		});
		tagHandlers.put("AlphaAnimation", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readAlphaAnimation(tag);
				return null;
			}
		});
		tagHandlers.put("RotationAnimation", new Widget.Handler<XmlPullParser, Void>() {
			@Override
			public Void handle(XmlPullParser tag) {
				GroupElement.this.readRotationAnimation(tag);
				return null;
			}
		});

	}

	/**
	 * Returns true only after reaching the end tag named tagName, and only then calls attachTo. A
	 * nested Group start tag goes to readGroup, which consumes through its own closing tag, so
	 * this loop only ever sees its own closing tag. Attribute defaults: 0 for position, size,
	 * rotation, layered and clip; 255 for alpha; 1 for active and visibility.
	 */
	public boolean readElement(XmlPullParser parser, String tagName) {
		int startDepth = parser.getDepth();
		try {
			// Stays null when the attribute is absent, and then nothing is registered or published
			// under a name.
			name = parser.getAttributeValue(null, "name");
			xValue = new FormulaValue(formulaParser, "x",
					parser.getAttributeValue(null, "x"), 0, null, true);
			yValue = new FormulaValue(formulaParser, "y",
					parser.getAttributeValue(null, "y"), 0, null, true);
			// The short "w" attribute takes precedence over "width"; "h" and "rotation" take
			// precedence over their alternatives in the same way.
			String widthStr = parser.getAttributeValue(null, "w");
			if (widthStr == null) {
				widthStr = parser.getAttributeValue(null, "width");
			}
			widthValue = new FormulaValue(formulaParser, "width", widthStr, 0,
					null, true);
			String heightStr = parser.getAttributeValue(null, "h");
			if (heightStr == null) {
				heightStr = parser.getAttributeValue(null, "height");
			}
			heightValue = new FormulaValue(formulaParser, "height", heightStr,
					0, null, true);
			alphaValue = new FormulaValue(formulaParser, "alpha",
					parser.getAttributeValue(null, "alpha"), 255, null, false);
			String rotationStr = parser.getAttributeValue(null, "rotation");
			if (rotationStr == null) {
				rotationStr = parser.getAttributeValue(null, "angle");
			}
			rotationValue = new FormulaValue(formulaParser, "rotation",
					rotationStr, 0, null, false);
			rotationXValue = new FormulaValue(formulaParser, "rotationX",
					parser.getAttributeValue(null, "rotationX"), 0, null, false);
			rotationYValue = new FormulaValue(formulaParser, "rotationY",
					parser.getAttributeValue(null, "rotationY"), 0, null, false);
			// Only the value at parse time is kept. After that, ownVisibility changes only through
			// setOpacity.
			FormulaValue fl = new FormulaValue(formulaParser, "active",
					parser.getAttributeValue(null, "active"), 1, null, false);
			this.ownVisibility = fl.getValue();
			this.visibilityValue = new FormulaValue(formulaParser,
					"visibility", parser.getAttributeValue(null, "visibility"),
					1, null, false);
			this.layeredValue = new FormulaValue(formulaParser, "layered",
					parser.getAttributeValue(null, "layered"), 0, null, false);
			this.clipValue = new FormulaValue(formulaParser, "clip",
					parser.getAttributeValue(null, "clip"), 0, null, false);
			// Read child tags until the end tag of this element
			while (true) {
				int event = parser.next();
				// Reaching the end of the document before the closing tag leaves the loop and
				// returns false without attaching.
				if (event == XmlPullParser.END_DOCUMENT) {
					break;
				} else if (event == XmlPullParser.START_TAG) {
					Widget.Handler<XmlPullParser, Void> tagHandler = tagHandlers
							.get(parser.getName());
					if (tagHandler != null) {
						tagHandler.handle(parser);
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (parser.getName().equals(tagName)) {
						attachTo();
						return true;
					}
				}
			}

		} catch (Throwable t) {
			// Any failure is logged, and the parser is moved past this element so the caller can
			// go on with its siblings.
			t.printStackTrace();
			skipToEnd(parser, startDepth);
		}
		return false;
	}

	/**
	 * XmlPullParser reports the same depth at a start tag and at its matching end tag, so the
	 * depth recorded at the start stops the loop exactly at this element's end. If the current
	 * event is already that end tag, nothing is consumed.
	 */
	private static void skipToEnd(XmlPullParser parser, int depth) {
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT
					&& !(event == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
				event = parser.next();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Registers this group as the target of nine of the values. layeredValue and clipValue are not
	 * attached.
	 */
	public void attachTo() {
		xValue.attachTo(this);
		yValue.attachTo(this);
		widthValue.attachTo(this);
		heightValue.attachTo(this);
		alphaValue.attachTo(this);
		rotationValue.attachTo(this);
		rotationXValue.attachTo(this);
		rotationYValue.attachTo(this);
		visibilityValue.attachTo(this);
	}

	/**
	 * The child shares this group's formula parser and tag. It is linked as a child only if its
	 * parse succeeded.
	 */
	public final void readGroup(XmlPullParser parser) {

		GroupElement groupElement = new GroupElement(formulaParser);
		groupElement.setTag(this.tag);
		if (groupElement.readElement(parser, "Group")) {
			groupElement.setParent(this);
			if (groupElement.getName() != null) {
				this.formulaParser.namedElements.put(groupElement.getName(),
						groupElement);
			}
		}

	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * Frame, Text and ImageNumber follow the same steps: parse, copy the tag, add to this group,
	 * then register the element if it has a name.
	 */
	public final void readFrame(XmlPullParser parser) {

		FrameElement frameElement = new FrameElement(formulaParser);
		if (frameElement.parse(parser, "Frame")) {
			frameElement.setTag(this.tag);
			frameElement.addTo(this);
			if (frameElement.getName() != null) {
				this.formulaParser.namedElements.put(frameElement.getName(),
						frameElement);
			}
		}

	}

	public final void readText(XmlPullParser parser) {

		ErrorReporter textElement = new ErrorReporter(formulaParser);
		if (textElement.parse(parser, "Text")) {
			textElement.setTag(this.tag);
			textElement.addTo(this);
			if (textElement.getName() != null) {
				this.formulaParser.namedElements.put(textElement.getName(),
						textElement);
			}
		}

	}

	public final void readImageNumber(XmlPullParser parser) {
		ImageNumberElement imageNumberElement = new ImageNumberElement(
				formulaParser);
		if (imageNumberElement.parse(parser, "ImageNumber")) {
			imageNumberElement.setTag(this.tag);
			imageNumberElement.addTo(this);
			if (imageNumberElement.getName() != null) {
				this.formulaParser.namedElements.put(
						imageNumberElement.getName(), imageNumberElement);
			}
		}

	}

	/**
	 * The parent is set before parsing. On success the button goes to the parser's element list
	 * instead of being added to this group.
	 */
	public final void readButton(XmlPullParser parser) {
		ButtonElement buttonElement = new ButtonElement(formulaParser);
		buttonElement.setParentGroup(this);
		if (buttonElement.parse(parser, "Button")) {
			formulaParser.elements.add(buttonElement);
			if (buttonElement.getName() != null) {
				this.formulaParser.namedElements.put(buttonElement.getName(),
						buttonElement);
			}
		}

	}

	/**
	 * Each animation targets this group and is registered both globally and in animations, so
	 * play, stop and resetAnimations reach it.
	 */
	public final void readRotationAnimation(XmlPullParser parser) {

		RotationAnimation pa = new RotationAnimation(this);
		if (pa.parse(parser)) {
			this.formulaParser.addAnimation(pa);
			animations.add(pa);
		}

	}

	public final void readPositionAnimation(XmlPullParser parser) {

		PositionAnimation pa = new PositionAnimation(this);
		if (pa.parse(parser)) {
			this.formulaParser.addAnimation(pa);
			animations.add(pa);
		}

	}

	/**
	 * Also kept in sliders so that visibility changes can set their visibility flag.
	 */
	public final void readSlider(XmlPullParser parser) {

		SliderElement slider = new SliderElement(this.formulaParser);
		if (slider.parse(parser, "Slider")) {
			this.formulaParser.elements.add(slider);
			if (slider.getName() != null) {
				this.formulaParser.namedElements.put(slider.getName(), slider);
			}
			sliders.add(slider);
		}

	}

	/**
	 * The image is kept back in images only when layered equals 1 and the image has no source.
	 * With layered 0, or with a non-empty source, it is attached like any other child.
	 */
	public final void readImage(XmlPullParser parser) {

		ImageElement imageElement = new ImageElement(formulaParser);
		if (imageElement.parse(parser, "Image")) {
			if (layeredValue.getValue() != 1 || !TextUtils.isEmpty(imageElement.getSource())) {
				attachImage(imageElement);
			} else {
				addImage(imageElement);
			}
		}

	}

	public final void attachImage(ImageElement imageElement) {
		imageElement.setTag(this.tag);
		imageElement.addTo(this);
		if (imageElement.getName() != null) {
			this.formulaParser.namedElements.put(imageElement.getName(),
					imageElement);
		}
	}

	public final void readAlphaAnimation(XmlPullParser parser) {

		AlphaAnimation pa = new AlphaAnimation(this);
		if (pa.parse(parser)) {
			this.formulaParser.addAnimation(pa);
			animations.add(pa);
		}

	}

	public final void addImage(ImageElement imageElement) {
		this.images.add(imageElement);
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ImageElement> getImages() {
		return images;
	}

	/**
	 * Registering as the parent's listener is what lets the parent's notifications cascade to this
	 * group.
	 */
	public void setParent(GroupElement groupElement) {
		this.parentGroup = groupElement;
		groupElement.addListener(this);
	}

	/**
	 * Returns the listeners list itself.
	 */
	public ArrayList<Widget.Listener> getAnimations() {
		return listeners;
	}

	@Override
	public void setVisibility(float visible) {
		visibilityValue.setValue(visible);
	}

	/**
	 * True only when a clip value exists and evaluates to exactly 1.
	 */
	public boolean isClipped() {
		boolean clipped = clipValue != null && clipValue.getValue() == 1;
		return clipped;
	}

	/**
	 * "toggle" treats any value other than exactly 1 as hidden, so 0.5 becomes 1. Strings other
	 * than the three handled here are ignored.
	 */
	@Override
	public void setVisibilityFlag(String str) {
		if (str.equals("true")) {
			visibilityValue.setValue(1);
		} else if (str.equals("false")) {
			visibilityValue.setValue(0);
		} else if (str.equals("toggle")) {
			if (visibilityValue.getValue() == 1) {
				visibilityValue.setValue(0);
			} else {
				visibilityValue.setValue(1);
			}
		}
	}

}
