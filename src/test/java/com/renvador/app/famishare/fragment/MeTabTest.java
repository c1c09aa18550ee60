/*
 * Opens the me tab of the main activity and follows its rows to the screens they start, checked
 * through the Robolectric shadow's next started activity. It also checks the system-message dot,
 * which a stored flag and a broadcast turn on and which opening the messages clears. In debug
 * mode, brought in by a server-side user config read at login, the tab shows extra entries. Those
 * open the task manager and its detail, the user config screen, and a test-share screen on a long
 * press of the photos tab.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvador.app.StartApp;
import com.renvador.app.activity.FamiApplication;
import com.renvador.app.activity.TestShareActivity;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.TaskDetailActivity;
import com.renvador.app.famishare.activity.TaskManagerActivity;
import com.renvador.app.famishare.activity.UserConfigActivity;
import com.renvador.app.famishare.activity.setting.FamiSystemMessageActivity;
import com.renvador.app.famishare.activity.setting.SettingsActivity;
import com.renvador.app.famishare.activity.share.FamiShareByMemberActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.ShareTasks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab shows the user and opens its rows; in debug mode it also opens the task, config and test-share screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    String me = user("王明");

    @After
    public void debugOff() {
        FamiApplication.debugEnabled = false;
    }

    @Test
    public void showsTheUserAndOpensItsRows() {
        MainActivity main = main(me);
        MeFragment f = tab(main, R.id.rlayout_main_me, MeFragment.class);
        assertEquals("王明", ((TextView) f.getView().findViewById(R.id.tvName)).getText().toString());
        // Without debug mode the task-check entry stays hidden.
        assertEquals(View.GONE, f.getView().findViewById(R.id.text_checktask).getVisibility());

        f.getView().findViewById(R.id.txt_album).performClick();
        // The album row opens the member's share list with the user's own uid as "otherId".
        assertEquals(me, next(main, FamiShareByMemberActivity.class).getIntent().getStringExtra("otherId"));
        f.getView().findViewById(R.id.tvSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void systemMessagePushShowsTheDotUntilTheMessagesAreOpened() {
        MainActivity main = main(me);
        MeFragment f = tab(main, R.id.rlayout_main_me, MeFragment.class);
        assertEquals(View.INVISIBLE, f.messageDotText.getVisibility());
        // The stored flag is set before the "hasnewsystemmsg" broadcast, so both are in place when
        // the fragment reacts. The short idle lets the broadcast be delivered.
        AppPrefs.setHasNewSystemMessage(main, true);
        main.sendBroadcast(new Intent("hasnewsystemmsg"));
        StartApp.idle(200);
        assertEquals(View.VISIBLE, f.messageDotText.getVisibility());

        f.getView().findViewById(R.id.tvMessage).performClick();
        // The dot is hidden by the click itself, before any idle.
        assertEquals(View.INVISIBLE, f.messageDotText.getVisibility());
        assertEquals(FamiSystemMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugModeOpensTasksConfigAndTestShare() {
        // Test mode is switched on for this user on the server; the login brings it along.
        call(me, "user/update_user_config", "user_config_key", "test_mode", "user_config_value", "1");
        MainActivity main = main(me);
        // Queues a visitor task so the task manager list has at least one row to open.
        ShareTasks.addVisitor(main, "1001", me, me);
        MeFragment f = tab(main, R.id.rlayout_main_me, MeFragment.class);
        f.getView().findViewById(R.id.text_checktask).performClick();
        TaskManagerActivity tasks = next(main, TaskManagerActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.list);
        assertTrue(list.getAdapter().getCount() > 0);
        // Clicking the first item must start TaskDetailActivity from the task manager.
        list.performItemClick(null, 0, 0);
        next(tasks, TaskDetailActivity.class);

        f.getView().findViewById(R.id.text_checkconfig).performClick();
        UserConfigActivity config = next(main, UserConfigActivity.class);
        // The config screen is checked only for the "-----" marker in its text.
        assertTrue(((TextView) config.findViewById(R.id.text_config)).getText().toString().contains("-----"));

        main.findViewById(R.id.rlayout_main_photos).performLongClick();
        assertEquals(TestShareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
