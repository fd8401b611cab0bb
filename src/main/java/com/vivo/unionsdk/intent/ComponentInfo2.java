package com.vivo.unionsdk.intent;

/** A named manifest entry (service, provider, library, meta-data). */
public class ComponentInfo2 {
    private final String name;

    public ComponentInfo2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
