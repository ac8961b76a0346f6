// Stand-in for AppLovin's internal setting key with a default (shrunk name com.applovin.impl.sdk.c.b_2);
// nothing reads a key back.
package com.applovin.impl.sdk.c;

public class b_2 {
    public static b_2 a(String name, long defaultValue) {
        return new b_2();
    }
}
