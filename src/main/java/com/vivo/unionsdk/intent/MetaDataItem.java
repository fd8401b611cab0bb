package com.vivo.unionsdk.intent;

/** A meta-data entry that the SDK's manifest config asks for, with its expected value. */
public class MetaDataItem extends ComponentInfo2 {
    private final String value;

    public MetaDataItem(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
