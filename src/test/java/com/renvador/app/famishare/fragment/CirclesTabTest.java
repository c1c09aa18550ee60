package com.renvador.app.famishare.fragment;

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

/** J32: the circles tab, reached from the friends tab, lists the circles and creates one from chosen relatives. */
@RunWith(RobolectricTestRunner.class)
public class CirclesTabTest {
    Tabs s = new Tabs();
    String me = s.user("王明"), li = s.user("李华");

    FamiCirclesFragment open(MainActivity main) {
        FamiFriendsFragment friends = Tabs.tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class);
        friends.headerHolder.getView().findViewById(R.id.rlayout_circles).performClick();
        StartApp.idle(1000);
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FamiCirclesFragment) {
                return (FamiCirclesFragment) f;
            }
        }
        return null;
    }

    static List<String> names(GridView grid) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            out.add(((android.widget.TextView) cell.findViewById(cell.findViewById(R.id.rlayout).getVisibility() == View.VISIBLE ? R.id.text_faminame : R.id.text_new_faminame)).getText().toString());
        }
        return out;
    }

    @Test
    public void newCircleFromChosenRelativesAppearsInTheTabAndOnTheServer() {
        s.circle(me, "王家", li);
        MainActivity main = s.login(me);
        FamiCirclesFragment f = open(main);
        assertEquals(View.GONE, main.findViewById(R.id.llayout_bottom).getVisibility());
        GridView grid = (GridView) f.getView().findViewById(R.id.grid);
        assertEquals("[王家, 我的小家庭]", names(grid).toString());

        // The tab's own circle reload ends first; the service drops a reload asked for meanwhile.
        StartApp.idle(1500);
        Tabs.settle();
        f.logBar.subBtn.performClick();
        CreateFamiSelectMember create = Tabs.next(main, CreateFamiSelectMember.class);
        ListView list = (ListView) create.findViewById(R.id.list);
        list.performItemClick(null, 0, 0);
        create.findViewById(R.id.sub_btn).performClick();
        StartApp.idle(1500);
        Tabs.next(create, FamilyDetailActivity.class);
        int mine = 0;
        for (JsonObject c : s.server.list("circles")) {
            mine += c.get("uid").getAsString().equals(me) && c.get("uid_list").toString().contains(li) ? 1 : 0;
        }
        assertEquals(2, mine);

        shadowOf(main).receiveResult(create.getIntent(), android.app.Activity.RESULT_CANCELED, null);
        for (int i = 0; i < 40 && !names(grid).contains("王明的亲友圈2"); i++) {
            StartApp.idle(200);
        }
        assertTrue(names(grid).contains("王明的亲友圈2"));
    }

    @Test
    public void creatingPastTheLimitOnlyWarns() {
        // As many circles as the server allows, which is at least the app's limit.
        for (int i = 0; i < 10; i++) {
            s.circle(me, "圈" + i, li);
        }
        FamiCirclesFragment f = open(s.login(me));
        f.logBar.subBtn.performClick();
        String limit = com.renvador.app.bean.FamiConfig.getConfig().getFamily_limit();
        assertEquals("数量到上限啦，每人只能创建" + com.renvador.app.util.TextUtil.parseIntOr(limit, 5) + "个亲友圈", Tabs.toast());
        assertEquals(null, shadowOf(f.getActivity()).getNextStartedActivity());
    }
}
