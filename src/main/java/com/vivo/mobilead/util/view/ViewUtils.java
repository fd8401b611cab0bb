/*
 * Static helpers that inspect an Android view and its ancestors: whether a click is still under a
 * limit, a text path of alpha percentages, the effective visibility, and which views drawn after
 * it overlap its on-screen rectangle. Every ancestor walk climbs getParent while the parent is a
 * ViewGroup, so it stops at the view root. Alpha 0 is read as 1 in each percentage, so a fully
 * transparent view reports 100. The two overlap walks share absoluteRect and indexOfChild and
 * differ only in output: JSON bounds objects, or description strings joined by
 * getOverlappingViewsInfo.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {
    /**
     * Returns false only when an ad model, a click info whose limit is not -1, and a limited
     * AdInfo2 whose count has reached that limit are all present; every other case, null inputs
     * included, gives true. Example: limit 3 with count 3 gives false, count 2 gives true.
     */
    public static boolean isAllowed(AdModel adModel, AdClickInfo info) {
        boolean allowClick = true;
        if (null != adModel) {
            // -1 means no limit is set
            if (null != info && -1 != info.limit) {
                AdInfo2 adInfo2 = adModel.getAdInfo();
                if (null != adInfo2) {
                    if (!adInfo2.isUnlimited()) {
                        if (adInfo2.getCount() >= info.limit) {
                            return false;
                        }
                    }
                } else {
                    allowClick = true;
                }
            }
        }
        return allowClick;
    }

    /**
     * Starts with the view's own summary, then for each ViewGroup ancestor up to the root appends
     * a separator, the ancestor's simple class name and its alpha percent; a null or non-visible
     * view gives an empty string.
     */
    public static String getViewPath(View v) {
        if (null != v && v.getVisibility() == View.VISIBLE) {
            StringBuilder sb = new StringBuilder();
            sb.append(getViewSummary(v));
            View curPattern = v;
            while (curPattern.getParent() instanceof ViewGroup) {
                curPattern = (ViewGroup) curPattern.getParent();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 178));
                sb.append(curPattern.getClass().getSimpleName() + Base64DecryptUtils.decrypt(new byte[]{}, 214)
                        + (int) ((curPattern.getAlpha() == 0 ? 1 : curPattern.getAlpha()) * 100));
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Returns -1 for null or on any exception. Both exits return base * 100, so the result depends
     * only on the view's own alpha (0.8 gives 80, 0 gives 100); ancestors only decide where the
     * walk stops, at the first one whose alpha is below base.
     */
    public static int getAncestorAlphaLimit(View view) {
        if (null == view) {
            return -1;
        }

        try {
            float base;
            if (view.getAlpha() == 0) {
                base = 1;
            } else {
                base = view.getAlpha();
            }

            View parent = view;
            while (parent.getParent() instanceof ViewGroup) {
                parent = (ViewGroup) parent.getParent();
                if (parent.getAlpha() < base) {
                    return (int) (base * 100);
                }
            }
            return (int) (base * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Alpha of a visible view as a whole percent with 0 read as 100, e.g. 0.25 gives 25; -1 for
     * null or non-visible views. Ancestors are not consulted.
     */
    public static int getViewAlphaPercent(View v) {
        if (null != v && v.getVisibility() == View.VISIBLE) {
            float base = v.getAlpha() == 0 ? 1 : v.getAlpha();
            return (int) (base * 100);
        }
        return -1;
    }

    /**
     * Returns null when the view is null, not visible, has no visible area on screen, or has a
     * non-visible ancestor; otherwise a possibly empty array of bounds objects for later siblings,
     * of the view and of each ancestor, whose rectangles intersect the view's own.
     */
    public static JSONArray getVisibleSiblingsJson(View view) {
        if (null == view || View.VISIBLE != view.getVisibility()) {
            return null;
        }

        Rect selfRect = new Rect();
        if (!view.getGlobalVisibleRect(selfRect)) {
            return null;
        }
        // Every rectangle passes through absoluteRect before Rect.intersects, so both sides of
        // each comparison use the same non-negative coordinates.
        absoluteRect(selfRect);

        JSONArray json = new JSONArray();
        ViewGroup parent;
        View child;
        Rect childRect;
        while (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
            if (View.VISIBLE != parent.getVisibility()) {
                return null;
            }

            // Only children after the view's index are checked, the ones drawn above it in default
            // child order; if the view is not found, idx equals the child count and the loop does
            // not run.
            int idx = indexOfChild(view, parent);
            for (int i = idx + 1; i < parent.getChildCount(); i++) {
                child = parent.getChildAt(i);
                childRect = new Rect();
                // The boolean result is not checked; only the intersection test decides inclusion.
                child.getGlobalVisibleRect(childRect);
                absoluteRect(childRect);
                if (Rect.intersects(selfRect, childRect)) {
                    JSONObject node = getViewBoundsJson(child);
                    // Non-visible children yield null and are left out.
                    if (node != null) json.put(node);
                }
            }
            // The next pass checks the parent's later siblings, still against the original
            // selfRect.
            view = parent;
        }
        return json;
    }

    /**
     * Maps the view's simple class name to its screen bounds: left, top, left + width, top +
     * height, joined by decoded separators. A 100x50 view at (20, 30) gives 20, 30, 120, 80.
     */
    private static JSONObject getViewBoundsJson(View v) {
        if (null == v || v.getVisibility() != View.VISIBLE) {
            return null;
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        String XY = x + HexDecryptUtils.decrypt(new byte[]{52}, 24) + y + Base64DecryptUtils.decrypt(new byte[]{}, 206) + (x + v.getWidth()) + HexDecryptUtils.decrypt(new byte[]{-107}, 185) + (y + v.getHeight());
        try {
            JSONObject json = new JSONObject();
            json.put(v.getClass().getSimpleName(), XY);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The same four bounds as getViewBoundsJson as a bare string; empty for null or non-visible
     * views.
     */
    public static String getViewBoundsString(View v) {
        if (null == v || v.getVisibility() != View.VISIBLE) {
            return "";
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return x + HexDecryptUtils.decrypt(new byte[]{104}, 68) + y + HexDecryptUtils.decrypt(new byte[]{-50}, 226) + (x + v.getWidth()) + Base64DecryptUtils.decrypt(new byte[]{}, 165) + (y + v.getHeight());
    }

    /**
     * Returns an empty string when collection returns null; i counts entries written, so the
     * separator goes only between non-empty descriptions.
     */
    public static String getOverlappingViewsInfo(View view) {
        List<String> descs = collectOverlappingViews(view);
        if (descs == null) return "";
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String desc : descs) {
            // Non-visible children give empty descriptions, and skipping them keeps separators
            // from doubling.
            if (!TextUtils.isEmpty(desc)) {
                if (i > 0) sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                sb.append(desc);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Simple class name followed by screen left, top, right and bottom, each preceded by a decoded
     * separator; empty for null or non-visible views.
     */
    private static String describeView(View v) {
        if (null == v || v.getVisibility() != View.VISIBLE) {
            return "";
        }

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];
        return v.getClass().getSimpleName() + Base64DecryptUtils.decrypt(new byte[]{}, 69) + x + HexDecryptUtils.decrypt(new byte[]{35}, 15) + y + Base64DecryptUtils.decrypt(new byte[]{}, 113) + (x + v.getWidth()) + Base64DecryptUtils.decrypt(new byte[]{}, 156) + (y + v.getHeight());
    }

    /**
     * Same walk and null rules as getVisibleSiblingsJson, but keeps describeView strings,
     * including empty ones for non-visible children, which the caller filters out.
     */
    private static List<String> collectOverlappingViews(View view) {
        if (null == view || view.getVisibility() != View.VISIBLE) {
            return null;
        }

        Rect selfRect = new Rect();
        if (!view.getGlobalVisibleRect(selfRect)) {
            return null;
        }
        absoluteRect(selfRect);

        List<String> descs = new ArrayList<>();
        ViewGroup parent;
        View child;
        Rect childRect;
        while (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
            if (View.VISIBLE != parent.getVisibility()) {
                return null;
            }
            int idx = indexOfChild(view, parent);
            for (int i = idx + 1; i < parent.getChildCount(); i++) {
                child = parent.getChildAt(i);
                childRect = new Rect();
                child.getGlobalVisibleRect(childRect);
                absoluteRect(childRect);
                if (Rect.intersects(selfRect, childRect)) {
                    descs.add(describeView(child));
                }
            }
            view = parent;
        }
        return descs;
    }

    /**
     * Returns the first value other than VISIBLE found from the view upward, so an INVISIBLE view
     * under a GONE parent reports INVISIBLE; a null view gives GONE.
     */
    public static int getEffectiveVisibility(View view) {
        if (null == view) {
            return View.GONE;
        }

        if (View.VISIBLE != view.getVisibility()) {
            return view.getVisibility();
        }

        View parent = view;
        while (parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
            if (View.VISIBLE != parent.getVisibility()) {
                return parent.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    /**
     * True only if the view and every ViewGroup ancestor are VISIBLE; alpha and on-screen position
     * are not considered.
     */
    public static boolean isVisibleInHierarchy(View view) {
        if (null == view || view.getVisibility() != View.VISIBLE) return false;

        ViewGroup parent;
        while (view.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) view.getParent();
            if (View.VISIBLE != parent.getVisibility()) return false;
            view = parent;
        }
        return true;
    }

    /**
     * Simple class name plus alpha percent with 0 read as 100; unlike getViewPath, visibility is
     * not checked.
     */
    private static String getViewSummary(View v) {
        if (null == v) {
            return "";
        }

        return v.getClass().getSimpleName() + HexDecryptUtils.decrypt(new byte[]{-114}, 180) + (int) ((v.getAlpha() == 0 ? 1 : v.getAlpha()) * 100);
    }

    /**
     * Replaces each edge with its absolute value, e.g. (-10, 5, 40, 60) becomes (10, 5, 40, 60).
     */
    private static void absoluteRect(Rect rect) {
        if (null == rect) return;
        rect.set(Math.abs(rect.left), Math.abs(rect.top), Math.abs(rect.right), Math.abs(rect.bottom));
    }

    /**
     * Linear search by identity; returns getChildCount() when the child is absent, which leaves
     * the callers' sibling loops empty.
     */
    private static int indexOfChild(View child, ViewGroup parent) {
        int i = 0;
        while (i < parent.getChildCount() && parent.getChildAt(i) != child) {
            i++;
        }
        return i;
    }
}
