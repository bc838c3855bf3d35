/*
 * Points the app at a local backend through two system properties and makes AsyncTask work run
 * synchronously. It then builds HomeActivity and prints its visible screen text before and after a
 * refresh click. show and showTexts walk the view tree depth first and print only what a user
 * could see.
 */
package com.tormero.crictez.live.streaming;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.StandInBackend;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start in its host (see README): the stand-in backend on loopback serving
 * stubs/backend.json, then HomeActivity under Robolectric. It prints what the home screen shows,
 * taps refresh and prints it again. With -Doffline=true the app starts with no network.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInBackend backend = new StandInBackend(Paths.get("stubs", "backend.json"));
        String url = backend.start();
        // Both API properties point at the one backend, and they must be set before the activity
        // is built.
        System.setProperty("crictez.match_api", url);
        System.setProperty("crictez.sync_api", url);
        // Running each AsyncTask body inline on the calling thread lets the refresh's background
        // load finish before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }

        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        show("Home screen", home);
        shadowOf(home).clickMenuItem(R.id.menu_refresh);
        shadowOf(Looper.getMainLooper()).idle();
        show("After refresh", home);
        backend.stop();
    }

    private static void show(String heading, HomeActivity home) {
        System.out.println("== " + heading);
        showTexts(home.getWindow().getDecorView());
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder("  drawer:");
        for (int i = 0; i < drawer.size(); i++) {
            // Only visible items are listed, each in brackets after the drawer label.
            if (drawer.getItem(i).isVisible()) {
                items.append(" [").append(drawer.getItem(i).getTitle()).append("]");
            }
        }
        System.out.println(items);
        // Only the latest dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            showTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void showTexts(View view) {
        // A view that is not shown hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextView subclasses, so their labels print too. Empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        // The loop condition also guards the cast, so a leaf view runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            showTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
