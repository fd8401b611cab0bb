/*
 * Builds a ComponentRegistry by walking an XML stream with an XmlPullParser and acting on each
 * start tag by its name. Entry tags create objects that become the current entry. A filter tag
 * attaches a new IntentFilter to that entry, and later action, category and data tags fill the
 * newest filter, so tag order alone decides which entry owns which filter. Boolean flag attributes
 * decide which registry list receives an entry or name, and a fixed token in some values is
 * replaced with the Context's package name.
 */
package com.vivo.unionsdk.intent;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Has no fields; parse keeps all state in locals, so separate calls share nothing but what the
 * registry methods do.
 */
public class IntentFilterParser {

    // Reads component declarations from the XML stream into a registry; returns null without a stream.
    // Parse errors are logged and the entries read so far are returned.
    public static ComponentRegistry parse(Context context, InputStream inputStream) {
        if (inputStream != null) {
            // A new registry is built on every call, and it is returned whether or not parsing
            // reaches the end.
            ComponentRegistry registry = new ComponentRegistry();

            try {
                XmlPullParser parser = Xml.newPullParser();
                byte[] bytes = new byte[0];
                parser.setInput(inputStream, HexDecryptUtils.decrypt(bytes, 109));
                // The parser starts at START_DOCUMENT, so the loop's first pass reads no tag name
                // and only advances.
                int eventType = parser.getEventType();
                IntentFilter intentFilter = null;

                // Last declared entry; filter tags attach to it
                ComponentInfo2 componentInfo = null;

                // getName is read before dispatch because every branch compares this tag name
                // against fixed tag strings.
                while(eventType != XmlPullParser.END_DOCUMENT) {
                    String name = parser.getName();
                    switch (eventType) {
                        // 2 is XmlPullParser.START_TAG. End tags and text only advance the parser,
                        // so nesting is never checked and an entry stays current until the next
                        // entry tag replaces it.
                        case 2:
                            if (Base64DecryptUtils.decrypt(bytes, 128).equals(name)) {
                                String name1 = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,128 ));
                                if (!TextUtils.isEmpty(name1)) {
                                    // The name has a fixed token swapped for the host package
                                    // name, which makes the entry's name follow the app it runs
                                    // in.
                                    name1 = name1.replace(Base64DecryptUtils.decrypt(bytes,189), context.getPackageName());
                                }
                                ComponentInfo componentInfo1 = new ComponentInfo(name1);
                                String flagValue = parser.getAttributeValue(null,Base64DecryptUtils.decrypt(bytes,45));
                                // A flag parsing to false sends the entry to the unflagged list
                                // and skips theme lookup. Otherwise it is registered and its theme
                                // is resolved.
                                boolean flag = Helpers.stringToBoolean(flagValue, true);
                                if (!flag) {
                                    registry.addUnflaggedComponent(componentInfo1);
                                } else {
                                    registry.addComponent(componentInfo1);
                                    String resourceRef = parser.getAttributeValue(null,Base64DecryptUtils.decrypt(bytes,151));
                                    int resourceId = 0;
                                    String resourceName = null;
                                    // The resource name is the part after the last separator
                                    if (!TextUtils.isEmpty(resourceRef)) {
                                        // If the separator is missing, lastIndexOf gives -1, so
                                        // the substring starts at 0 and the whole reference is
                                        // used as the name.
                                        resourceName = resourceRef.substring(resourceRef.lastIndexOf(HexDecryptUtils.decrypt(bytes,231)) + 1, resourceRef.length());

                                    }

                                    if (!TextUtils.isEmpty(resourceName)) {
                                        // getIdentifier returns 0 when no resource matches, so an
                                        // unknown name leaves the theme at 0.
                                        resourceId = context.getResources().getIdentifier(resourceName, Base64DecryptUtils.decrypt(bytes,65), Base64DecryptUtils.decrypt(bytes,154));
                                    }
                                    // The theme is set even when it is 0, so an entry with no or
                                    // unresolved reference always carries an explicit 0.
                                    componentInfo1.setTheme(resourceId);
                                }
                                // This entry becomes current, so the filter tags that follow
                                // attach to it.
                                componentInfo = componentInfo1;
                            } else {
                                if (HexDecryptUtils.decrypt(bytes,94).equals(name)) {
                                    String name1 = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,215));
                                    ComponentInfo componentInfo1 = new ComponentInfo(name1);
                                    String flagValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,162));
                                    // This secondary entry reaches the registry only when its flag
                                    // is false. Otherwise it is still made current, and its
                                    // filters are built but it is never registered.
                                    boolean flag = Helpers.stringToBoolean(flagValue, true);
                                    if (!flag){
                                        registry.addUnflaggedSecondaryComponent(componentInfo1);
                                    }
                                    componentInfo = componentInfo1;
                                }else {
                                    if(HexDecryptUtils.decrypt(bytes, 12).equals(name)){
                                        String name1 = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,122));
                                        ComponentInfo2 componentInfo1 = new ComponentInfo2(name1);
                                        String flagValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,34));
                                        boolean flag = Helpers.stringToBoolean(flagValue, true);
                                        // Same rule as the secondary entry: registered only when
                                        // the flag parses to false.
                                        if (!flag){
                                            registry.addUnflaggedEntry(componentInfo1);
                                        }
                                        componentInfo = componentInfo1;
                                    }else if(Base64DecryptUtils.decrypt(bytes, 27).equals(name)) {
                                        // The filter is attached to the current entry when
                                        // created, and the same object is kept in intentFilter, so
                                        // later action, category and data tags land in the entry's
                                        // copy.
                                        intentFilter = new IntentFilter();
                                        ((ComponentInfo) componentInfo).addFilter(intentFilter);
                                    }else {
                                        if(HexDecryptUtils.decrypt(bytes, 112).equals(name)) {
                                            // Action, category and data tags rely on an earlier
                                            // filter tag having set intentFilter. Each one adds to
                                            // the newest filter only.
                                            intentFilter.addAction(parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,243)));
                                        }else if(Base64DecryptUtils.decrypt(bytes, 184).equals(name)) {
                                            intentFilter.addCategory(parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,119)));
                                        }else if(Base64DecryptUtils.decrypt(bytes, 209).equals(name)) {

                                            String anyString4 = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,122));
                                            if (!TextUtils.isEmpty(anyString4)) {
                                                // The scheme gets the same package-name token
                                                // substitution as entry names.
                                                intentFilter.addDataScheme(anyString4.replace(HexDecryptUtils.decrypt(bytes,233), context.getPackageName()));
                                            }

                                            String anyString2 = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,170));
                                            if (!TextUtils.isEmpty(anyString2)) {
                                                // A null port lets the filter's authority match any
                                                // port on this host.
                                                intentFilter.addDataAuthority(anyString2, null);
                                            }

                                            String anyString3 = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,228));
                                            if (!TextUtils.isEmpty(anyString3)) {
                                                // 0 is PatternMatcher.PATTERN_LITERAL, so the path
                                                // must match exactly, not as a prefix or pattern.
                                                intentFilter.addDataPath(anyString3, 0);
                                            }
                                        }else if (Base64DecryptUtils.decrypt(bytes,99).equals(name)) {
                                            String name1 = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,123));
                                            ComponentInfo2 componentInfo1 = new ComponentInfo2(name1);
                                            // Unlike the flag-checked entry tags, this one is
                                            // always added to the registry and made current.
                                            registry.addEntry(componentInfo1);
                                            componentInfo = componentInfo1;
                                        } else if (Base64DecryptUtils.decrypt(bytes,213).equals(name)) {
                                            String name1 = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,228));
                                            String data = Base64DecryptUtils.decrypt(bytes,67);
                                            String keyVal = parser.getAttributeValue(null, data);
                                            // For one specific meta-data name, the value attribute
                                            // is ignored and a fixed string is stored instead.
                                            if (HexDecryptUtils.decrypt(bytes,114).equals(name1)) {
                                                keyVal = Base64DecryptUtils.decrypt(bytes,162);
                                            }
                                            MetaDataItem metaDataItem1 = new MetaDataItem(name1, keyVal);
                                            registry.addMetaData(metaDataItem1);
                                            // The meta-data item becomes the current entry, so
                                            // filter tags after it attach to it rather than to the
                                            // last component.
                                            componentInfo = metaDataItem1;
                                        }else if (HexDecryptUtils.decrypt(bytes, 184).equals(name)) {
                                            String flagValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,70));
                                            // Each of the three name tags records its name
                                            // attribute only when its flag parses to false.
                                            // Flagged names are dropped.
                                            boolean flag = Helpers.stringToBoolean(flagValue, true);
                                            if (!flag){
                                                String anyValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,146));
                                                registry.addUnflaggedName(anyValue);
                                            }
                                        }else if (Base64DecryptUtils.decrypt(bytes, 220).equals(name)) {
                                            String flagValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,146));
                                            boolean flag = Helpers.stringToBoolean(flagValue, true);
                                            if (!flag){
                                                String anyValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,17));
                                                // Same flag rule, but the name goes into the
                                                // secondary name list.
                                                registry.addUnflaggedSecondaryName(anyValue);
                                            }
                                        }else if (Base64DecryptUtils.decrypt(bytes, 123).equals(name)) {
                                            String flagValue = parser.getAttributeValue(null, Base64DecryptUtils.decrypt(bytes,122));
                                            boolean flag = Helpers.stringToBoolean(flagValue, true);
                                            if (!flag){
                                                String anyValue = parser.getAttributeValue(null, HexDecryptUtils.decrypt(bytes,187));
                                                // Same flag rule, for the tertiary name list.
                                                registry.addUnflaggedTertiaryName(anyValue);
                                            }
                                        }
                                    }
                                }

                            }
                            break;
                    }
                    // next() advances one event. Any parser or handler exception leaves the loop
                    // and goes to the catch below.
                    eventType = parser.next();
                }
            } catch (Exception e) {
                // Errors are only logged, so callers cannot tell a partial registry from a
                // complete one.
                LOG.d(HexDecryptUtils.decrypt(new byte[0],101), HexDecryptUtils.decrypt(new byte[0],248), e);
            }finally {
                try {
                    // The stream is closed here whatever happens, so callers must not reuse it
                    // after parse. A failure while closing is ignored.
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }

            return registry;
        } else {
            return null;
        }
    }
}
