/*
 * Robolectric tests of the circles tab. One seeds a circle, opens the tab and creates a circle
 * from the only relative. It checks the new circle on the server and in the tab once the cancelled
 * result from the creation screen is handed back. The other fills the circle quota and checks that
 * the add button only warns. settle drains the app's queued AsyncTasks so that a reload asked for
 * during creation is not dropped while an earlier one is still running.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.fami.CreateFamiSelectMember;
import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The circles tab, reached from the friends tab, lists the circles and creates one from chosen relatives. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTabTest {
    String me = user("王明"), li = user("李华");

    /**
     * Builds every cell from the adapter instead of reading visible children, so circles scrolled
     * out of view still count.
     */
    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            // A cell whose rlayout is visible shows its name in text_faminame; any other cell
            // shows it in text_new_faminame.
            out.add(((android.widget.TextView) cell.findViewById(cell.findViewById(R.id.rlayout).getVisibility() == View.VISIBLE ? R.id.text_faminame : R.id.text_new_faminame)).getText().toString());
        }
        return out;
    }

    /** Waits until the background tasks the app has queued so far (one at a time, in order) have run. */
    static void settle() {
        // A one-element array lets the anonymous task set a flag that this method can read.
        final boolean[] done = {false};
        // execute runs AsyncTasks one at a time, so this empty task's onPostExecute comes only
        // after every task queued before it.
        new android.os.AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        // The result of waitFor is dropped, so settle also returns if the queue has not drained in
        // time.
        waitFor(15, () -> done[0]);
    }

    @Test
    public void newCircleFromChosenRelativesAppearsInTheTabAndOnTheServer() {
        circle(me, "王家", li);
        MainActivity main = main(me);
        GridView grid = circles(main);
        FamiCirclesFragment f = fragment(main, FamiCirclesFragment.class);
        assertEquals(View.GONE, main.findViewById(R.id.llayout_bottom).getVisibility());
        // The seeded circle and 我的小家庭 are listed in that order.
        assertEquals("[王家, 我的小家庭]", names(grid).toString());

        // The tab's own circle reload ends first; the service drops a reload asked for meanwhile.
        StartApp.idle(1500);
        // Draining the queue first means the reload that creation triggers does not overlap the
        // tab's own, which the service would drop.
        settle();
        f.logBar.subBtn.performClick();
        CreateFamiSelectMember create = next(main, CreateFamiSelectMember.class);
        ListView list = (ListView) create.findViewById(R.id.list);
        // Row 0 is the only relative, 李华; submitting creates the circle and opens its detail
        // screen.
        list.performItemClick(null, 0, 0);
        create.findViewById(R.id.sub_btn).performClick();
        StartApp.idle(1500);
        next(create, FamilyDetailActivity.class);
        // Counts the circles owned by 王明 that include 李华: the seeded one plus the new one make 2.
        int mine = 0;
        for (JsonObject c : server().list("circles")) {
            mine += c.get("uid").getAsString().equals(me) && c.get("uid_list").toString().contains(li) ? 1 : 0;
        }
        assertEquals(2, mine);

        // Handing main a cancelled result for the creation intent makes the tab reload; the new
        // circle appears under 王明的亲友圈2.
        shadowOf(main).receiveResult(create.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        assertTrue(waitFor(8, () -> names(grid).contains("王明的亲友圈2")));
    }

    @Test
    public void creatingPastTheLimitOnlyWarns() {
        // As many circles as the server allows, which is at least the app's limit.
        for (int i = 0; i < 10; i++) {
            circle(me, "圈" + i, li);
        }
        MainActivity main = main(me);
        circles(main);
        fragment(main, FamiCirclesFragment.class).logBar.subBtn.performClick();
        // The expected toast uses the configured family_limit, with 5 as the fallback parseIntOr
        // is given when the value does not parse.
        String limit = com.renvador.app.bean.FamiConfig.getConfig().getFamily_limit();
        assertEquals("数量到上限啦，每人只能创建" + com.renvador.app.util.TextUtil.parseIntOr(limit, 5) + "个亲友圈", toast());
        // No screen may be started when the limit is reached.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
