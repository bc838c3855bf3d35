/*
 * Plays one video whose address arrives as the action.EXTRA_VIDEO_URL extra, with a bottom banner
 * and a buffering dialog that stays up until playback is ready. onCreate reads the extra, sets up
 * the banner and a receiver, and then calls PlayVideo only when the address is non-empty;
 * otherwise it shows a toast. The receiver redoes the banner after an ACTION_REMOVE_ADS_PURCHASED
 * broadcast, and onDestroy unregisters it and dismisses the dialog.
 */
package com.tormero.crictez.live.streaming;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import common.Moreapp.adapter.config.AppUtils;
import common.Moreapp.manager.Logging;

public class PlayVideoActivity extends AppCompatActivity {

    private VideoView videoView;
    private Context mContext;
    private ProgressDialog progressDialog;
    /**
     * Null when the activity starts without extras or without that key; TextUtils.isEmpty treats
     * null as empty.
     */
    private String videourl;
    private ActionBrodcastListener mActionBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_video_layout);
        mContext = this;

        videoView = findViewById(R.id.videoView);

        initBundle();
        initAds();
        registerBroadcast();

        if (!TextUtils.isEmpty(videourl)) {
            PlayVideo();
        } else {
            AppUtils.showToast(mContext, getString(R.string.empty_video_url));
        }
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra is expected to be a String; a missing key leaves videourl null.
            videourl = (String) bundle.get("action.EXTRA_VIDEO_URL");
        }
    }

    private void initAds() {
        RelativeLayout bottomAdsView = findViewById(R.id.bottom_ads_view);
        AppUtils.setAdsView(this, bottomAdsView, "YOUR_BANNER_AD_UNIT_ID");
    }

    private void registerBroadcast() {
        mActionBroadcastReceiver = new ActionBrodcastListener();
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("android.action.ACTION_REMOVE_ADS_PURCHASED");
        // Only the remove-ads action is registered here, and the permission limits which senders
        // can reach it.
        registerReceiver(mActionBroadcastReceiver, intentFilter, Manifest.permission.C2D_MESSAGE, null);
    }

    private void unRegisterBroadcast() {
        if (mActionBroadcastReceiver != null) {
            unregisterReceiver(mActionBroadcastReceiver);
            mActionBroadcastReceiver = null;
        }
    }

    private void PlayVideo() {

        try {
            // The dialog is cancelable, so the user can close it while buffering; playback still
            // starts when onPrepared fires.
            progressDialog = ProgressDialog.show(this, "", getString(R.string.buffering_video), true);
            progressDialog.setCancelable(true);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);

            Logging.d("videourl==>" + videourl);

            Uri.parse(videourl);
            // Draws the video surface above the window's other content.
            videoView.setZOrderOnTop(true);
            videoView.setVideoPath(videourl);
            videoView.requestFocus();

            // Playback starts only once the player is prepared, and the buffering dialog closes at
            // the same moment.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    progressDialog.dismiss();
                    videoView.start();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    progressDialog.dismiss();

                    Logging.d("onError==>" + what + " extra==>" + extra);
                    AppUtils.showToast(mContext, getString(R.string.empty_video_url));
                    // Returning false leaves the error unhandled, so VideoView goes on with its
                    // own error handling after this toast.
                    return false;
                }
            });

        } catch (Exception e) {
            // Any failure while setting up playback closes the buffering dialog and shows the same
            // toast as a playback error.
            progressDialog.dismiss();
            Logging.d("V err==>" + Log.getStackTraceString(e));
            AppUtils.showToast(mContext, getString(R.string.empty_video_url));
        }
    }

    public class ActionBrodcastListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("TEST", "onReceive");

            if (mContext == null) {
                return;
            }

            if (action.equals("android.action.ACTION_REMOVE_ADS_PURCHASED")) {
                initAds();
            }
        }
    }

    @Override
    protected void onDestroy() {

        if (mContext == null) {
            return;
        }
        unRegisterBroadcast();

        // Dismissed here in case the activity closes while the video is still buffering.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }
}
