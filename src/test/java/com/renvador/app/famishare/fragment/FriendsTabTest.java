package com.renvador.app.famishare.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.friends.FamiInvitateMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J35: the friends tab groups the relatives (new this week, not yet home, all) and invites one not yet home. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest {
    Tabs s = new Tabs();
    String me = s.user("王明"), li = s.user("李华");

    static String text(View row, int id) {
        View v = row.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    @Test
    public void relativesAreGroupedAndOneNotYetHomeIsInvited() {
        String mobile = String.format("135%08d", Tabs.next.incrementAndGet());
        s.call(me, "family/create_family", "name", "王家", "user_list",
                "[{\"uid\":\"" + li + "\"},{\"mobile\":\"" + mobile + "\",\"nickname\":\"张三\"}]");
        MainActivity main = s.login(me);
        FamiFriendsFragment f = Tabs.tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class);
        StartApp.idle(1000);
        String[][] rows = {{"最近7天新加入", "李华"}, {"还没回家", "张三"}, {"全部家人", "李华"}, {"", "张三"}};
        assertEquals(rows.length, f.adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = f.adapter.getView(i, null, f.listView);
            assertEquals(rows[i][0], text(row, R.id.text_space));
            assertEquals(rows[i][1], text(row, R.id.text_name));
        }
        assertEquals("从手机通讯录邀请（1位已回家，1位还没回家）", text(f.headerHolder.getView(), R.id.text_contancts));

        View zhang = f.adapter.getView(1, null, f.listView);
        assertEquals("邀请进入", text(zhang, R.id.text_invitate));
        zhang.findViewById(R.id.rlayout_invitate).performClick();
        Activity invite = Tabs.next(main, FamiInvitateMethodActivity.class);
        shadowOf(main).receiveResult(invite.getIntent(), Activity.RESULT_OK, null);
        assertEquals("已发送邀请", text(f.adapter.getView(1, null, f.listView), R.id.text_invitate));
    }

    @Test
    public void userWithoutRelativesSeesTheEmptyPageOnceTheRelativesReload() {
        FamiFriendsFragment f = Tabs.tab(s.login(s.user("孤单")), R.id.rlayout_main_friends, FamiFriendsFragment.class);
        f.sendRefreshMembers();
        StartApp.idle(1500);
        assertEquals(0, f.adapter.getCount());
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
        assertEquals(View.GONE, f.loadingView.getVisibility());
    }
}
