/*
 * Shows the current member's liked and commented messages, read page by page from the local cache
 * database. onCreate clears notifications, builds the list, attaches the click and scroll
 * listeners and marks cached messages read. Rows arrive through loadMessages, which the scroll
 * listener calls after advancing page once the end of the list is reached. loadMessages appends
 * the page to the shared messages list, resorts it, refreshes the adapter and updates the loading
 * and noMoreData flags that the scroll listener checks before the next load.
 */
package com.renvador.app.famishare.activity;

import android.app.NotificationManager;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.adapter.FamiShareMessageAdapter;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.MessageTimeComparator2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgListActivity extends BaseActivity implements View.OnClickListener {
    FamiShareMessageAdapter adapter;
    ListView listView;
    /**
     * Shared with the adapter and MsgListItemClickListener; a tapped row's position indexes this
     * list directly.
     */
    ArrayList<JSONObject> messages = new ArrayList<JSONObject>();
    /**
     * Page index passed to queryMsgs; the scroll listener increments it before each load, so the
     * first load reads page 1, and an empty page steps it back.
     */
    int page = 0;
    /**
     * While true, the scroll listener starts no new load; loadMessages clears it when done.
     */
    boolean loading = false;
    /**
     * Set after an empty page so end-of-list scrolling stops querying; a page with rows clears it
     * again.
     */
    boolean noMoreData = false;
    RelativeLayout emptyLayout;
    /**
     * Set to -1 when the launching intent has no num extra; handed to the adapter.
     */
    int unreadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_list);

        // 取消所有消息
        NotificationManager no = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        no.cancelAll();

        createLogBar();
        logBar.pageNameText.setText(getResources().getString(R.string.msg_list));
        logBar.headLeftText.setVisibility(View.VISIBLE);
        logBar.headLeftText.setOnClickListener(this);

        unreadCount = (getIntent().hasExtra("num")) ? getIntent().getExtras().getInt("num") : -1;

        // init msg list
        adapter = new FamiShareMessageAdapter(MsgListActivity.this, messages, unreadCount);
        listView = (ListView) findViewById(R.id.listView);
        emptyLayout = (RelativeLayout) findViewById(R.id.rlayout_empty);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MsgListItemClickListener(MsgListActivity.this));
        listView.setOnScrollListener(new MsgListScrollListener(MsgListActivity.this));

        FamiCacheDao.getInstance(MsgListActivity.this).self();
        // Entries of the message model are marked read for the current member as soon as the
        // screen opens.
        FamiCacheDao.getInstance(MsgListActivity.this).markMsgsRead(getCurrentMember().getUid(), "message");

    }

    public void loadMessages(String flag) {
        // New rows are collected separately so an empty page can be detected from m.size().
        ArrayList<JSONObject> m = new ArrayList<JSONObject>();
        Cursor cursor = FamiCacheDao.getInstance(MsgListActivity.this).queryMsgs(page, getCurrentMember().getUid());
        while (cursor.moveToNext()) {
            String data = cursor.getString(cursor.getColumnIndex("data"));
            String model = cursor.getString(cursor.getColumnIndex("model"));
            String action = cursor.getString(cursor.getColumnIndex("action"));
            try {
                // Rows of any other model are dropped.
                if (model.equals("message")) {
                    JSONObject entity = new JSONObject(data);
                    // model and action come from separate columns, so they are added to the parsed
                    // data object that becomes the list entry.
                    entity.put("model", model);
                    entity.put("action", action);
                    FamiMember member = null;
                    if (action.equals("add_message_like")) {
                        // The entity is reparsed with Gson only to get the author uid, which is
                        // then looked up in MemberStore.
                        FamiShare.Like like = GsonHolder.getGson().fromJson(entity.toString(), FamiShare.Like.class);
                        member = MemberStore.findMember(like.getUid() + "");
                    } else if (action.equals("add_message_comment")) {
                        FamiShare.Comment comment = GsonHolder.getGson().fromJson(entity.toString(), FamiShare.Comment.class);
                        member = MemberStore.findMember(comment.getUid() + "");
                    }
                    // Skips rows whose author is not in MemberStore, and rows whose action is
                    // neither a like nor a comment, since member stays null for them.
                    if (member == null) continue;
                    m.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        messages.addAll(m);

        loading = false;
        // An empty page rolls page back and sets noMoreData; e.g. page 3 returning nothing leaves
        // page at 2 and stops further loads.
        if (m.size() == 0) {
            page--;
            noMoreData = true;
        } else {
            noMoreData = false;
        }
        // The whole list, not only the new page, is resorted after every append.
        Collections.sort(messages, new MessageTimeComparator2());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header back text takes the same path as the system back key.
            case R.id.head_left_tv:
                onBackPressed();
                break;
        }
    }
}
