/*
 * Keeps one integer value fixed at construction, plus a text and a type that stay null and 0 until
 * their setters are called.
 */
package com.vivo.ad.model;

/** One extra setting of an ad. */
public class AdExtraItem {
    private final int value;

    public AdExtraItem(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private String text;
    private int type;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
