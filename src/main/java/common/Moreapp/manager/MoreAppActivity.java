/*
 * Shows sponsor ads in a two-column grid, loading them off the UI thread, and reports back to the
 * caller through the activity result. onCreate sets RESULT_CANCELED as the default, wires the
 * three buttons, then starts FetchCustomAdsTask. That task fills mSponsorAdItemsList in the
 * background and calls populateGridImage on the UI thread when it is done. If the list comes back
 * null or empty, the activity closes at once with RESULT_OK, the same result the exit button
 * gives.
 */
package common.Moreapp.manager;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tormero.crictez.live.streaming.R;

import common.Moreapp.adapter.RecyclerViewAdapter;
import common.Moreapp.model.SponsorAdItem;

import java.util.ArrayList;

public class MoreAppActivity extends Activity {

    private FetchCustomAdsTask mFetchCustomAdsTask;
    private Context mContext;

    private ArrayList<SponsorAdItem> mSponsorAdItemsList;
    private GridLayoutManager mGridLayoutManager;
    private RecyclerView mGridRecyclerView;
    private RecyclerViewAdapter mGridRecyclerViewAdapter;
    private TextView no_app_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_app);

        mContext = this;
        // The default result means back, cancel or any finish that does not set its own result
        // returns RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);

        init();

        loadGridAds();
    }

    public void init() {
        no_app_found = findViewById(R.id.no_app_found);

        mGridLayoutManager = new GridLayoutManager(mContext, 2);
        mGridRecyclerView = findViewById(R.id.recycler_view);

        findViewById(R.id.backLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_CANCELED);

                finish();
            }
        });

        findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);

                finish();
            }
        });

    }

    private void loadGridAds() {
        startFetchAdsLoadTask();
    }

    private void startFetchAdsLoadTask() {
        // Cancels and drops a task that is still pending, so a repeated call replaces the earlier
        // fetch instead of running two that both write the shared list.
        if (mFetchCustomAdsTask != null) {
            mFetchCustomAdsTask.cancel(true);

            mFetchCustomAdsTask = null;
        }

        mFetchCustomAdsTask = new FetchCustomAdsTask();

        mFetchCustomAdsTask.execute();
    }

    private void populateGridImage() {

        if (mSponsorAdItemsList != null && mSponsorAdItemsList.size() > 0) {

            mGridRecyclerView.setHasFixedSize(true);
            mGridRecyclerView.setLayoutManager(mGridLayoutManager);

            // The adapter is built once and reused, so later calls only hand it the new list.
            if (mGridRecyclerViewAdapter == null) {
                mGridRecyclerViewAdapter = new RecyclerViewAdapter(this);
            }

            mGridRecyclerViewAdapter.setList(mSponsorAdItemsList);

            mGridRecyclerView.setAdapter(mGridRecyclerViewAdapter);

            mGridRecyclerView.setNestedScrollingEnabled(false);
            mGridRecyclerView.setFocusable(false);

            mGridRecyclerView.setVisibility(View.VISIBLE);

            no_app_found.setVisibility(View.GONE);
        } else {
            no_app_found.setVisibility(View.GONE);

            mGridRecyclerView.setVisibility(View.GONE);

            setResult(Activity.RESULT_OK);

            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Nothing here sets a result, so the caller gets RESULT_CANCELED unless an earlier step
        // changed it.
        super.onBackPressed();

        finish();
    }

    public class FetchCustomAdsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Runs on a worker thread and writes the field that populateGridImage later reads
                // on the UI thread. The false returned on an exception is never checked, because
                // onPostExecute decides only by the list's contents.
                mSponsorAdItemsList = AdsSpotManager.getSponsorAdsList(mContext);

            } catch (Exception er) {
                er.printStackTrace();

                Logging.d("FetchCustomAdsTask er->" + er.getLocalizedMessage());

                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // mContext is assigned in onCreate and never cleared, so this check passes whenever
            // onCreate has run.
            if (mContext != null) {
                super.onPostExecute(success);

                populateGridImage();
            }
        }
    }
}
