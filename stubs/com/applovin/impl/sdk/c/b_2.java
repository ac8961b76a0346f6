// Stand-in for AppLovin's internal setting key with a default (shrunk name com.applovin.impl.sdk.c.b_2).
package com.applovin.impl.sdk.c;

public class b_2 {
    public final String name;
    public final long defaultValue;

    private b_2(String name, long defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public static b_2 a(String name, long defaultValue) {
        return new b_2(name, defaultValue);
    }
}
