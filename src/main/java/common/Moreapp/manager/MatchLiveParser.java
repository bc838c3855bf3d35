/*
 * Keeps a local SQLite table, "match_table", of live match entries in step with a JSON feed
 * fetched over HTTP POST, and offers insert, update, lookup, delete and list operations on that
 * table. A refresh starts from fetchMatchList or startSyncLoadTask: each stores the Context in the
 * static mContext and starts a task object. The task calls getMatchJson to turn the server reply
 * into MatchLiveItem objects, keeps them in the static mMatchLiveItemsList, then calls
 * populateMatchList to replace the table contents. Both task kinds share mContext and
 * mMatchLiveItemsList, so the most recent caller's Context and the most recent fetch result are
 * the ones used. Most table operations are static synchronized, so they share one class-wide lock.
 */
package common.Moreapp.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tormero.crictez.live.streaming.model.MatchLiveItem;
import com.wang.avi.AVLoadingIndicatorView;

import common.Moreapp.adapter.config.SettingsPreferences;
import common.Moreapp.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class MatchLiveParser {
    /**
     * Sent as both the form field name and its value in every feed request.
     */
    private static final String GET_TEAMS = "get_teams";
    /**
     * The PUSH_KEY_* strings are the JSON keys read from each feed element; they match the table's
     * column names.
     */
    public static final String PUSH_KEY_STREAMING_URL = "streaming_url";
    public static final String PUSH_KEY_TITLE = "title";
    public static final String PUSH_KEY_PROMO_IMG1 = "promo_image1";
    public static final String PUSH_KEY_PROMO_IMG2 = "promo_image2";
    public static final String PUSH_KEY_APP_ICON = "iconurl";
    public static final String PUSH_KEY_TIMESTAMP = "timestamp";
    public static final String PUSH_KEY_DATE = "date";
    /**
     * In SimpleDateFormat-style patterns "kk" is the 1–24 hour of day, not 0–23.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy kk:mm:ss";
    /**
     * JSON key for a match's identifier; "id" is also the key column used in every WHERE clause
     * here.
     */
    public static final String ID = "id";
    /**
     * Set by whichever task ran last; populateMatchList reads it rather than taking a parameter.
     */
    private static ArrayList<MatchLiveItem> mMatchLiveItemsList;
    /**
     * Shared by both task types and populateMatchList; each entry point overwrites it with the
     * newest caller's Context.
     */
    private static Context mContext;

    /**
     * A null Context returns before anything is stored or started, so an earlier mContext stays in
     * place.
     */
    public synchronized static void fetchMatchList(Context context) {
        if (context == null)
            return;
        mContext = context;
        Logging.d("TEST", "pushAddAdsSpot start fetch");
        startLoadTask();
    }

    /**
     * Deletes the row whose id equals key; an empty or null key does nothing.
     */
    public synchronized static void pushMatchItem(Context context, String key, String content) {
        if (!TextUtils.isEmpty(key)) {
            removeMatchItem(context, key);
        }
    }

    /**
     * Inserts one row inside its own transaction and returns true only when the insert ran and the
     * transaction was marked successful.
     */
    public synchronized static boolean addMatchItem(Context context, MatchLiveItem matchItem) {
        SQLiteDatabase database = null;
        boolean isSuccess = false;
        try {
            database = DBHelper.getInstance(context).getSqLiteDb();
            database.beginTransaction();
            DatabaseUtils.InsertHelper inserHelper = new DatabaseUtils.InsertHelper(database, "match_table");
            try {
                // Locking is turned off only while this row is bound and inserted; the finally
                // block turns it back on whatever happens.
                database.setLockingEnabled(false);
                inserHelper.prepareForInsert();
                // Each column index is looked up by name before binding, so the bind calls do not
                // depend on the table's column order.
                inserHelper.bind(inserHelper.getColumnIndex("id"), matchItem.getId());
                inserHelper.bind(inserHelper.getColumnIndex("title"), matchItem.getTitle());
                inserHelper.bind(inserHelper.getColumnIndex("streaming_url"), matchItem.getStreamingLink());
                inserHelper.bind(inserHelper.getColumnIndex("iconurl"), matchItem.getIconurl());
                inserHelper.bind(inserHelper.getColumnIndex("promo_image1"), matchItem.getPromoImageUrl1());
                inserHelper.bind(inserHelper.getColumnIndex("promo_image2"), matchItem.getPromoImageUrl2());
                inserHelper.bind(inserHelper.getColumnIndex("timestamp"), matchItem.getTimestamp());
                inserHelper.bind(inserHelper.getColumnIndex("date"), matchItem.getDate());
                inserHelper.execute();
                // Marked successful only after execute returns; if binding or execute throws,
                // endTransaction in the finally block rolls the insert back.
                database.setTransactionSuccessful();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                Logging.d("addMatchItem ERR->" + e.getMessage());
            } finally {
                if (inserHelper != null)
                    inserHelper.close();
                database.setLockingEnabled(true);
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logging.d("addMatchItem ERR->" + e.getMessage());
        }

        Logging.d("addMatchItem result->" + isSuccess);
        return isSuccess;
    }

    /**
     * Updates only the fields that are non-empty in matchLiveItem, so empty fields keep their
     * stored values; for example, an item with only a title set changes just the title column of
     * the row whose id matches.
     */
    public static synchronized void updateMatchiveItem(Context context, String id, MatchLiveItem matchLiveItem) {
        // Builds the WHERE clause "id=?"; the id goes in as a bound argument rather than being
        // spliced into the SQL.
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append("=?");
        ContentValues values = new ContentValues();

        if (!TextUtils.isEmpty(matchLiveItem.getTitle()))
            values.put("title", matchLiveItem.getTitle());
        if (!TextUtils.isEmpty(matchLiveItem.getDate()))
            values.put("date", matchLiveItem.getDate());
        if (!TextUtils.isEmpty(matchLiveItem.getIconurl()))
            values.put("iconurl", matchLiveItem.getIconurl());
        if (!TextUtils.isEmpty(matchLiveItem.getPromoImageUrl1()))
            values.put("promo_image1", matchLiveItem.getPromoImageUrl1());
        if (!TextUtils.isEmpty(matchLiveItem.getPromoImageUrl2()))
            values.put("promo_image2", matchLiveItem.getPromoImageUrl2());
        if (!TextUtils.isEmpty(matchLiveItem.getStreamingLink()))
            values.put("streaming_url", matchLiveItem.getStreamingLink());
        if (!TextUtils.isEmpty(matchLiveItem.getTimestamp()))
            values.put("timestamp", matchLiveItem.getTimestamp());

        // The id column is never written here, so the row keeps its key; the result is only
        // logged, and nothing is inserted when no row matches.
        int result = DBHelper.getInstance(context).update("match_table", values, sb.toString(),
                new String[]{String.valueOf(id)});
        if (result > 0) {
            Logging.d("updateMatchiveItem result true->");
        } else {
            Logging.d("updateMatchiveItem result false->");
        }
    }

    /**
     * Returns true when at least one row has this id; the cursor is closed before returning.
     */
    public synchronized static boolean isMatchExist(Context context, String id) {
        boolean result = false;
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append("=?");

        Cursor cursor = DBHelper.getInstance(context).select("match_table", null, sb.toString(),
                new String[]{String.valueOf(id)}, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            result = true;
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result;
    }

    /**
     * An empty or null id returns false without touching the database; otherwise true only when
     * the delete removed at least one row.
     */
    public synchronized static boolean removeMatchItem(Context context, String id) {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(id)) {
            StringBuilder sb = new StringBuilder();
            sb.append("id");
            sb.append("=?");
            int count = DBHelper.getInstance(context).delete("match_table", sb.toString(), new String[]{id});
            if (count > 0)
                isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * Reads every row of the table; returns null, not an empty list, when the table is empty or
     * the cursor is null.
     */
    public synchronized static ArrayList<MatchLiveItem> getMatchLiveList(Context context) {
        Cursor cursor = DBHelper.getInstance(context).select("match_table", null,
                null, null, null, null, null);
        // The overload only walks the cursor; closing it stays here, after the list is built.
        ArrayList<MatchLiveItem> MatchLiveList = getMatchLiveList(context, cursor);

        if (cursor != null)
            cursor.close();
        return MatchLiveList;
    }

    /**
     * Builds one MatchLiveItem per cursor row, reading each column by name.
     */
    private static ArrayList<MatchLiveItem> getMatchLiveList(Context context, Cursor cursor) {
        ArrayList<MatchLiveItem> MatchLiveList = null;
        if (cursor != null && cursor.getCount() > 0) {
            MatchLiveList = new ArrayList<MatchLiveItem>();
            int size = cursor.getCount();
            Logging.d("getMatchLiveList size->" + size);
            cursor.moveToFirst();
            // Loops getCount() times from the first row; moveToNext runs after the try block, so a
            // row that throws is skipped and the loop still advances, which can make the list
            // shorter than the row count.
            for (int i = 0; i < size; i++) {
                try {
                    MatchLiveItem matchLiveItem = new MatchLiveItem();
                    matchLiveItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    matchLiveItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    matchLiveItem.setStreamingLink(cursor.getString(cursor.getColumnIndex("streaming_url")));
                    matchLiveItem.setIconurl(cursor.getString(cursor.getColumnIndex("iconurl")));
                    matchLiveItem.setPromoImageUrl1(cursor.getString(cursor.getColumnIndex("promo_image1")));
                    matchLiveItem.setPromoImageUrl2(cursor.getString(cursor.getColumnIndex("promo_image2")));
                    matchLiveItem.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    matchLiveItem.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    MatchLiveList.add(matchLiveItem);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logging.d("getMatchLiveList ERR-->" + e.getMessage());
                }
                cursor.moveToNext();
            }
        }
        return MatchLiveList;
    }


    /**
     * Returns the first row with this id as a MatchLiveItem, or null when no row matches or
     * reading a column fails.
     */
    private static MatchLiveItem getMatchLiveItem(Context context, String id) {
        MatchLiveItem matchLiveItem = null;
        StringBuilder sb = new StringBuilder();
        sb.append("id");
        sb.append("=?");
        Cursor cursor = DBHelper.getInstance(context).select("match_table", null, sb.toString(),
                new String[]{String.valueOf(id)}, null, null, null);

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    matchLiveItem = new MatchLiveItem();
                    matchLiveItem.setId(cursor.getString(cursor.getColumnIndex("id")));
                    matchLiveItem.setTitle(cursor.getString(cursor.getColumnIndex("title")));
                    matchLiveItem.setStreamingLink(cursor.getString(cursor.getColumnIndex("streaming_url")));
                    matchLiveItem.setIconurl(cursor.getString(cursor.getColumnIndex("iconurl")));
                    matchLiveItem.setPromoImageUrl1(cursor.getString(cursor.getColumnIndex("promo_image1")));
                    matchLiveItem.setPromoImageUrl2(cursor.getString(cursor.getColumnIndex("promo_image2")));
                    matchLiveItem.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    matchLiveItem.setDate(cursor.getString(cursor.getColumnIndex("date")));
                }
            } catch (Exception e) {
            }
        }
        if (cursor != null)
            cursor.close();
        return matchLiveItem;
    }

    /**
     * Cancels any earlier fetch task and drops its reference before starting a new one, so
     * mFetchAdsJson points at one task at a time.
     */
    private static void startLoadTask() {
        if (mFetchAdsJson != null) {
            mFetchAdsJson.cancel(true);
            mFetchAdsJson = null;
        }
        mFetchAdsJson = new FetchAdsJsonTask();
        mFetchAdsJson.execute();
    }

    /**
     * Same pattern as startLoadTask, but also sets mContext and passes a loading indicator that
     * the task shows and hides.
     */
    public static void startSyncLoadTask(Context context, AVLoadingIndicatorView loading_view) {
        mContext = context;
        if (mSyncFetchAdsJson != null) {
            mSyncFetchAdsJson.cancel(true);
            mSyncFetchAdsJson = null;
        }
        mSyncFetchAdsJson = new SyncFetchAdsJsonTask(loading_view);
        mSyncFetchAdsJson.execute();
    }


    /**
     * References to the most recently started task of each kind, kept so a new start can cancel
     * the previous one.
     */
    private static FetchAdsJsonTask mFetchAdsJson;
    private static SyncFetchAdsJsonTask mSyncFetchAdsJson;

    /**
     * Runs a full fetch and table refresh with no UI of its own.
     */
    public static class FetchAdsJsonTask extends AppAsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
        }

        /**
         * Returns false only if an exception escapes; getMatchJson catches its own failures and
         * returns null or an empty list, which populateMatchList ignores, so a failed request
         * still returns true and leaves the table unchanged.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                mMatchLiveItemsList = getMatchJson(mContext);
                populateMatchList();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Skips the superclass hook when no Context is set.
            if (mContext == null)
                return;
            super.onPostExecute(result);
        }
    }

    /**
     * Deletes every row; returns false when the table was already empty, since the delete count is
     * then zero.
     */
    public static synchronized boolean deleteMatchTable(Context context) {
        boolean isSuccess = false;
        int count = DBHelper.getInstance(context).delete("match_table", null, null);
        if (count > 0)
            isSuccess = true;

        Logging.d("TEST", "deleteMatchTable count :" + count);

        return isSuccess;
    }

    /**
     * Replaces the table with mMatchLiveItemsList; a null or empty list leaves the existing rows
     * in place.
     */
    private static void populateMatchList() {
        if (mContext == null || mMatchLiveItemsList == null || mMatchLiveItemsList.size() <= 0) {
            return;
        }
        // The whole table is cleared first, so rows not present in the new list are dropped.
        deleteMatchTable(mContext);

        int size = mMatchLiveItemsList.size();

        Logging.d("Sync size==>" + size);

        // Each insert runs in its own transaction, so one failed insert leaves that row missing
        // while the others stay stored.
        for (int i = 0; i < size; i++) {
            MatchLiveItem matchLiveItem = mMatchLiveItemsList.get(i);
            addMatchItem(mContext, matchLiveItem);
        }
        // Preferences are updated only after a non-empty list has been written; the early return
        // above skips both.
        SettingsPreferences.setMatchLiveFetch(mContext, false);
        SettingsPreferences.setServerToLocalLastModifiedTime(mContext, TimeUtils.getTimeStampMili());
    }

    /**
     * Runs the same fetch and refresh as FetchAdsJsonTask while showing loading_view, then
     * broadcasts when done.
     */
    public static class SyncFetchAdsJsonTask extends AppAsyncTask<Void, Void, Boolean> {

        AVLoadingIndicatorView loading_view;

        public SyncFetchAdsJsonTask(AVLoadingIndicatorView loading_view) {
            this.loading_view = loading_view;
        }

        @Override
        protected void onPreExecute() {
            // The indicator is made visible before the fetch and hidden in onPostExecute.
            loading_view.setVisibility(View.VISIBLE);
            Logging.d("onPreExecute==>" + SettingsPreferences.getServerToLocalLastModifiedTime(mContext));
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                mMatchLiveItemsList = getMatchJson(mContext);
                populateMatchList();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // With no Context, this returns before the indicator is hidden and before the
            // broadcast.
            if (mContext == null)
                return;
            super.onPostExecute(result);
            loading_view.setVisibility(View.GONE);
            Logging.d("onPostExecute");
            // Sends the "action.ACTION_SYNC" broadcast through the stored Context once the table
            // refresh has finished.
            mContext.sendBroadcast(new Intent("action.ACTION_SYNC"));
        }
    }

    /**
     * POSTs get_teams=get_teams to the match feed URL and parses the reply. An empty body or the
     * literal "[]" gives null. Once the body gets past that check an empty list already exists, so
     * a parse failure after that point returns an empty list rather than null.
     */
    public static ArrayList<MatchLiveItem> getMatchJson(Context context) {
        ArrayList<MatchLiveItem> matchList = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(MatchConstants.GET_MATCH_JSON_URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("get_teams", GET_TEAMS));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpresponse = httpclient.execute(httppost);
            HttpEntity responseEntity = httpresponse.getEntity();
            String responseFromServer = EntityUtils.toString(responseEntity);
            Logging.d("TEST", "getBannerJson response:" + responseFromServer);
            if (!TextUtils.isEmpty(responseFromServer)) {
                // Only an exact "[]" (case-insensitive) counts as empty; a JSON object whose array
                // is empty also ends up as an empty, non-null list.
                if (!responseFromServer.equalsIgnoreCase("[]")) {

                    matchList = new ArrayList<MatchLiveItem>();
                    JSONObject jObjtResult = new JSONObject(responseFromServer);

                    if (jObjtResult != null) {
                        // getJSONArray throws when the key is missing, which the outer catch turns
                        // into the empty list created above.
                        JSONArray jArrayMatches = jObjtResult.getJSONArray(MatchConstants.ARRAY_KEY);
                        if (jArrayMatches != null && jArrayMatches.length() > 0) {
                            for (int i = 0; i < jArrayMatches.length(); i++) {
                                try {
                                    // A non-object element fails this cast; the per-element catch
                                    // skips just that element.
                                    JSONObject jObttemp = (JSONObject) jArrayMatches.get(i);
                                    if (jObttemp != null) {
                                        MatchLiveItem matchLiveItem = new MatchLiveItem();
                                        // getString throws when a key is absent, so an element
                                        // missing any of the six keys read below is dropped from
                                        // the list.
                                        String title = jObttemp.getString(PUSH_KEY_TITLE);
                                        if (!TextUtils.isEmpty(title)) {
                                            matchLiveItem.setTitle(title);
                                        }
                                        String targetUrl = jObttemp.getString(PUSH_KEY_STREAMING_URL);
                                        if (!TextUtils.isEmpty(targetUrl)) {
                                            matchLiveItem.setStreamingLink(targetUrl);
                                        }

                                        String imgUrl1 = jObttemp.getString(PUSH_KEY_PROMO_IMG1);
                                        if (!TextUtils.isEmpty(imgUrl1)) {
                                            // Image and icon values are treated as relative paths:
                                            // "img/a.png" is stored as GET_ADS_JSON_BASE_URL
                                            // followed by "img/a.png".
                                            matchLiveItem.setPromoImageUrl1(MatchConstants.GET_ADS_JSON_BASE_URL + imgUrl1);
                                        }

                                        String imgUrl2 = jObttemp.getString(PUSH_KEY_PROMO_IMG2);
                                        if (!TextUtils.isEmpty(imgUrl2)) {
                                            matchLiveItem.setPromoImageUrl2(MatchConstants.GET_ADS_JSON_BASE_URL + imgUrl2);
                                        }

                                        String iconUrl = jObttemp.getString(PUSH_KEY_APP_ICON);
                                        if (!TextUtils.isEmpty(iconUrl)) {
                                            matchLiveItem.setIconurl(MatchConstants.GET_ADS_JSON_BASE_URL + iconUrl);
                                        }

                                        // The id from the feed becomes the row key used by the
                                        // update, exists and remove methods.
                                        String matchId = jObttemp.getString(ID);
                                        if (!TextUtils.isEmpty(matchId)) {
                                            matchLiveItem.setId(matchId);
                                        }
                                        // The "date" key is not read in this parse, so date stays
                                        // unset on items built here.
                                        String timestamp = jObttemp.getString(PUSH_KEY_TIMESTAMP);
                                        if (!TextUtils.isEmpty(timestamp)) {
                                            matchLiveItem.setTimestamp(timestamp);
                                        }
                                        Logging.d("iconUrl-->" + matchLiveItem.getIconurl());
                                        matchList.add(matchLiveItem);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logging.d("TEST", "match err->" + e.getMessage());
                                }
                            }
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logging.d("TEST", "match err->" + Log.getStackTraceString(e));
        }
        return matchList;
    }

    /**
     * Same request and parse as getMatchJson, but POSTs to the sync URL and adds the caller's
     * timestamp as a form field; results follow the same null and empty-list rules.
     */
    public static ArrayList<MatchLiveItem> getSyncMatchJson(Context context, String timestampText) {
        ArrayList<MatchLiveItem> matchList = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(MatchConstants.GET_MATCH_SYNC_JSON_URL);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("get_teams", GET_TEAMS));
            // timestampText is sent as given; nothing here formats or checks it.
            nameValuePairs.add(new BasicNameValuePair("timestamp", timestampText));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpresponse = httpclient.execute(httppost);
            HttpEntity responseEntity = httpresponse.getEntity();
            String responseFromServer = EntityUtils.toString(responseEntity);
            Logging.d("TEST", "getSyncMatchJson response:" + responseFromServer);
            if (!TextUtils.isEmpty(responseFromServer)) {
                // The "[]" check and the fallback to an empty list after it work as in
                // getMatchJson.
                if (!responseFromServer.equalsIgnoreCase("[]")) {

                    matchList = new ArrayList<MatchLiveItem>();
                    JSONObject jObjtResult = new JSONObject(responseFromServer);

                    if (jObjtResult != null) {
                        JSONArray jArrayMatches = jObjtResult.getJSONArray(MatchConstants.ARRAY_KEY);
                        if (jArrayMatches != null && jArrayMatches.length() > 0) {
                            for (int i = 0; i < jArrayMatches.length(); i++) {
                                try {
                                    JSONObject jObttemp = (JSONObject) jArrayMatches.get(i);
                                    if (jObttemp != null) {
                                        MatchLiveItem matchLiveItem = new MatchLiveItem();
                                        // Each of the six keys read below must be present, or
                                        // getString throws and this element is skipped.
                                        String title = jObttemp.getString(PUSH_KEY_TITLE);
                                        if (!TextUtils.isEmpty(title)) {
                                            matchLiveItem.setTitle(title);
                                        }
                                        String targetUrl = jObttemp.getString(PUSH_KEY_STREAMING_URL);
                                        if (!TextUtils.isEmpty(targetUrl)) {
                                            matchLiveItem.setStreamingLink(targetUrl);
                                        }

                                        // Relative image and icon paths get the same base-URL
                                        // prefix as in getMatchJson.
                                        String imgUrl1 = jObttemp.getString(PUSH_KEY_PROMO_IMG1);
                                        if (!TextUtils.isEmpty(imgUrl1)) {
                                            matchLiveItem.setPromoImageUrl1(MatchConstants.GET_ADS_JSON_BASE_URL + imgUrl1);
                                        }

                                        String imgUrl2 = jObttemp.getString(PUSH_KEY_PROMO_IMG2);
                                        if (!TextUtils.isEmpty(imgUrl2)) {
                                            matchLiveItem.setPromoImageUrl2(MatchConstants.GET_ADS_JSON_BASE_URL + imgUrl2);
                                        }

                                        String iconUrl = jObttemp.getString(PUSH_KEY_APP_ICON);
                                        if (!TextUtils.isEmpty(iconUrl)) {
                                            matchLiveItem.setIconurl(MatchConstants.GET_ADS_JSON_BASE_URL + iconUrl);
                                        }

                                        String matchId = jObttemp.getString(ID);
                                        if (!TextUtils.isEmpty(matchId)) {
                                            matchLiveItem.setId(matchId);
                                        }
                                        // As in getMatchJson, only these six keys are read and
                                        // date stays unset.
                                        String timestamp = jObttemp.getString(PUSH_KEY_TIMESTAMP);
                                        if (!TextUtils.isEmpty(timestamp)) {
                                            matchLiveItem.setTimestamp(timestamp);
                                        }
                                        Logging.d("iconUrl-->" + matchLiveItem.getIconurl());
                                        matchList.add(matchLiveItem);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Logging.d("TEST", "match err->" + e.getMessage());
                                }
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logging.d("TEST", "match err->" + Log.getStackTraceString(e));
        }
        return matchList;
    }
}
