/*
 * Shows a two-column grid of live match items that are fetched in the background, with a
 * navigation drawer, a bottom banner, two interstitial ads and a rating prompt on back. onCreate
 * builds the views and ads, registers a receiver and starts FetchTask. The task's result reaches
 * mHomeItemList on the UI thread, and populateGridImage renders it or the empty-state text.
 * Tapping a tile goes through showListInterstitial before openMatchDetail, and the refresh menu
 * item goes through showInterstitial before a sync starts. An ACTION_SYNC broadcast restarts the
 * fetch, and a remove-ads broadcast redoes the banner and hides the drawer's remove-ads entry.
 */
package com.tormero.crictez.live.streaming;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidsx.rateme.OnRatingListener;
import com.androidsx.rateme.RateMeDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tormero.crictez.live.streaming.adapter.HomeViewAdapter;
import com.tormero.crictez.live.streaming.model.MatchLiveItem;
import com.tormero.crictez.live.streaming.util.InAppPurchaseManager;
import com.tormero.crictez.live.streaming.util.ItemOffsetDecoration;
import com.wang.avi.AVLoadingIndicatorView;

import common.Moreapp.adapter.config.AppUtils;
import common.Moreapp.adapter.config.SettingsPreferences;
import common.Moreapp.manager.Logging;
import common.Moreapp.manager.MatchLiveParser;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this in onCreate and never cleared in this class; onPostExecute, the receiver and
     * onDestroy check it before they touch views.
     */
    private Context mContext;
    /**
     * At most one fetch is tracked at a time; startFetchTask cancels the previous one before
     * replacing it, and onDestroy cancels whatever is left.
     */
    private FetchTask mFetchTask;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Null until the first successful fetch; populateGridImage treats null the same as an empty
     * list.
     */
    private ArrayList<MatchLiveItem> mHomeItemList;

    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    private RecyclerView mRecyclerView;
    private HomeViewAdapter mHomeViewAdapter;
    private AVLoadingIndicatorView loading_view;
    private TextView no_app_found;
    /**
     * There are two separate interstitials, one for the refresh item and one for tile taps, and
     * each has its own load cycle, so showing one never uses up the other's loaded ad.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAd interstitialAdList;

    /**
     * Registered in onCreate and unregistered in onDestroy; it is nulled after unregistering, so a
     * second unregister call is skipped.
     */
    private ActionBrodcastListener mActionBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        // initUI must run first, because it caches loading_view and the other views that later
        // steps use; FetchTask.onPreExecute touches loading_view synchronously inside
        // startFetchTask.
        initUI();
        initInterstitialAd();
        initListviewInterstitialAd();
        initAds();
        registerBroadcast();
        setupActionBarAndNavigationDrawer();
        startFetchTask();

        // This only warns the user; the fetch above has already started whether or not there is a
        // connection.
        checkNetworkConnection();
    }

    public void checkNetworkConnection(){

        // With no network the user gets a one-button dialog that only closes itself, and nothing
        // is retried.
        if(!isNetworkConnectionAvailable()){

            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);

            builder.setTitle(getString(R.string.internet_title));
            builder.setMessage(getString(R.string.internet_msg));

            builder.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    public boolean isNetworkConnectionAvailable(){
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no default network, so the null check is
        // needed before isConnected can report anything.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_refresh:
                // Refresh never fetches directly; the sync starts either at once or after the
                // interstitial closes.
                showInterstitial();
                break;

            default:
                break;
        }
        // Returns true for every item, including ones this switch does not handle.
        return true;
    }

    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The first ad is requested right away, so one may already be loaded by the first refresh
        // tap.
        requestNewInterstitial();
    }

    /**
     * Each call starts a fresh load; it runs at startup, after every close, and whenever a show
     * finds no loaded ad.
     */
    private void requestNewInterstitial() {
        if (interstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * There are three ways to reach startSync: the ad is loaded but ads are off, so the sync runs
     * now; the ad is not loaded, so a reload starts and the sync runs now; or the ad is loaded and
     * shown, so the sync waits for onAdClosed.
     */
    private void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // The same flag that controls banners also gates this interstitial; when it is false,
            // the loaded ad stays unused for a later tap.
            if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                interstitialAd.show();
            } else {
                startSync();
            }

        } else {
            requestNewInterstitial();
            startSync();
        }

        // Set on every call, replacing the previous listener; when the ad closes it loads the next
        // ad and runs the sync that show() deferred.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
                startSync();
            }

        });
    }

    private void startSync() {
        // Passes the same loading_view that FetchTask shows and hides.
        MatchLiveParser.startSyncLoadTask(mContext, loading_view);
    }

    private void initAds() {
        RelativeLayout bottomAdsView = findViewById(R.id.bottom_ads_view);
        // Called again by the receiver after a remove-ads purchase, so AppUtils.setAdsView can
        // redo the banner area.
        AppUtils.setAdsView(this, bottomAdsView, "YOUR_BANNER_AD_UNIT_ID");
    }

    private void initUI() {

        // Two columns. The manager is created once and reused by populateGridImage on every
        // render.
        mGridLayoutManager = new GridLayoutManager(mContext, 2);

        loading_view = findViewById(R.id.loading_view);
        no_app_found = findViewById(R.id.no_app_found);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mRecyclerView = findViewById(R.id.recycler_view);

        // Hidden here and shown again by FetchTask.onPreExecute, which runs on the UI thread as
        // soon as execute() is called.
        loading_view.setVisibility(View.GONE);
    }

    private void setupActionBarAndNavigationDrawer() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        toggle.syncState();

        mNavigationView = findViewById(R.id.nav_view);
        mNavigationView.setNavigationItemSelectedListener(this);

        // The remove-ads entry is visible only while ads are on; the receiver hides it again after
        // a purchase.
        if (AppUtils.isBannerAdsNeedToShow(mContext)) {
            mNavigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(true);
        } else {
            mNavigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        switch (id) {

            case R.id.nav_how_to:
                startActivity(new Intent(HomeActivity.this, HelperScreenActivity.class));
                // finish() takes this screen off the back stack, so going back from the help
                // screen does not return to this instance.
                finish();
                break;

            case R.id.nav_rate_us:
                AppUtils.updateApp(mContext);
                break;

            case R.id.nav_feedback:
                AppUtils.sendFeedbackByEmail(mContext);
                break;

            case R.id.nav_about:
                AppUtils.showAbout(HomeActivity.this);
                break;

            case R.id.nav_remove_ads:
                // Nothing here waits for the purchase result; this screen changes only when the
                // receiver gets ACTION_REMOVE_ADS_PURCHASED.
                InAppPurchaseManager.getInstance().startPurchaseFlow(HomeActivity.this, "com.tormero.crictez.live.streaming.removeads");
                break;

            case R.id.nav_pp:
                AppUtils.launchUrl(mContext, "https://privacy-policy.example/p/crictez-live-streaming-privacy-policy.html");
                break;

            default:
                break;
        }

        // Runs for every item, including the one that has just started another activity.
        mDrawerLayout.closeDrawer(Gravity.LEFT);
        return true;
    }

    private void registerBroadcast() {
        mActionBroadcastReceiver = new ActionBrodcastListener();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.action.ACTION_REMOVE_ADS_PURCHASED");
        intentFilter.addAction("action.ACTION_SYNC");
        // Because of the broadcast permission, only senders that hold the app's C2D_MESSAGE
        // permission reach this receiver.
        registerReceiver(mActionBroadcastReceiver, intentFilter, Manifest.permission.C2D_MESSAGE, null);
    }

    private void unRegisterBroadcast() {
        if (mActionBroadcastReceiver != null) {
            unregisterReceiver(mActionBroadcastReceiver);
            mActionBroadcastReceiver = null;
        }
    }

    private final int PERMISSION_REQUEST = 100;

    private void checkAndroidVersion() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            initProcess();
        }
    }

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(HomeActivity.this,
                "android.permission.READ_CALL_LOG") != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(HomeActivity.this,
                        "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            //will prompt with user
            ActivityCompat.requestPermissions(HomeActivity.this,
                    new String[]{"android.permission.READ_CALL_LOG",
                            "android.permission.READ_CONTACTS"},
                    PERMISSION_REQUEST);
        } else {
            initProcess();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST: {
                if (grantResults.length > 0) {
                    boolean per1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean per2 = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (per1 && per2) {
                        initProcess();
                    }
                }
            }
        }
    }

    private void initProcess() {

    }

    private void startFetchTask() {
        if (mFetchTask != null) {
            // cancel(true) interrupts the old task's thread if it is still running, and a
            // cancelled AsyncTask gets onCancelled instead of onPostExecute.
            mFetchTask.cancel(true);
            mFetchTask = null;
        }
        mFetchTask = new FetchTask();
        // execute() runs onPreExecute on the calling thread, so this must be called on the UI
        // thread after initUI.
        mFetchTask.execute();
    }

    public class FetchTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Written on the background thread and read in onPostExecute; AsyncTask makes the write
         * visible on the UI thread.
         */
        private ArrayList<MatchLiveItem> mList;

        @Override
        protected void onPreExecute() {
            loading_view.setVisibility(View.VISIBLE);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // If the parser throws, the list is never handed on and the previous one is kept.
                mList = MatchLiveParser.getMatchLiveList(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                Logging.d("MatchLiveParser er->" + e.getLocalizedMessage());
                // A false result makes onPostExecute keep the old list but still hide the loader
                // and render again.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (mContext == null) {
                return;
            }

            super.onPostExecute(result);
            // Only a task that was not cancelled gets here, so a stale fetch never replaces the
            // list; a failed one keeps it.
            if (result) {
                mHomeItemList = mList;
            }
            loading_view.setVisibility(View.GONE);
            // populateGridImage decides from the list itself, so a null or empty list shows the
            // "no app found" text.
            populateGridImage();
        }
    }

    private void populateGridImage() {

        // For example, a fetch that returns 0 items hides the grid and shows no_app_found, and a
        // later fetch with 4 items shows two rows of two tiles.
        if (mHomeItemList != null && mHomeItemList.size() > 0) {

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(mGridLayoutManager);

            // The adapter, its click handler and the tile offsets are created once; later fetches
            // only swap the list.
            if (mHomeViewAdapter == null) {
                ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(mContext, R.dimen.dimen_2);
                mRecyclerView.addItemDecoration(itemDecoration);
                mHomeViewAdapter = new HomeViewAdapter(this);
                // Tile taps go through the list interstitial before the detail screen opens.
                mHomeViewAdapter.setIMatchClic(new HomeViewAdapter.IMatchClic() {
                    @Override
                    public void onMatchClick(int pos, final MatchLiveItem item) {

                        showListInterstitial(item);
                    }
                });
            }
            mHomeViewAdapter.setList(mHomeItemList);
            // Setting the adapter again on every render makes the grid redraw from the list just
            // passed to setList.
            mRecyclerView.setAdapter(mHomeViewAdapter);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setFocusable(false);

            mRecyclerView.setVisibility(View.VISIBLE);
            no_app_found.setVisibility(View.GONE);
        } else {
            no_app_found.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Set once the rating dialog reports any action, so the next back press finishes without
     * asking again.
     */
    private boolean isNeedToFinish = false;

    @Override
    public void onBackPressed() {
        if (isNeedToFinish) {
            finish();
        } else {
            // While the rate preference is on, the first back press opens the rating dialog
            // instead of leaving.
            if (mContext != null && SettingsPreferences.isRateAppOn(mContext)) {
                showCustomRateMeDialog();
            } else {
                finish();
            }
        }
    }

    private void showCustomRateMeDialog() {

        new RateMeDialog.Builder(getPackageName(), getString(R.string.app_name))
                .setHeaderBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setBodyBackgroundColor(getResources().getColor(R.color.colorAccent))
                .setBodyTextColor(getResources().getColor(R.color.black))
                .enableFeedbackByEmail("feedback@app-support.example")
                .showAppIcon(R.drawable.ic_launcher)
                .setShowShareButton(true)
                .setRateButtonBackgroundColor(getResources().getColor(R.color.colorPrimary))
                .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.colorPrimaryDark))
                .setDefaultNumberOfStars(5)
                .setOnRatingListener(new OnRatingListener() {

                    @Override
                    public void onRating(OnRatingListener.RatingAction action, float rating) {

                        // Any rating action, including ones not matched below, lets the next back
                        // press exit.
                        isNeedToFinish = true;

                        // Only a high rating sent to the store or low-rating feedback turns the
                        // preference off; any other action leaves it on, so the prompt can appear
                        // again.
                        if (action == OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY) {
                            SettingsPreferences.setRateAppOn(mContext, false);
                            AppUtils.updateRateClicked(mContext);
                        } else if (action == OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK) {
                            SettingsPreferences.setRateAppOn(mContext, false);
                        }
                    }

                    // The listener has to be Parcelable for the dialog; it has no fields of its
                    // own, so nothing is written to the parcel.
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                })
                .build()
                .show(getFragmentManager(), "custom-dialog");
    }

    private void initListviewInterstitialAd() {
        interstitialAdList = new InterstitialAd(this);
        interstitialAdList.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        requestListviewNewInterstitial();
    }

    private void requestListviewNewInterstitial() {
        if (interstitialAdList != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAdList.loadAd(adRequest);
        }
    }

    /**
     * Makes the same three-way choice as showInterstitial, but ends in openMatchDetail for the
     * tapped item; when the ad is shown, the item opens from onAdClosed instead.
     */
    private void showListInterstitial(final MatchLiveItem item) {

        Logging.d("showListInterstitial");

        if (interstitialAdList != null && interstitialAdList.isLoaded()) {

            if (AppUtils.isBannerAdsNeedToShow(mContext)) {
                interstitialAdList.show();
            } else {
                openMatchDetail(item);
            }
        } else {
            requestListviewNewInterstitial();
            openMatchDetail(item);
        }

        // A new listener that captures this item replaces the one from the previous tap, so
        // closing the ad opens the most recently tapped tile.
        interstitialAdList.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestListviewNewInterstitial();
                openMatchDetail(item);
            }

        });
    }

    private void openMatchDetail(MatchLiveItem item) {
        Intent intent = new Intent(mContext, SingleDetaisActivity.class);
        // The item travels under this key, so the detail screen must read the same key.
        intent.putExtra("action.EXTRA_MATCH_ITEM", item);
        startActivity(intent);
    }

    public class ActionBrodcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TEST", "onReceive");

            if (mContext == null) {
                return;
            }
            // The intent filter only admits the two registered actions, so action is one of those
            // two strings.
            if (action.equals("android.action.ACTION_REMOVE_ADS_PURCHASED")) {
                initAds();
                if (mNavigationView != null) {
                    mNavigationView.getMenu().findItem(R.id.nav_remove_ads).setVisible(false);
                }
            } else if (action.equals("action.ACTION_SYNC")) {
                Logging.d("ACTION_SYNC");
                // Restarts the fetch, which cancels any fetch still running.
                startFetchTask();
            }
        }
    }

    @Override
    public void onDestroy() {

        if (mContext == null) {
            return;
        }
        unRegisterBroadcast();

        // Cancelling the task stops it from calling back into this activity's views once the
        // activity is gone.
        if (mFetchTask != null) {
            mFetchTask.cancel(true);
            mFetchTask = null;
        }

        super.onDestroy();
    }
}
