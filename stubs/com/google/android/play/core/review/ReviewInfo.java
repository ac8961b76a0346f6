// Stand-in for Play Core ReviewInfo; none is ever handed out here.
package com.google.android.play.core.review;

public abstract class ReviewInfo {
}
