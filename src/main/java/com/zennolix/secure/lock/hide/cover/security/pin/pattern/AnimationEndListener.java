/*
 * Listener for the status layout's fade-in. Only onAnimationEnd acts: it hides the layout, then
 * starts the fade-out on it.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** When the status flash has faded in, hides it and plays the fade-out. */
public class AnimationEndListener implements Animation.AnimationListener {

    public final NavigationDrawerMain navigationDrawer;

    public AnimationEndListener(NavigationDrawerMain navigationDrawer) {
        this.navigationDrawer = navigationDrawer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout is set GONE before the fade-out starts, and the fade-out still plays on the
        // hidden view.
        navigationDrawer.successStatusLayout.setVisibility(View.GONE);
        // The fade-out is loaded fresh from resources each time.
        navigationDrawer.successStatusLayout.startAnimation(AnimationUtils.loadAnimation(navigationDrawer, R.anim.fadeout));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
