/*
 * Mutable record of one ad click, filled by chained calls. create sets the touch points, the tap
 * flag and the click area, and each set or with method stores one value and returns this same
 * instance, as in create(...).setArea(3).setJump(true). The fields are public, so callers may also
 * read or assign them directly. Until set, numbers stay 0, flags false and references null.
 */
package com.vivo.mobilead.model;

import android.view.View;

/** Facts of one ad click; limit is the most clicks allowed, -1 when no limit is set. */
public class AdClickInfo {
    /**
     * The only field that starts at something other than its default: -1, so a reader can tell an
     * unset limit from a limit of 0.
     */
    public int limit = -1;

    /**
     * create fills both the raw and the local pair, and setRawX and setRawY can later replace the
     * raw pair without touching the local one.
     */
    public int rawX;
    public int rawY;
    public int localX;
    public int localY;
    /** Whether the click came from a real tap on the widget (not a slide or shake). */
    public boolean clickFlag;
    /**
     * Set by create and replaceable through setClickArea; it is null when create received null.
     */
    public RequestMethod.ClickArea clickArea;
    /** The click area number of the clicked view (NativeManager.getArea). */
    public int area;
    /** Whether the clicked view leads to the ad's jump (NativeManager.handlerJump). */
    public boolean jump;
    /**
     * Set only through withMode, withPrimaryValue and withSecondaryValue, which store the value as
     * given and return this.
     */
    public int mode;
    public double primaryValue;
    public double secondaryValue;
    /**
     * The clicked view is held strongly, so an instance kept after the click also keeps that view
     * and its context reachable.
     */
    public View view;
    public String viewPath;
    public int viewAlpha;
    public String viewAlphaText;
    public String viewCoordinate;
    public String clickCoordinate;

    /**
     * Starts a fresh instance; every field not passed here keeps its default, including limit at
     * -1.
     */
    public static AdClickInfo create(int rawX, int rawY, int localX, int localY, boolean clickFlag,
            RequestMethod.ClickArea clickArea) {
        AdClickInfo info = new AdClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.localX = localX;
        info.localY = localY;
        info.clickFlag = clickFlag;
        info.clickArea = clickArea;
        return info;
    }

    public AdClickInfo setJump(boolean jump) {
        this.jump = jump;
        return this;
    }

    public AdClickInfo setArea(int area) {
        this.area = area;
        return this;
    }

    public AdClickInfo setRawX(int rawX) {
        this.rawX = rawX;
        return this;
    }

    public AdClickInfo setRawY(int rawY) {
        this.rawY = rawY;
        return this;
    }

    public AdClickInfo withView(View view) {
        this.view = view;
        return this;
    }

    public AdClickInfo withMode(int mode) {
        this.mode = mode;
        return this;
    }

    public AdClickInfo withPrimaryValue(double value) {
        this.primaryValue = value;
        return this;
    }

    public AdClickInfo withSecondaryValue(double value) {
        this.secondaryValue = value;
        return this;
    }

    /** The style of the ad view that was clicked. */
    public int styleType;

    public AdClickInfo setStyleType(int styleType) {
        this.styleType = styleType;
        return this;
    }

    public boolean autoClick;

    public AdClickInfo setAutoClick(boolean autoClick) {
        this.autoClick = autoClick;
        return this;
    }

    public boolean endCardClick;

    public AdClickInfo setEndCardClick(boolean endCardClick) {
        this.endCardClick = endCardClick;
        return this;
    }

    /**
     * sourceId, adId, posId and adToken are stored as given, null included, with no check made
     * here.
     */
    public String sourceId;

    public AdClickInfo setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public String adId;

    public AdClickInfo setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    /**
     * The BackUrlInfo passed in is stored as the same object, and its fields are final.
     */
    public BackUrlInfo backUrlInfo;

    public AdClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }

    /**
     * positionX and positionY, like clickRatioX and clickRatioY, are doubles stored unchanged;
     * nothing here clamps a ratio to 0..1 or ties it to the pixel coordinates.
     */
    public double positionX;

    public AdClickInfo setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    public double positionY;

    public AdClickInfo setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    public int actionType;

    public AdClickInfo setActionType(int actionType) {
        this.actionType = actionType;
        return this;
    }

    public int buttonType;

    public AdClickInfo setButtonType(int buttonType) {
        this.buttonType = buttonType;
        return this;
    }

    public int triggerType;

    public AdClickInfo setTriggerType(int triggerType) {
        this.triggerType = triggerType;
        return this;
    }

    public int adFlag;

    public AdClickInfo setAdFlag(int adFlag) {
        this.adFlag = adFlag;
        return this;
    }

    public String posId;

    public AdClickInfo setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public String adToken;

    public AdClickInfo setAdToken(String adToken) {
        this.adToken = adToken;
        return this;
    }

    public int sourceType;

    public AdClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public int sceneType;

    public AdClickInfo setSceneType(int sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    /**
     * realClick, autoClick and autoJump are independent flags, and setting one never changes the
     * clickFlag given to create.
     */
    public boolean realClick;

    public AdClickInfo setRealClick(boolean realClick) {
        this.realClick = realClick;
        return this;
    }

    public int runStatus;

    public AdClickInfo setRunStatus(int runStatus) {
        this.runStatus = runStatus;
        return this;
    }

    public int clickSource;

    public AdClickInfo setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public int clickType;

    public AdClickInfo setClickType(int clickType) {
        this.clickType = clickType;
        return this;
    }

    /**
     * downRawX, downRawY, upRawX and upRawY each have a setter, unlike downX, downY, upX and upY
     * below, which are assigned directly.
     */
    public int downRawX;

    public AdClickInfo setDownRawX(int downRawX) {
        this.downRawX = downRawX;
        return this;
    }

    public int downRawY;

    public AdClickInfo setDownRawY(int downRawY) {
        this.downRawY = downRawY;
        return this;
    }

    public int upRawX;

    public AdClickInfo setUpRawX(int upRawX) {
        this.upRawX = upRawX;
        return this;
    }

    public int upRawY;

    public AdClickInfo setUpRawY(int upRawY) {
        this.upRawY = upRawY;
        return this;
    }

    public boolean autoJump;

    public AdClickInfo setAutoJump(boolean autoJump) {
        this.autoJump = autoJump;
        return this;
    }

    public double clickRatioX;

    public AdClickInfo setClickRatioX(double clickRatioX) {
        this.clickRatioX = clickRatioX;
        return this;
    }

    public double clickRatioY;

    public AdClickInfo setClickRatioY(double clickRatioY) {
        this.clickRatioY = clickRatioY;
        return this;
    }

    /**
     * Overwrites the area given to create, so the last call wins.
     */
    public AdClickInfo setClickArea(RequestMethod.ClickArea clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    /** The touch's down and up points in the view, and extra data for its reports. */
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public String reportExtra;
}
