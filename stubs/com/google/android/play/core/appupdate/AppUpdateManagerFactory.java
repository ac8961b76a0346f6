// Stand-in for Play Core AppUpdateManagerFactory.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        // This ignores the context, unlike Play Core.
        return new AppUpdateManager();
    }
}
