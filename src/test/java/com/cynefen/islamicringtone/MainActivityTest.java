/*
 * Drives MainActivity on the Robolectric host through start-up, the tabs, the drawer items, the
 * storage permission flow and the back-key exit dialog. Each test builds the activity fully, acts
 * on views, menu items or dialog buttons, and then checks the screens, started intents, toasts and
 * player that result. MainActivity.myMP_RV is a static player that outlives any one activity, so
 * setUp clears it, and the tests read null as meaning no tone is loaded.
 */
package com.cynefen.islamicringtone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store page that share, rate and the exit dialog's neutral button are expected to use.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.cynefen.islamicringtone";

    @Before
    public void setUp() {
        // Every media source gets a 1000 ms length so the host player can prepare the tones.
        // Clearing the static player stops a tone from carrying over between tests.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity.myMP_RV = null;
    }

    private MainActivity start() {
        // setup() drives create, start, resume and visible, so the tabs and the first list exist
        // when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host draws no frames, so the drawer's slide is stepped here as drawing would step it. */
    private void settle(DrawerLayout drawer) {
        // 40 steps of 16 ms move the clock 640 ms, and each computeScroll advances the drawer's
        // slide as a drawn frame would. Drawer state is read only after this.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    private AlertDialog latestDialog() {
        // Throws ClassCastException if the last dialog shown is not an androidx AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String title(AlertDialog dialog) {
        // A dialog without appcompat's alertTitle view makes this throw NullPointerException.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private void press(AlertDialog dialog, int button) {
        // Idling after the click lets the listener and any dismissal run before the caller
        // asserts.
        dialog.getButton(button).performClick();
        idle();
    }

    /** The page in front: only it is resumed. */
    private Fragment shownPage(MainActivity activity) {
        // Keeps the last resumed fragment. Since the pager resumes only its current page, this is
        // that page, or null if none is resumed.
        Fragment shown = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isResumed()) shown = page;
        }
        return shown;
    }

    private void playFirstIslamicTone(MainActivity activity) {
        // Leaves a tone playing in the shared static player so the caller can watch it be
        // released.
        RecyclerView list = activity.findViewById(R.id.FrIslamicRing_RV);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_play_cv).performClick();
        assertTrue(MainActivity.myMP_RV.isPlaying());
    }

    @Test
    public void startShowsActionBarDrawerBannerTabsAndFirstList() {
        MainActivity activity = start();

        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.findViewById(R.id.banner_ads) instanceof AdView);
        TabLayout tabs = activity.findViewById(R.id.my_tab_layout);
        // There are three tabs, one per pager page, and each label holds a newline so it wraps.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Islamic\nRingtone", tabs.getTabAt(0).getText());
        assertEquals("Other\nRingtone", tabs.getTabAt(1).getText());
        assertEquals("HD\nWallpaper", tabs.getTabAt(2).getText());
        ViewPager pager = activity.findViewById(R.id.my_view_pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shownPage(activity) instanceof IslamicRingFr);
        RecyclerView list = activity.findViewById(R.id.FrIslamicRing_RV);
        // The count covers every row, but only row 0 is read because it is surely laid out.
        assertEquals(58, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_ring_cv);
        assertEquals("Islamic Ringtone 01", first.getText().toString());

        DrawerLayout drawer = activity.findViewById(R.id.ma_drawerlayout);
        // The home item toggles the drawer, opening it on the first press and closing it on the
        // second.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(activity).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startAsksForStorageAndTheAnswerShowsAToast() {
        MainActivity activity = start();

        // The activity asks for storage during start, so the request is already recorded here.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // Results are fed back by hand with the recorded request code, as the system would answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("permission granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        // An interrupted request comes back with no results.
        ShadowToast.reset();
        // After the reset, this shows that empty arrays alone produce the denial toast.
        activity.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterAnEarlierDenialTheReasonComesFirstAndOkAsksAgain() {
        // Setting the rationale flag before start makes the activity explain first instead of
        // requesting, as the null request confirms.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        MainActivity activity = start();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        AlertDialog dialog = latestDialog();
        assertEquals("Please grant permission", title(dialog));
        // The positive button makes the request that start held back.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void tabsAndSwipesMoveTogetherAndLeavingATabReleasesThePlayer() {
        MainActivity activity = start();
        TabLayout tabs = activity.findViewById(R.id.my_tab_layout);
        ViewPager pager = activity.findViewById(R.id.my_view_pager);

        // A tone is started so that leaving the page can be seen to null the player.
        playFirstIslamicTone(activity);
        // Selecting a tab moves the pager at once, without any idling.
        tabs.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(shownPage(activity) instanceof WallpaperFr);
        assertNull(MainActivity.myMP_RV);

        // Here the pager leads and the tab follows. The idle lets the first list lay out before a
        // row is tapped.
        pager.setCurrentItem(0);
        idle();
        assertEquals(0, tabs.getSelectedTabPosition());
        playFirstIslamicTone(activity);
        // Moving only to the neighbouring page also releases the player, so the release follows
        // from leaving the page.
        pager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertTrue(shownPage(activity) instanceof OtherRingFr);
        assertNull(MainActivity.myMP_RV);
    }

    @Test
    public void drawerShareRateAndMoreAppsOfferTheirLinksAndCloseTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.ma_drawerlayout);
        NavigationView menu = activity.findViewById(R.id.ma_nav_view);

        // Opened without animation, so the drawer is fully open at once and only closing needs
        // settling.
        drawer.openDrawer(GravityCompat.START, false);
        menu.getMenu().performIdentifierAction(R.id.share_app, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity takes the oldest unread intent off the queue, so each action's
        // intent is read in firing order.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));

        menu.getMenu().performIdentifierAction(R.id.rate_app, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE_PAGE), rate.getData());

        menu.getMenu().performIdentifierAction(R.id.more_app, 0);
        // Activity checks are still off, so the host starts the market intent with no store app
        // present.
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Without a store app, the market link finds no taker and the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Publisher"));
        // A browser entry is registered for exactly the web intent, so that intent resolves while
        // the market one does not.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, startActivity throws ActivityNotFoundException for the unresolved market
        // intent, and the activity falls back to the web page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.getMenu().performIdentifierAction(R.id.more_app, 0);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void drawerAboutUsAndPrivacyPolicyOpenTheirScreensWhoseUpCloses() {
        MainActivity activity = start();
        NavigationView menu = activity.findViewById(R.id.ma_nav_view);

        menu.getMenu().performIdentifierAction(R.id.about_us, 0);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The started intent is replayed into a new activity because the host never launches it.
        AboutUsActivity aboutScreen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The content frame's first child is the layout root, and its first child is expected to
        // show the app name.
        ViewGroup aboutPage = (ViewGroup) ((ViewGroup) aboutScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Islamic Ringtone", ((TextView) aboutPage.getChildAt(0)).getText().toString());
        shadowOf(aboutScreen).clickMenuItem(android.R.id.home);
        assertTrue(aboutScreen.isFinishing());

        menu.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        PrivacyPolicyActivity policyScreen = Robolectric.buildActivity(PrivacyPolicyActivity.class, policy).setup().get();
        WebView page = policyScreen.findViewById(R.id.wv_p_policy);
        // getLastLoadedUrl reports what loadUrl was given; the host's WebView fetches nothing.
        assertEquals("https://sites.google.com/view/example-privacy/home", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        shadowOf(policyScreen).clickMenuItem(android.R.id.home);
        assertTrue(policyScreen.isFinishing());
    }

    @Test
    public void drawerDisclaimerShowsItsDialogWhoseOkClosesIt() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.ma_drawerlayout);
        drawer.openDrawer(GravityCompat.START, false);

        ((NavigationView) activity.findViewById(R.id.ma_nav_view)).getMenu().performIdentifierAction(R.id.app_disclaimer, 0);
        // Picking the item is expected to start closing the drawer and to show the dialog.
        // Settling finishes the close.
        settle(drawer);

        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        AlertDialog dialog = latestDialog();
        assertEquals("Disclaimer...", title(dialog));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenAsksBeforeExiting() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.ma_drawerlayout);
        drawer.openDrawer(GravityCompat.START, false);
        // Clearing recorded dialogs lets the null check prove that the first back press showed
        // none.
        ShadowDialog.reset();

        // With the drawer open, back only closes it.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Exit Notification...", title(exit));
        // No keeps the activity alive and answers with a toast.
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("You Tap Over No", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The neutral button opens the store page instead of exiting.
        press(latestDialog(), AlertDialog.BUTTON_NEUTRAL);
        assertEquals(Uri.parse(STORE_PAGE), shadowOf(activity).getNextStartedActivity().getData());

        // Exiting with a tone playing must release the shared player as well as finish the
        // activity.
        playFirstIslamicTone(activity);
        activity.onBackPressed();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(MainActivity.myMP_RV);
        assertTrue(activity.isFinishing());
    }
}
