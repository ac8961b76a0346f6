// Stand-in for Play Core ReviewManagerFactory.
package com.google.android.play.core.review;

import android.content.Context;

public final class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        // This keeps only the package name, unlike Play Core.
        return new ReviewManager(context.getPackageName());
    }
}
