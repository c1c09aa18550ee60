/*
 * Opens the invite screen from the friends tab's title-bar button and checks its list against a
 * circle with one joined member and one invitee. The phone book is filled through TestSupport
 * before the screen opens. The tests check which rows show a phone-book name, the recommendation
 * header and its count, the contacts upload to the server, and a one-tap invite. With an empty
 * phone book the rows stay but the phone-book parts are hidden.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The invite screen lists the relatives with their phone-book names, counts recommended contacts and invites with one tap. */
@RunWith(RobolectricTestRunner.class)
public class InviteTabTest {
    /**
     * The invitee's number is kept in a field so the circle and the phone-book entry can share it.
     */
    String me = user("王明"), li = user("李华"), zhangMobile = mobile();

    /**
     * Builds the circle before main opens, so the first load already sees both relatives. It then
     * reaches the invite fragment through the friends tab's logBar.subBtn. The bottom tab bar must
     * be gone once it shows.
     */
    FamiFriendsInvateFragment open() {
        circle(me, "王家", li, invitee(zhangMobile, "张三"));
        MainActivity main = main(me);
        tab(main, R.id.rlayout_main_friends, FamiFriendsFragment.class).logBar.subBtn.performClick();
        StartApp.idle(2000);
        assertEquals(View.GONE, main.findViewById(R.id.llayout_bottom).getVisibility());
        return fragment(main, FamiFriendsInvateFragment.class);
    }

    @Test
    public void listsRelativesWithPhoneBookNamesAndInvitesOneNotYetHome() {
        // Contacts are given as name and number pairs. 张三's number is stored with a "+86 " prefix
        // yet still matches the bare mobile in the circle. The other two numbers belong to nobody
        // in the circle.
        contacts("张叔", "+86 " + zhangMobile, "妈妈", mobile(), "同事", mobile());
        FamiFriendsInvateFragment f = open();

        // Only the two relatives make rows. Position 0 is the one not yet home and position 1 the
        // one who joined.
        assertEquals(2, f.adapter.getCount());
        View zhang = f.adapter.getView(0, null, f.listView);
        assertEquals("还没回家", text(zhang, R.id.text_space));
        assertEquals("张三", text(zhang, R.id.text_name));
        assertEquals("（手机通讯录：张叔）", text(zhang, R.id.text_local_name));
        assertEquals("已回家", text(f.adapter.getView(1, null, f.listView), R.id.text_space));
        View header = f.headerView.getView();
        assertEquals(View.VISIBLE, header.findViewById(R.id.rlayout_recommond).getVisibility());
        // With the phone book above, the recommendation count expected in the header is 1.
        assertEquals("1", text(header, R.id.text_num));
        // The phone book reaches the server: the stored contacts record for this user holds the
        // invitee's number.
        assertTrue(stored("contacts", "uid", me).get("contacts_list").getAsString().contains(zhangMobile));

        // The invite here completes without another activity. A short idle lets the request run
        // before the row is bound again.
        zhang.findViewById(R.id.rlayout_invitate).performClick();
        StartApp.idle(500);
        assertEquals("已发送邀请", text(f.adapter.getView(0, null, f.listView), R.id.text_invitate));
    }

    @Test
    public void emptyPhoneBookStillListsRelativesWithoutRecommendations() {
        contacts();
        FamiFriendsInvateFragment f = open();
        assertEquals(2, f.adapter.getCount());
        assertEquals(View.GONE, f.headerView.getView().findViewById(R.id.rlayout_recommond).getVisibility());
        // With no phone-book match, the local-name line of the invitee's row is hidden.
        assertEquals(View.GONE, f.adapter.getView(0, null, f.listView).findViewById(R.id.text_local_name).getVisibility());
    }
}
