/*
 * Drives the friends tab of the main screen under Robolectric. TestSupport helpers create two
 * users and a circle holding one joined member and one pending invitee, then open the main
 * activity as the first user. The tests read the fragment's adapter rows and header back. The
 * first test also follows an invite from a row click through FamiInvitateMethodActivity and back
 * by activity result. The second test checks the empty state after a manual reload for a user with
 * no circle.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.friends.FamiInvitateMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The friends tab groups the relatives (new this week, not yet home, all) and invites one not yet home. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTabTest {
    /**
     * Field initialisers run once per test instance, so each test method gets newly created users.
     */
    String me = user("王明"), li = user("李华");

    @Test
    public void relativesAreGroupedAndOneNotYetHomeIsInvited() {
        circle(me, "王家", li, invitee(mobile(), "张三"));
        MainActivity main = main(me);
        FamiFriendsFragment f = tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class);
        StartApp.idle(1000);
        // Each row carries a section title only where a group starts. The fourth row belongs to
        // the same "全部家人" group as the third, so its title is empty.
        String[][] rows = {{"最近7天新加入", "李华"}, {"还没回家", "张三"}, {"全部家人", "李华"}, {"", "张三"}};
        assertEquals(rows.length, f.adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = f.adapter.getView(i, null, f.listView);
            assertEquals(rows[i][0], text(row, R.id.text_space));
            assertEquals(rows[i][1], text(row, R.id.text_name));
        }
        // The header counts follow from the circle built above: 李华 has joined and the invitee 张三
        // has not, giving one of each.
        assertEquals("从手机通讯录邀请（1位已回家，1位还没回家）", text(f.headerHolder.getView(), R.id.text_contancts));

        // Position 1 is the invitee's row in the "还没回家" group, the only row with an invite button
        // still offered.
        View zhang = f.adapter.getView(1, null, f.listView);
        assertEquals("邀请进入", text(zhang, R.id.text_invitate));
        zhang.findViewById(R.id.rlayout_invitate).performClick();
        Activity invite = next(main, FamiInvitateMethodActivity.class);
        // The result is fed back to main with the same intent the invite screen was started with.
        // The row is then bound afresh, with a null convertView, so it shows the new state rather
        // than a cached view.
        shadowOf(main).receiveResult(invite.getIntent(), Activity.RESULT_OK, null);
        assertEquals("已发送邀请", text(f.adapter.getView(1, null, f.listView), R.id.text_invitate));
    }

    @Test
    public void userWithoutRelativesSeesTheEmptyPageOnceTheRelativesReload() {
        FamiFriendsFragment f = tab(main(user("孤单")), R.id.rlayout_main_friends, FamiFriendsFragment.class);
        // No circle was created for this user, so the reload finds no relatives and the empty
        // layout replaces the loading view.
        f.sendRefreshMembers();
        StartApp.idle(1500);
        assertEquals(0, f.adapter.getCount());
        assertEquals(View.VISIBLE, f.emptyLayout.getVisibility());
        assertEquals(View.GONE, f.loadingView.getVisibility());
    }
}
