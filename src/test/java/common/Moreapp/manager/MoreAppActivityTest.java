package common.Moreapp.manager;

import static com.tormero.crictez.live.streaming.TestBackend.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.tormero.crictez.live.streaming.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    private static String app(String title) {
        return "{\"title\":\"" + title + "\",\"iconurl\":\"" + title + ".png\",\"link\":\"market://details?id=" + title + "\"}";
    }

    @Before
    public void setUp() throws Exception {
        // The fourth entry has no iconurl or link. The count of 3 below shows it is left out of
        // the grid.
        serve("{\"MoreApp\":[" + app("scores") + "," + app("highlights") + "," + app("fantasy")
                + ",{\"title\":\"no link\"}]}");
    }

    private MoreAppActivity open() {
        return Robolectric.setupActivity(MoreAppActivity.class);
    }

    @Test
    public void showsTheSponsorAppsAndATapOpensItsLinkAndExitGivesOk() {
        MoreAppActivity moreApp = open();
        RecyclerView grid = moreApp.findViewById(R.id.recycler_view);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls the next lookup would give null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Position 1 is "highlights", the second entry served, so its click should start a view of
        // that app's market link.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("market://details?id=highlights", shadowOf(moreApp).getNextStartedActivity().getDataString());

        moreApp.findViewById(R.id.exit_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(moreApp).getResultCode());
        assertTrue(moreApp.isFinishing());
    }

    @Test
    public void cancelBackLayoutAndBackGiveCanceled() {
        MoreAppActivity byCancel = open();
        byCancel.findViewById(R.id.cancel_button).performClick();
        MoreAppActivity byBackLayout = open();
        byBackLayout.findViewById(R.id.backLayout).performClick();
        MoreAppActivity byBack = open();
        byBack.onBackPressed();
        // The three ways out (cancel button, backLayout tap and back key) must each end with
        // RESULT_CANCELED and a finishing activity.
        for (MoreAppActivity moreApp : new MoreAppActivity[]{byCancel, byBackLayout, byBack}) {
            assertEquals(Activity.RESULT_CANCELED, shadowOf(moreApp).getResultCode());
            assertTrue(moreApp.isFinishing());
        }
    }

    @Test
    public void noAppsOrAFailedListEndWithOk() throws Exception {
        // Both an empty list and an unparseable answer are expected to close the activity at once
        // with RESULT_OK rather than show an empty grid.
        serve("{\"MoreApp\":[]}");
        MoreAppActivity none = open();
        serve("not json");
        MoreAppActivity failed = open();
        for (MoreAppActivity moreApp : new MoreAppActivity[]{none, failed}) {
            assertEquals(Activity.RESULT_OK, shadowOf(moreApp).getResultCode());
            assertTrue(moreApp.isFinishing());
        }
    }
}
