/*
 * Checks inviting family after login. Each test first seeds three phone contacts and logs in a new
 * user. LeadToAddMembersActivity recommends contacts and invites them, and the checks read both
 * the screen counts and the circles' uid_list on the server. The third test uses the
 * RegisterInvitateMembers picker with an explicit fid and uid.
 */
package com.renvador.app.famishare.activity.register;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.loginv2.AddMembersSuccessActivity;
import com.renvador.app.famishare.activity.loginv2.LeadToAddMembersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Inviting family found in the phone's contacts after registering. */
@RunWith(RobolectricTestRunner.class)
public class InviteFamilyTest {
    /**
     * Set by logIn before every test and shared by all three tests.
     */
    String uid;

    @Before
    public void logIn() {
        // two family names and a colleague
        contacts("爸爸", "139 0000 0811", "妈妈", "+86 13900000812", "同事老王", "13900000813");
        // The contacts are seeded before the login, so they are already in place when the
        // recommend screen reads them.
        uid = user("吴小明");
        StartApp.follow(login(mobiles.get(uid), PASSWORD), 3000);
    }

    @Test
    public void familyFoundInContactsIsInvited() {
        Activity lead = Robolectric.buildActivity(LeadToAddMembersActivity.class).setup().get();
        lead.findViewById(R.id.text_look).performClick();
        Activity recommend = StartApp.follow(lead, 6000);
        // Two of the three contacts are recommended, even though their numbers are written in
        // different formats (spaces, a +86 prefix).
        assertEquals("2", ((TextView) recommend.findViewById(R.id.text_num)).getText().toString());
        Activity done = tap(recommend, R.id.text_invitate);
        assertEquals(AddMembersSuccessActivity.class, done.getClass());
        // The success screen repeats the count of 2 from the recommend screen.
        assertEquals("您邀请了2位亲友", ((TextView) done.findViewById(R.id.text_members_size)).getText().toString());
    }

    @Test
    public void familyGoesIntoTheUsersOwnCircleNotAnEarlierOneHeIsIn() {
        // The user is already a member of another person's circle before he gets a circle of his
        // own.
        String theirs = circle(user("李华"), "李家", uid);
        String mine = circle(uid, "吴家");
        Activity lead = Robolectric.buildActivity(LeadToAddMembersActivity.class).setup().get();
        lead.findViewById(R.id.text_look).performClick();
        tap(StartApp.follow(lead, 6000), R.id.text_invitate);
        // The user's own circle grows to three uids.
        assertEquals(3, stored("circles", "fid", mine).getAsJsonArray("uid_list").size());
        // The other circle keeps its two members, so the invitees were not added there.
        assertEquals(2, stored("circles", "fid", theirs).getAsJsonArray("uid_list").size());
    }

    @Test
    public void contactsPickedInTheListAreInvited() {
        String fid = circle(uid, "我的家人");
        // The picker is given the circle and the user through extras, and window focus is
        // delivered as part of setup.
        Activity picker = Robolectric.buildActivity(RegisterInvitateMembers.class,
                new Intent().putExtra("fid", fid).putExtra("uid", uid)).setup().windowFocusChanged(true).get();
        // Idling gives the picker time to fill its list before the invite is tapped.
        StartApp.idle(2000);
        assertEquals(MainActivity.class, tap(picker, R.id.rlayout_invitate).getClass());
        // After the invite, the circle holds three uids.
        assertEquals(3, stored("circles", "fid", fid).getAsJsonArray("uid_list").size());
    }
}
