package common.Moreapp.manager;

public class SyncConstants {

    // The setting crictez.sync_api points the backend elsewhere, such as a stand-in on this machine.
    public static String BASE_API_CALL = System.getProperty("crictez.sync_api", "");//Add base api url;

    /**
     * Concatenated once at class load; later changes to BASE_API_CALL don't reach these.
     */
    public static String REDIRECT_BANNER_URL = BASE_API_CALL+"'";

    public static final String GET_ADS_JSON_URL = BASE_API_CALL+"";

    public static final String GET_ADS_JSON_BASE_URL = BASE_API_CALL +"MoreApp/";

    public static final String ARRAY_KEY = "MoreApp";
}
