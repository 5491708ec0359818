/*
 * Robolectric tests of the main quote screen, driven through its views, public button handlers and
 * dialogs. start builds and resumes MainActivity and drains the main looper; destroy tears it down
 * after each test. The static helpers idle, text and tap are shared with ListViewMyTest. Positions
 * persist through Settings, so a test can place the list with setPosition before start. Network
 * and store presence are arranged through the shadow ConnectivityManager and PackageManager before
 * start, because the back-press and banner tests depend on them.
 */
package com.example.allquotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.allquotes.util.Settings;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The first two quotes of the list, used to recognise positions 1 and 2.
     */
    static final String FIRST = "Воображение важнее знания. — Альберт Эйнштейн";
    static final String SECOND = "Время — деньги. — Бенджамин Франклин";

    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Draining the main looper lets posted work, such as the banner's onAdLoaded, run before
        // the test reads the screen.
        idle();
        return controller.get();
    }

    @After
    public void destroy() {
        // Only tests that called start have a controller; positionSurvivesARestart calls destroy
        // itself and then starts a new activity.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the first view whose text matches the string resource; if nothing matches, get(0)
     * throws.
     */
    static void tap(Activity a, int textId) {
        ArrayList<View> views = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(views, a.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * Sets a null active network, which AppUtils.isNetworkAvailable reports as offline.
     */
    private static void noNetwork() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
    }

    /**
     * Returns the resource id the shown drawable was made from, so a test can tell which star or
     * list icon is lit.
     */
    private static int imageResource(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Feeds onFling a horizontal drag at y 100 with a velocity whose sign follows the direction;
     * for example, 300 to 100 gives -1000, a leftward swipe.
     */
    private static void fling(MainActivity a, float fromX, float toX) {
        a.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0), toX - fromX > 0 ? 1000 : -1000, 0);
    }

    /**
     * Opens the number dialog by tapping the counter, sets the picker and presses OK, idling after
     * each step so the dialog and the new quote are in place.
     */
    private static void jump(MainActivity a, int number) {
        a.findViewById(R.id.category).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void launcherOpensQuoteOne() {
        // Confirms that the manifest makes MainActivity the launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.example.allquotes");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity a = start();
        assertEquals(FIRST, text(a, R.id.quote));
        assertEquals("1 из 6000", text(a, R.id.category));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.arrow_left).getVisibility());
    }

    @Test
    public void browsesByArrowsAndFlingAndStopsAtOne() {
        MainActivity a = start();
        a.findViewById(R.id.arrow_right).performClick();
        assertEquals(SECOND, text(a, R.id.quote));
        // A leftward fling moves forward, from 2 to 3.
        fling(a, 300, 100);
        assertEquals("3 из 6000", text(a, R.id.category));
        // From 3, the rightward fling and one left arrow reach 1, and the second left arrow must
        // leave the list at 1.
        fling(a, 100, 300);
        a.findViewById(R.id.arrow_left).performClick();
        a.findViewById(R.id.arrow_left).performClick();
        assertEquals("1 из 6000", text(a, R.id.category));
        assertEquals(FIRST, text(a, R.id.quote));
    }

    @Test
    public void quote201IsTheSecondFilesFirst() {
        // At 200 quotes per file, quote 201 is the first quote of the second file.
        Settings.getInstance().setPosition(201);
        MainActivity a = start();
        assertEquals("201 из 6000", text(a, R.id.category));
        assertTrue(text(a, R.id.quote).startsWith("Пессимист"));
    }

    @Test
    public void stopsAt6000AndReportsAMissingFile() {
        // The toast must name f30, since 6000 at 200 quotes per file falls in the thirtieth file;
        // the right arrow is hidden, and buttonRefresh must not move past 6000.
        Settings.getInstance().setPosition(6000);
        MainActivity a = start();
        assertEquals("200 -- f30 - Error loading xml", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.arrow_right).getVisibility());
        a.buttonRefresh(null);
        assertEquals("6000 из 6000", text(a, R.id.category));
    }

    @Test
    public void positionSurvivesARestart() {
        // buttonRefresh moves to quote 2, which must still be shown after the activity is
        // destroyed and built again.
        MainActivity a = start();
        a.buttonRefresh(null);
        destroy();
        assertEquals(SECOND, text(start(), R.id.quote));
    }

    @Test
    public void copiesAndSharesTheQuote() {
        MainActivity a = start();
        // Copy must put the quote on the clipboard and toast the copied message; share must start
        // a plain-text SEND intent carrying the same text.
        tap(a, R.string.copy);
        ClipboardManager clipboard = a.getSystemService(ClipboardManager.class);
        assertEquals(FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(a.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
        tap(a, R.string.share);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(FIRST, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void starAddsAndRemovesAFavourite() {
        MainActivity a = start();
        // The star toggles the favourite, showing bstar_a after saving and bstar after removing;
        // f_button then opens the favourites, which end up empty.
        a.findViewById(R.id.favorite_button).performClick();
        assertEquals(R.drawable.bstar_a, imageResource(a, R.id.favorite_button));
        a.findViewById(R.id.f_button).performClick();
        assertEquals(FIRST, text(a, R.id.quote));
        a.findViewById(R.id.favorite_button).performClick();
        assertEquals(R.drawable.bstar, imageResource(a, R.id.favorite_button));
        a.findViewById(R.id.f_button).performClick();
        assertEquals(a.getString(R.string.no_favorites), text(a, R.id.quote));
    }

    @Test
    public void favouritesBrowseAndListReturnsToTheSavedPosition() {
        MainActivity a = start();
        // Quotes 1 and 2 are starred, leaving the list at 3; the favourites then read 1 of 2, and
        // the list button must return to 3.
        a.buttonFavorite(null);
        a.buttonRefresh(null);
        a.buttonFavorite(null);
        a.buttonRefresh(null);
        a.findViewById(R.id.f_button).performClick();
        assertEquals("1 из 2", text(a, R.id.category));
        assertEquals(FIRST, text(a, R.id.quote));
        assertEquals(R.drawable.star_a, imageResource(a, R.id.f_button));
        a.buttonRefresh(null);
        assertEquals(SECOND, text(a, R.id.quote));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.arrow_right).getVisibility());
        a.findViewById(R.id.list_button).performClick();
        assertEquals("3 из 6000", text(a, R.id.category));
        assertEquals(R.drawable.list_a, imageResource(a, R.id.list_button));
    }

    @Test
    public void noFavouritesEntryIsLeftAloneByCopyShareAndStar() {
        MainActivity a = start();
        // On the empty favourites entry, copy, share and star must do nothing: no clip, no started
        // activity, and the star stays unlit.
        a.buttonFavorites(null);
        assertEquals(a.getString(R.string.no_favorites), text(a, R.id.quote));
        a.buttonCopy(null);
        a.buttonShare(null);
        a.buttonFavorite(null);
        assertFalse(a.getSystemService(ClipboardManager.class).hasPrimaryClip());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(R.drawable.bstar, imageResource(a, R.id.favorite_button));
    }

    @Test
    public void jumpsForwardAndBackToTheChosenNumber() {
        MainActivity a = start();
        jump(a, 5);
        assertEquals("5 из 6000", text(a, R.id.category));
        jump(a, 3);
        assertEquals("3 из 6000", text(a, R.id.category));
    }

    @Test
    public void jumpsInFavouritesToTheOneBefore() {
        MainActivity a = start();
        // Stars quotes 1 to 3, then moves to the third favourite and jumps to the second, which
        // must be quote 2.
        for (int i = 0; i < 3; i++) {
            a.buttonFavorite(null);
            a.buttonRefresh(null);
        }
        a.buttonFavorites(null);
        a.buttonRefresh(null);
        a.buttonRefresh(null);
        assertEquals("3 из 3", text(a, R.id.category));
        jump(a, 2);
        assertEquals("2 из 3", text(a, R.id.category));
        assertEquals(SECOND, text(a, R.id.quote));
    }

    /**
     * Registers a resolver for this package's market URL, so the store intent appears to have an
     * app that can open it.
     */
    private static void storeInstalled() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.allquotes")), store);
    }

    @Test
    public void backWithANetworkAsksToRateAndOpensTheStore() {
        storeInstalled();
        MainActivity a = start();
        // With a network and a store, back shows the rate dialog, and its positive button must
        // start the store intent and finish the activity.
        a.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.allquotes", store.getDataString());
        assertTrue(a.isFinishing());
    }

    /**
     * Back must finish the activity without a dialog; one caller relies on no store being
     * registered, the other on a null network.
     */
    private void assertBackClosesWithoutAsking() {
        MainActivity a = start();
        a.onBackPressed();
        idle();
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backWithoutAStoreCloses() {
        assertBackClosesWithoutAsking();
    }

    @Test
    public void backWithoutANetworkCloses() {
        storeInstalled();
        noNetwork();
        assertBackClosesWithoutAsking();
    }

    @Test
    public void bannerIsLoadedNonPersonalisedAndRenewedOnAConfigurationChange() {
        MainActivity a = start();
        ViewGroup container = a.findViewById(R.id.adContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof AdView);
        // The test expects the non-personalised flag to be 1 once start has run.
        assertEquals(1, Settings.getInstance().getNonPersonalizedAds());
        Configuration landscape = new Configuration(a.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // After the orientation change, the same container must hold exactly one banner, a
        // different AdView from before, and stay visible.
        controller.configurationChange(landscape);
        idle();
        assertEquals(1, container.getChildCount());
        assertNotSame(banner, container.getChildAt(0));
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void withoutANetworkNoAdIsShown() {
        // Offline, the container must be hidden and hold no banner.
        noNetwork();
        MainActivity a = start();
        ViewGroup container = a.findViewById(R.id.adContainer);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
