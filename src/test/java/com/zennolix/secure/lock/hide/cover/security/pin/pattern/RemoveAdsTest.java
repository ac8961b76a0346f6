/*
 * Tests of NavigationDrawerMain's remove-ads purchase, its in-app update check and its native ads,
 * each opening the screen through NavigationDrawerMainTest.start. report pushes a result code
 * through the activity's billingClient and drains the looper. paid reads the "inapp" Paper flag
 * that success and restore both write. The purchase tests check toasts, the stored flag and the
 * restart AlertDialog. The update test calls startInAppUpdate directly with hand-made manager and
 * info objects. The ad tests feed NativeAd objects to MainNativeAdListener and to
 * NativeAdViews.populateAdViewWithAd.
 */
package com.zennolix.secure.lock.hide.cover.security.pin.pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.core.MainNativeAdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import e.c.a.a.c_2;
import e.c.a.a.f_2;
import io.paperdb.Paper;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Remove ads on the unpaid billing stand-in, a purchase reported by the test, the update check, ads that never fill. */
@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /** Play reports a purchase result to the listener the app gave its billing client. */
    private static void report(NavigationDrawerMain a, int code) {
        ((c_2) a.billingClient).d.c.a(new f_2(code), new ArrayList<>());
        // Toasts and dialogs from the result are posted to the main thread, so the looper is
        // drained before the tests look for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean paid() {
        // Reads false while nothing has been recorded.
        return Paper.book().read("inapp", false);
    }

    @Test
    public void removeAdsTapOnUnpaidBillingToastsCannotRemove() {
        NavigationDrawerMain a = NavigationDrawerMainTest.start(true);
        // The inlined connect finds no Play Store and reports BILLING_UNAVAILABLE (3) to its listener.
        assertTrue(ShadowToast.showedToast("3"));
        // The icon stays enabled while nothing is paid. Tapping it only toasts: nothing is stored
        // and no screen opens.
        assertTrue(a.removeAdsIcon.isEnabled());
        a.removeAdsIcon.performClick();
        assertEquals("Cannot Remove ads", ShadowToast.getTextOfLatestToast());
        assertFalse(paid());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void purchaseStoresInappAndRestartDialogCancelCloses() {
        NavigationDrawerMain a = NavigationDrawerMainTest.start(true);
        // Code 0 toasts success, records "inapp" and shows the restart dialog.
        report(a, 0);
        assertEquals("Successfully Remove ads", ShadowToast.getTextOfLatestToast());
        assertTrue(paid());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Restart Required..!!", shadowOf(dialog).getTitle().toString());
        assertEquals("In order to use app without ads, you need to restart your app.", shadowOf(dialog).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancel only dismisses the dialog; the activity keeps running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(a.isFinishing());

        a.removeAdsIcon.performClick();
        // After a purchase the icon tap answers with this toast; the test matches four dots here.
        assertEquals("Already Purchased....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoredPurchaseRestartReopensCreatPassAndOwnedIsNotAskedAgain() {
        NavigationDrawerMain a = NavigationDrawerMainTest.start(true);
        // Code 7 counts as a restore: "inapp" is recorded and the same restart dialog appears.
        report(a, 7);
        assertEquals("Purchases Restored...", ShadowToast.getTextOfLatestToast());
        assertTrue(paid());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restart", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatPass.class.getName(), restart.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, with no other flags set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags());
        assertTrue(a.isFinishing());

        // Owned again once recorded: told so, and no second dialog.
        report(a, 7);
        assertEquals("Already Purchased...", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the first one, so a second owned result shows no new dialog.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void failedPurchaseCodesToastTheirErrorAndRecordNothing() {
        NavigationDrawerMain a = NavigationDrawerMainTest.start(true);
        // Codes and expected toasts pair by index. For example, -1 gives "Service
        // Disconnected..!", and both 6 and 4 give "Billing Error..!". None of them records "inapp"
        // or opens a dialog.
        int[] codes = {3, 6, -1, -3, 2, 1, 4};
        String[] texts = {"Billing Unavailable..!", "Billing Error..!", "Service Disconnected..!",
                "Service Timeout..!", "Service Unavailable..!", "Billing not Completed..!", "Billing Error..!"};
        for (int i = 0; i < codes.length; i++) {
            report(a, codes[i]);
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(paid());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void recordedPurchaseDisablesRemoveAdsOnNextStart() {
        report(NavigationDrawerMainTest.start(true), 0);
        // The toasts from the first start are cleared, so the absence of "3" below reflects only
        // the second start.
        ShadowToast.reset();
        NavigationDrawerMain next = NavigationDrawerMainTest.start(true);
        // Once "inapp" is stored, the next start disables the icon and leaves billingClient null.
        assertFalse(next.removeAdsIcon.isEnabled());
        // No billing client is made, so no setup result is toasted.
        assertNull(next.billingClient);
        assertFalse(ShadowToast.showedToast("3"));
    }

    @Test
    public void updateCheckStartsAFlowOnlyForAnAllowedUpdate() {
        // Opened with usage access denied.
        NavigationDrawerMain a = NavigationDrawerMainTest.start(false);
        // The Play Core stand-in reports no update: nothing is started at onCreate or onResume.
        assertNull(shadowOf(a).getNextStartedActivity());

        // A one-element array lets the anonymous manager count flows, since a local int could not
        // be changed from inside it.
        int[] flows = new int[1];
        AppUpdateManager manager = new AppUpdateManager() {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, android.app.Activity activity, int requestCode) {
                // Only a flexible flow with request code 101 is accepted.
                assertEquals(AppUpdateType.FLEXIBLE, type);
                assertEquals(101, requestCode);
                flows[0]++;
                return true;
            }
        };
        // Three cases: no update but allowed starts nothing; an update whose type is not allowed
        // (isUpdateTypeAllowed not overridden) starts nothing; only available plus allowed starts
        // one flow.
        a.startInAppUpdate(manager, new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE) {
            @Override
            public boolean isUpdateTypeAllowed(int type) {
                return true;
            }
        });
        a.startInAppUpdate(manager, new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE));
        assertEquals(0, flows[0]);
        a.startInAppUpdate(manager, new AppUpdateInfo(UpdateAvailability.UPDATE_AVAILABLE) {
            @Override
            public boolean isUpdateTypeAllowed(int type) {
                return true;
            }
        });
        assertEquals(1, flows[0]);
    }

    @Test
    public void searchAdFailsSoItsFallbackShows() {
        NavigationDrawerMain a = NavigationDrawerMainTest.start(true);
        a.searchIcon.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchend).getVisibility());
        // Once the looper runs, the search ad fails to load: its slot is hidden and the fb_main4
        // view shows in its place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.findViewById(R.id.nativead4).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fb_main4).getVisibility());
    }

    /** An ad with a headline and a call to action only. */
    private static NativeAd ad(String headline, Drawable media, int[] destroyed) {
        // Body and icon are null so the view must hide them. The media is wrapped in a lambda only
        // when a drawable is given. destroy counts calls in the shared array.
        return new NativeAd() {
            public String getHeadline() { return headline; }
            public String getBody() { return null; }
            public String getCallToAction() { return "Install"; }
            public Image getIcon() { return null; }
            public MediaContent getMediaContent() { return media == null ? null : () -> media; }
            public void destroy() { destroyed[0]++; }
        };
    }

    @Test
    public void nativeAdFillShowsPresentAssetsAndHidesMissingOnes() {
        NavigationDrawerMain a = NavigationDrawerMainTest.start(true);
        a.searchIcon.performClick();
        int[] destroyed = new int[1];
        MainNativeAdListener listener = new MainNativeAdListener(a);
        listener.onNativeAdLoaded(ad("First", null, destroyed));
        listener.onNativeAdLoaded(ad("Second", null, destroyed));
        // A second loaded ad destroys the first: two loads, one destroy, one view in the frame.
        assertEquals(1, destroyed[0]);
        ViewGroup frame = a.findViewById(R.id.fl_adplaceholder4);
        assertEquals(1, frame.getChildCount());
        NativeAdView view = (NativeAdView) frame.getChildAt(0);
        TextView headline = view.findViewById(R.id.ad_headline);
        assertSame(headline, view.getHeadlineView());
        assertEquals("Second", headline.getText().toString());
        assertEquals(View.VISIBLE, headline.getVisibility());
        assertEquals("Install", ((TextView) view.getCallToActionView()).getText().toString());
        // Assets the ad lacks, body and icon here, are set to GONE.
        assertEquals(View.GONE, view.findViewById(R.id.ad_body).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ad_app_icon).getVisibility());

        // populateAdViewWithAd on the layout with media: the media shows, the missing headline hides.
        NativeAdView withMedia = (NativeAdView) a.getLayoutInflater().inflate(R.layout.nativeadd190, null);
        // The nativeadd190 layout has a media view. A ColorDrawable is given as media and the
        // headline is null.
        app.util.NativeAdViews.populateAdViewWithAd(ad(null, new ColorDrawable(0xff00ff00), destroyed), withMedia);
        assertSame(withMedia.findViewById(R.id.ad_media), withMedia.getMediaView());
        assertEquals(View.VISIBLE, withMedia.getMediaView().getVisibility());
        // The drawable shows as one child inside the media view.
        assertEquals(1, withMedia.getMediaView().getChildCount());
        assertEquals(View.GONE, withMedia.getHeadlineView().getVisibility());
    }
}
