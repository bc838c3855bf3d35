/*
 * Drives HomeActivity, and the screens it opens, under Robolectric against a test backend whose
 * JSON body each test sets through serve. Every test starts from an empty match_table and a home
 * screen built while the backend serves an empty object. Each test then acts through menu clicks,
 * drawer items, tile clicks and back presses, and checks the resulting grids, dialogs, toasts and
 * started intents. Work queued on the main looper runs only when a test idles it, which lets the
 * tests check what happens both before and after that work.
 */
package com.tormero.crictez.live.streaming;

import static com.tormero.crictez.live.streaming.TestBackend.find;
import static com.tormero.crictez.live.streaming.TestBackend.match;
import static com.tormero.crictez.live.streaming.TestBackend.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;

import common.Moreapp.adapter.config.SettingsPreferences;
import common.Moreapp.manager.MatchLiveParser;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The body is set before the activity is built, so anything the home screen fetches while
        // it is created sees an empty object. Clearing match_table keeps rows from an earlier test
        // out of the grid.
        serve("{}");
        MatchLiveParser.deleteMatchTable(RuntimeEnvironment.getApplication());
        home = Robolectric.setupActivity(HomeActivity.class);
    }

    private void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so delayed tasks
        // stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private RecyclerView grid() {
        return home.findViewById(R.id.recycler_view);
    }

    private void refresh(String matches) throws Exception {
        // The matches are placed inside the CricTez array, and an empty string serves an empty
        // array. The looper is idled so that the refresh has finished before the caller checks the
        // grid.
        serve("{\"CricTez\":[" + matches + "]}");
        shadowOf(home).clickMenuItem(R.id.menu_refresh);
        idle();
    }

    private String tileTitle(int position) {
        RecyclerView grid = grid();
        // Measuring and laying out the grid in a 1000 by 2000 area makes it create and bind view
        // holders. Without that, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void opensWithToolbarDrawerAndEmptyGrid() {
        assertNotNull(home.getSupportActionBar());
        assertNotNull(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_pp));
        // With no matches the empty-state view is visible and the grid is hidden. No dialog opens,
        // because the default environment has a network.
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_app_found).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsTheInternetDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before building a second activity means that activity starts
        // with no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.setupActivity(HomeActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.ok), ((Button) dialog.findViewById(android.R.id.button2)).getText());
    }

    @Test
    public void refreshShowsTheServedMatchesAndKeepsThemWhenNoneAreServed() throws Exception {
        refresh(match("1", "India vs Australia", "2026-12-17 09:00:00") + ","
                + match("2", "England vs Pakistan", "2026-12-17 10:00:00"));
        assertEquals(2, grid().getAdapter().getItemCount());
        assertEquals("England vs Pakistan", tileTitle(1));
        assertEquals(View.GONE, home.findViewById(R.id.no_app_found).getVisibility());

        // A second refresh that serves one match replaces the grid: match 2 is gone and match 1
        // shows its new title.
        refresh(match("1", "India vs Australia, 2nd Test", "2026-12-17 11:00:00"));
        assertEquals(1, grid().getAdapter().getItemCount());
        assertEquals("India vs Australia, 2nd Test", tileTitle(0));
        // After two refreshes the grid still has one decoration, so the offset is not added again
        // on each load.
        assertEquals(1, grid().getItemDecorationCount());

        // An empty served array keeps the stored match instead of clearing the grid.
        refresh("");
        assertEquals(1, grid().getAdapter().getItemCount());
    }

    @Test
    public void matchClickOpensItsDetailAfterTheAdAndPlaysIt() throws Exception {
        refresh(match("1", "India vs Australia", "2026-12-17 09:00:00") + ","
                + match("2", "England vs Pakistan", "2026-12-17 10:00:00"));
        tileTitle(1);
        // The click starts nothing at once. The detail intent appears only after the looper runs
        // its queued work.
        grid().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        Intent detailIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(SingleDetaisActivity.class.getName(), detailIntent.getComponent().getClassName());

        SingleDetaisActivity detail = Robolectric.buildActivity(SingleDetaisActivity.class, detailIntent).setup().get();
        assertEquals("England vs Pakistan", ((TextView) detail.findViewById(R.id.title)).getText());
        detail.findViewById(R.id.play_button).performClick();
        Intent playIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("http://127.0.0.1/2.m3u8", playIntent.getStringExtra("action.EXTRA_VIDEO_URL"));

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, playIntent).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("http://127.0.0.1/2.m3u8", shadowOf(video).getVideoPath());
        Dialog buffering = ShadowDialog.getLatestDialog();
        assertTrue(buffering.isShowing());
        // Calling the prepared listener directly, with no media player, closes the buffering
        // dialog and starts playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(buffering.isShowing());
        assertTrue(video.isPlaying());
    }

    @Test
    public void playerShowsTheToastForAnEmptyUrlAndAPlaybackError() {
        // A null URL extra on its own makes the player show the empty_video_url toast during
        // setup.
        Robolectric.buildActivity(PlayVideoActivity.class, new Intent().putExtra("action.EXTRA_VIDEO_URL", (String) null)).setup();
        assertEquals(home.getString(R.string.empty_video_url), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();

        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent().putExtra("action.EXTRA_VIDEO_URL", "http://127.0.0.1/1.m3u8")).setup().get();
        // Calling the error listener directly shows the same toast as a missing URL.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals(home.getString(R.string.empty_video_url), ShadowToast.getTextOfLatestToast());
    }

    private Intent pickDrawerItem(int id) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Opening the drawer without animation puts it straight into the open state, so the item's
        // action is what closes it.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        // Advancing the looper clock by one second lets the drawer's timed close work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the frame that ends the closing slide
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null when the picked item started no activity.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void drawerItemsStartTheirScreensAndClose() {
        assertEquals("market://details?id=com.tormero.crictez.live.streaming",
                pickDrawerItem(R.id.nav_rate_us).getDataString());
        assertEquals("mailto:feedback@app-support.example", pickDrawerItem(R.id.nav_feedback).getDataString());
        assertTrue(pickDrawerItem(R.id.nav_pp).getDataString().startsWith("https://privacy-policy.example/"));
        // The about item starts no activity and shows a dialog instead.
        assertNull(pickDrawerItem(R.id.nav_about));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Intent helper = pickDrawerItem(R.id.nav_how_to);
        // how_to finishes the home screen after starting the helper, and the helper's start button
        // leads back home.
        assertTrue(home.isFinishing());
        HelperScreenActivity helperScreen = Robolectric.buildActivity(HelperScreenActivity.class, helper).setup().get();
        helperScreen.findViewById(R.id.start_button).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(helperScreen).getNextStartedActivity().getComponent().getClassName());
    }

    private ViewGroup banner(Activity activity) {
        return activity.findViewById(R.id.bottom_ads_view);
    }

    @Test
    public void removeAdsLeavesTheAppUnpaid() {
        // With PlayBilling's answer not set to OK, nothing starts, the home banner stays, and
        // nav_remove_ads stays visible.
        assertNull(pickDrawerItem(R.id.nav_remove_ads));
        assertNotNull(find(banner(home), AdView.class));
        assertTrue(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_remove_ads).isVisible());
    }

    @Test
    public void aPaidRemoveAdsPurchaseDropsTheBannersAndTheMenuItem() throws Exception {
        // The static field answer is set to OK through reflection, so the purchase listener
        // receives OK.
        Field answer = billing.PlayBilling.class.getDeclaredField("answer");
        answer.setAccessible(true);
        answer.setInt(null, billing.PlayBilling.OK);
        try {
            // A player opened before the purchase has its own banner, which must also go when the
            // broadcast arrives.
            PlayVideoActivity player = Robolectric.setupActivity(PlayVideoActivity.class);
            assertNotNull(find(banner(player), AdView.class));
            pickDrawerItem(R.id.nav_remove_ads);
            assertNull(find(banner(home), AdView.class));
            assertNull(find(banner(player), AdView.class));
            assertFalse(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_remove_ads).isVisible());

            refresh(match("1", "India vs Australia", "2026-12-17 09:00:00"));
            tileTitle(0);
            grid().findViewHolderForAdapterPosition(0).itemView.performClick();
            // With ads removed, the tap starts the detail at once, without idling the looper.
            assertNotNull(shadowOf(home).getNextStartedActivity());
        } finally {
            // Setting USER_CANCELED again in finally keeps the static answer from turning later
            // tests into paid runs.
            answer.setInt(null, billing.PlayBilling.USER_CANCELED);
        }
    }

    @Test
    public void backShowsTheRateDialogAndAHighRatingGoesToTheStoreThenBackExits() {
        // The first back press opens the rate dialog fragment instead of leaving, because rating
        // is still on.
        home.onBackPressed();
        idle();
        Dialog rateDialog = ((DialogFragment) home.getFragmentManager().findFragmentByTag("custom-dialog")).getDialog();
        View rate = find(rateDialog.getWindow().getDecorView(), Button.class);
        assertEquals("Rate", ((Button) rate).getText());
        rate.performClick();
        assertEquals("market://details?id=com.tormero.crictez.live.streaming",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Tapping Rate opens the store page and switches the rate flag off, so the next back press
        // finishes the activity.
        assertFalse(SettingsPreferences.isRateAppOn(home));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
