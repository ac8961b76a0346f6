// Stand-in for AppLovin's internal logger (shrunk name com.applovin.impl.sdk.w): b(tag, message) logs.
package com.applovin.impl.sdk;

import android.util.Log;

public class w {
    public void b(String tag, String message) {
        Log.d(tag, message);
    }
}
