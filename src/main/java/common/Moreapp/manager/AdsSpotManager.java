/*
 * Posts to the sponsor-ads URL, logs the raw body, and turns the array under
 * SyncConstants.ARRAY_KEY into SponsorAdItem objects, putting the base URL in front of each icon
 * path. The call blocks on the network, so on Android it must run off the main thread.
 */
package common.Moreapp.manager;

import android.content.Context;
import android.text.TextUtils;

import common.Moreapp.model.SponsorAdItem;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the sponsor apps of the more-apps screen from their backend (SyncConstants).
 */
public class AdsSpotManager {
    private static final String KEY_TITLE = "title";
    private static final String KEY_ICON = "iconurl";
    private static final String KEY_LINK = "link";

    /**
     * Null when the backend has none ("[]"); a failed request or answer throws. An app missing a
     * key is skipped.
     */
    public static ArrayList<SponsorAdItem> getSponsorAdsList(Context context) throws IOException, JSONException {
        String response = EntityUtils.toString(
                new DefaultHttpClient().execute(new HttpPost(SyncConstants.GET_ADS_JSON_URL)).getEntity());
        Logging.d("getSponsorAdsList response:" + response);
        // The check is made on the raw text. A JSON object whose array is empty passes it, and the
        // method then returns an empty list rather than null.
        if (TextUtils.isEmpty(response) || response.equalsIgnoreCase("[]")) {
            return null;
        }
        ArrayList<SponsorAdItem> sponsorAdItems = new ArrayList<SponsorAdItem>();
        // Example: a body of {} is not empty text, so it gets past the check above, and
        // getJSONArray then throws.
        JSONArray jArrayApps = new JSONObject(response).getJSONArray(SyncConstants.ARRAY_KEY);
        for (int i = 0; i < jArrayApps.length(); i++) {
            try {
                JSONObject jObjApp = jArrayApps.getJSONObject(i);
                // The icon value is joined to the base URL as plain text, so an icon value of
                // a.png becomes the base URL followed directly by a.png.
                sponsorAdItems.add(new SponsorAdItem(jObjApp.getString(KEY_TITLE),
                        SyncConstants.GET_ADS_JSON_BASE_URL + jObjApp.getString(KEY_ICON), jObjApp.getString(KEY_LINK)));
            } catch (JSONException e) {
                Logging.d("sponsor app err->" + e.getMessage());
            }
        }
        return sponsorAdItems;
    }
}
