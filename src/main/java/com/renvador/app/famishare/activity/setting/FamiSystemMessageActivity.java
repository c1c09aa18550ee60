/*
 * Lists the system push messages cached for the current user. On create it logs an event, reads
 * the rows from FamiCacheDao, parses each row's "data" JSON into a FamiPushMsg, sorts them with
 * MessageTimeComparator, and binds an adapter. With no messages it shows the empty layout, hides
 * the list and disables the clear button. The clear button goes through
 * SystemMessageReloadListener, and confirmClear asks before ClearSystemMessagesListener runs.
 */
package com.renvador.app.famishare.activity.setting;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiPushMsg;
import com.renvador.app.famishare.R;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MessageTimeComparator;

import java.util.ArrayList;
import java.util.Collections;

public class FamiSystemMessageActivity extends BaseActivity {
    private ListView listView;
    private RelativeLayout emptyLayout;
    SystemMessageAdapter adapter;
    /**
     * The adapter is given this same list instance, so it shows whatever this list holds.
     */
    private ArrayList<FamiPushMsg> messages = new ArrayList();

    private void initViews() {
        this.listView = (ListView) this.findViewById(R.id.list);
        this.emptyLayout = (RelativeLayout) this.findViewById(R.id.rlayout_empty);
        this.createLogBar();
        this.logBar.pageNameText.setText("系统消息");
        this.logBar.headLeftText.setVisibility(View.VISIBLE);
        this.logBar.headLeftText.setOnClickListener(new SystemMessageBackListener(this));
        this.logBar.subBtn.setVisibility(View.VISIBLE);
        this.logBar.subBtn.setText("清空");
        this.logBar.subBtn.setOnClickListener(new SystemMessageReloadListener(this));
        FamiCacheDao.getInstance(this).self();
        this.loadMessages();
        // The empty state is decided only here, once, after the first load.
        if (this.messages.size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.listView.setVisibility(View.GONE);
            this.logBar.subBtn.setEnabled(false);
        }

        this.adapter = new SystemMessageAdapter(this, this.messages, this);
        this.listView.setAdapter(this.adapter);
    }

    final void confirmClear() {
        // The cancel button is given no listener.
        this.showConfirmDialog("您确定要清空所有系统消息吗？", "清空", "取消", new ClearSystemMessagesListener(this), (View.OnClickListener) null);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_system_message);
        EventLogger.logEvent(this, "My_SystemNotice", "");
        this.initViews();
    }

    /**
     * Adds to the existing list instead of replacing it, so a second call without clearing lists
     * every message twice.
     */
    public void loadMessages() {
        Cursor cursor = FamiCacheDao.getInstance(this).querySystemMsgs(this.getCurrentMember().getUid());

        while (cursor.moveToNext()) {
            // If the row has no "data" column, getColumnIndex returns -1 and getString fails.
            String data = cursor.getString(cursor.getColumnIndex("data"));
            FamiPushMsg pushMsg = GsonHolder.getGson().fromJson(data, FamiPushMsg.class);
            this.messages.add(pushMsg);
        }

        cursor.close();
        // Sorts once, after all rows have been read.
        Collections.sort(this.messages, new MessageTimeComparator());
    }
}
