package common.Moreapp.manager;

import static com.tormero.crictez.live.streaming.TestBackend.match;
import static com.tormero.crictez.live.streaming.TestBackend.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tormero.crictez.live.streaming.model.MatchLiveItem;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchLiveParserTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        serve("{}");
        // Clears rows left by an earlier test, since counts such as size 1 below assume an empty
        // table at the start.
        MatchLiveParser.deleteMatchTable(context);
    }

    /**
     * Builds a local row with only id, title and stream link set. The table calls below need no
     * image or timestamp fields.
     */
    private static MatchLiveItem item(String id, String title) {
        MatchLiveItem item = new MatchLiveItem();
        item.setId(id);
        item.setTitle(title);
        item.setStreamingLink("http://127.0.0.1/" + id + ".m3u8");
        return item;
    }

    @Test
    public void fetchMatchListFillsTheLocalTable() throws Exception {
        serve("{\"CricTez\":[" + match("1", "India vs Australia", "2026-12-17 09:00:00") + "]}");
        // The fetch writes into the local table. The list is then read back from the table, not
        // from the network answer.
        MatchLiveParser.fetchMatchList(context);
        ArrayList<MatchLiveItem> matches = MatchLiveParser.getMatchLiveList(context);
        assertEquals(1, matches.size());
        assertEquals("India vs Australia", matches.get(0).getTitle());
    }

    @Test
    public void getMatchJsonSkipsAMatchMissingAKeyAndPrefixesImagePaths() throws Exception {
        // The second match has no streaming_url, iconurl or timestamp, so getMatchJson is expected
        // to drop it, leaving one item.
        serve("{\"CricTez\":[" + match("1", "India vs Australia", "2026-12-17 09:00:00")
                + ",{\"id\":\"2\",\"title\":\"No stream\"}]}");
        ArrayList<MatchLiveItem> matches = MatchLiveParser.getMatchJson(context);
        assertEquals(1, matches.size());
        assertEquals(MatchConstants.GET_ADS_JSON_BASE_URL + "icon1.png", matches.get(0).getIconurl());
        // promo_image1 is "" in match(), and an empty path is expected to come back as null rather
        // than as the bare base URL.
        assertNull(matches.get(0).getPromoImageUrl1());

        serve("{\"CricTez\":[]}");
        assertNull(MatchLiveParser.getMatchJson(context));
    }

    @Test
    public void getSyncMatchJsonGivesOnlyTheNewerMatches() throws Exception {
        serve("{\"CricTez\":[" + match("1", "Old", "2026-12-17 09:00:00") + ","
                + match("2", "New", "2026-12-17 11:00:00") + "]}");
        ArrayList<MatchLiveItem> matches = MatchLiveParser.getSyncMatchJson(context, "2026-12-17 10:00:00");
        assertEquals(1, matches.size());
        assertEquals("New", matches.get(0).getTitle());
    }

    @Test
    public void localTableCallsDoWhatTheySay() {
        assertTrue(MatchLiveParser.addMatchItem(context, item("1", "First")));
        assertTrue(MatchLiveParser.addMatchItem(context, item("2", "Second")));
        assertTrue(MatchLiveParser.addMatchItem(context, item("3", "Third")));
        assertTrue(MatchLiveParser.isMatchExist(context, "1"));

        MatchLiveParser.updateMatchiveItem(context, "1", item("1", "First, renamed"));
        // get(0) relies on row 1 coming back first in the table's list.
        assertEquals("First, renamed", MatchLiveParser.getMatchLiveList(context).get(0).getTitle());

        assertTrue(MatchLiveParser.removeMatchItem(context, "1"));
        assertFalse(MatchLiveParser.isMatchExist(context, "1"));
        // After 1 was removed, pushing id 2 with an empty second argument is expected to drop row
        // 2 as well, leaving only row 3.
        MatchLiveParser.pushMatchItem(context, "2", "");
        assertFalse(MatchLiveParser.isMatchExist(context, "2"));
        assertEquals(1, MatchLiveParser.getMatchLiveList(context).size());

        assertTrue(MatchLiveParser.deleteMatchTable(context));
        // An empty table gives null, not an empty list.
        assertNull(MatchLiveParser.getMatchLiveList(context));
    }
}
