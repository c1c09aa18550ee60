/*
 * Shows a full-screen popup that lists members in a grid, with a count title, a close area and a
 * confirm area. The constructor inflates everything once from the anchor's context. setMembers
 * copies a list into the array shared with the adapter and refreshes it, and show centers the
 * window over the anchor. The confirm listener dismisses the window before calling the listener
 * given to setSureListener.
 */
package com.renvador.app.view;

import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ViewHeightUtil;

import java.util.ArrayList;

public class InviteMorePopup {

    RelativeLayout contentLayout;
    RelativeLayout closeLayout;
    TextView titleText;
    TextView tipText;
    GridView gridView;
    RelativeLayout sureLayout;
    TextView sureText;

    View.OnClickListener sureListener;

    private PopupWindow popupWindow;
    
    private View anchorView;

    private ArrayList<FamiMember> members = new ArrayList<>();
    private HeadNameAdapter adapter;

    public InviteMorePopup(View anchorView) {
        this.anchorView = anchorView;
        // Without an anchor or context, no views are built. show then returns quietly, but
        // setMembers and dismiss need the views and so need a valid anchor.
        if (anchorView == null || anchorView.getContext() == null) {
            return;
        }

        initViews();
    }

    int getCircleDrawable(String circle) {
        int lastNumber;
        if (circle.length() == 0) {
            lastNumber = 0;
        } else {
            // The last character, parsed with 0 as the fallback, picks the background: digit d
            // gives circle_(d+1) and 9 wraps to circle_0. A string ending in 7 gives circle_8, and
            // an empty string gives circle_1.
            lastNumber = TextUtil.parseIntOr(circle.substring(circle.length() - 1, circle.length()), 0);
        }

        int sourceId = lastNumber;
        switch (lastNumber) {
            case 0:
                sourceId = R.drawable.circle_1;
                break;
            case 1:
                sourceId = R.drawable.circle_2;
                break;
            case 2:
                sourceId = R.drawable.circle_3;
                break;
            case 3:
                sourceId = R.drawable.circle_4;
                break;
            case 4:
                sourceId = R.drawable.circle_5;
                break;
            case 5:
                sourceId = R.drawable.circle_6;
                break;
            case 6:
                sourceId = R.drawable.circle_7;
                break;
            case 7:
                sourceId = R.drawable.circle_8;
                break;
            case 8:
                sourceId = R.drawable.circle_9;
                break;
            case 9:
                sourceId = R.drawable.circle_0;
                break;
        }
        return sourceId;
    }

    private View contentView;

    private View findView(int id) {
        return contentView.findViewById(id);
    }

    private void initViews() {
        contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.window_invitate_more, null);
        contentLayout = (RelativeLayout) findView(R.id.rlayout_window_content);
        closeLayout = (RelativeLayout) findView(R.id.rlayout_close);
        titleText= (TextView) findView(R.id.text_window_name);
        tipText = (TextView) findView(R.id.text_tip);
        gridView = (GridView) findView(R.id.grid);
        sureLayout = (RelativeLayout) findView(R.id.rlayout_sure);
        sureText = (TextView) findView(R.id.text_sure);
        
        
        closeLayout.setOnClickListener(new InviteMoreCloseListener(this));
        sureLayout.setOnClickListener(new InviteMoreSureListener(this));
        
        // The adapter keeps this same members list, which is why setMembers changes the list in
        // place instead of replacing it.
        adapter = new HeadNameAdapter(this, members, anchorView.getContext());
        gridView.setAdapter(adapter);
        
        // -1 is MATCH_PARENT, so the window covers the screen. Being focusable and outside
        // touchable with a background lets the back key and outside taps dismiss it.
        popupWindow = new PopupWindow(contentView, -1, -1);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show() {
        if (popupWindow == null || anchorView == null || anchorView.getContext() == null) {
            return;
        }
        
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }
    
    public void setSureListener(View.OnClickListener listener) {
        sureListener =  listener;
    }

    public void setMembers(ArrayList<FamiMember> list) {
        // Clearing before adding replaces the old members. The title counts the full list, even
        // though the grid shows at most six cells.
        members.clear();
        members.addAll(list);
        adapter.notifyDataSetChanged();
        
        titleText.setText(Html.fromHtml("<font color=\"#31C27D\">" + list.size() + "</font>位亲友"));
        // The grid height is set after the adapter update, once the new cells exist.
        ViewHeightUtil.setGridViewHeight(gridView, 0, 3);
    }
    
    public void dismiss() {
        popupWindow.dismiss();
    }

}
