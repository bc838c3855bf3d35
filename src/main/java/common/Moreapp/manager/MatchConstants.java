package common.Moreapp.manager;

public class MatchConstants
{
	// The setting crictez.match_api points the backend elsewhere, such as a stand-in on this machine.
	public static String BASE_API_CALL = System.getProperty("crictez.match_api", "http://backend.example/");
	public static final String GET_MATCH_JSON_URL = BASE_API_CALL + "CricTez/get_teams.php?" + "get_teams";
	public static final String GET_MATCH_SYNC_JSON_URL = BASE_API_CALL + "CricTez/get_sync_teams.php?";
	public static final String ARRAY_KEY= "CricTez";
	public static final String GET_ADS_JSON_BASE_URL = BASE_API_CALL + "CricTez/";
		
}
