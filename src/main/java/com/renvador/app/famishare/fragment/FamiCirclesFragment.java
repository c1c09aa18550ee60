/*
 * Shows the member's family circles in a grid, with the circles the member created listed first
 * and up to three placeholder tiles that invite creating one. initViews first builds the list from
 * getCircles(), and onCirclesLoaded rebuilds it each time it runs. Both apply the same order:
 * sort, move own circles to the front, then append placeholders, so placeholders always end the
 * grid. Tapping a placeholder (fid "-1") goes through createFamily, which checks the per-member
 * limit and starts the creation screen with request code 1. A successful result sets mode to 2, so
 * the next circle load opens the detail screen of one of the member's own circles.
 */
package com.renvador.app.famishare.fragment;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.activity.BaseFragment;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.fami.CreateFamiSelectMember;
import com.renvador.app.famishare.activity.fami.FamilyDetailActivity;
import com.renvador.app.famishare.adapter.FamiCircleAdapter;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.EventLogger;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.ToastUtil;
import com.renvador.app.view.LoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 亲友圈Fragment
 */
@SuppressLint({"NewApi","DefaultLocale"})
public class FamiCirclesFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    private View rootView;
    private GridView gridView;// 亲友圈列表GRID
    private FamiCircleAdapter adapter;// 亲友圈gridAdapter
    // Backing list of the grid adapter; holds the real circles plus the appended placeholder
    // entries whose fid is "-1".
    private ArrayList<FamiCircle> circles = new ArrayList<FamiCircle>();// 用于显示的亲友圈列表
    private LoadingView loadingView;
    private TextView friendsText;
    private TextView tipText;
    // Set to 2 only by a successful creation result, and put back to 3 by the onCirclesLoaded that
    // then opens the detail screen.
    private int mode = 3;// 2，创建完成回来；3，其他情况
    private Comparator<FamiCircle> comparator = new FamiCircleComparator(this);
    // Guards onCirclesLoaded against running again while it rebuilds the list; cleared at its end
    // and on load failure.
    private boolean refreshing = false;

    /**
     * 将自己创建的亲友圈排列在前面
     */
    private void moveOwnCirclesToFront() {
        // Own circles are those whose uid equals the current member's uid; they are pulled out,
        // sorted with the same comparator and put back at index 0, so [A, Mine1, B, Mine2] becomes
        // [Mine1, Mine2, A, B] when the comparator puts Mine1 first, and the others keep their
        // relative order.
        if (circles != null) {
            ArrayList<FamiCircle> cs = new ArrayList<FamiCircle>();
            for (int i = 0; i < circles.size(); i++) {
                if (getCurrentMember().getUid()
                        .equals(circles.get(i).getUid())) {
                    cs.add(circles.get(i));
                }
            }
            // 将自己创建的亲友圈得到之后先删掉，再加进去
            removeOwnCircles();
            Collections.sort(cs, comparator);
            circles.addAll(0, cs);
        }
    }

    /**
     * 将自己创建的亲友圈删除掉
     */
    private void removeOwnCircles() {
        for (int i = 0; i < circles.size(); i++) {
            if (getCurrentMember().getUid().equals(circles.get(i).getUid())) {
                // After each removal the scan restarts from index 0 through the recursive call, so
                // the shift left by remove(i) never skips an element; the recursion depth equals
                // the number of own circles removed.
                circles.remove(i);
                removeOwnCircles();
                break;
            }
        }
    }

    /**
     * 填充虚位
     */
    private void addPlaceholderCircles() {
        // Starting at -1 leaves the counter one below the number of own circles in getCircles():
        // none gives -1, two give 1, three give 2.
        int ownCircleSize = -1;

        for (FamiCircle fc : getCircles()) {
            if (fc.getUid().equals(getCurrentMember().getUid())) {
                ownCircleSize++;
            }
        }

        // Placeholders are added only while the member owns fewer than three circles: with none,
        // all three labels are appended; with one or two, only the first label. Each gets fid "-1"
        // and no uid is set on it.
        if (ownCircleSize < 2) {
            int num = 3;

            if (ownCircleSize != -1) {
                num = 1;
            }

            String[] labels = new String[] { "我的小家庭", "堂兄弟姐妹", "表兄弟姐妹" };

            for (int i = 0; i < num; i++) {
                FamiCircle cl = new FamiCircle();
                cl.setFid("-1");
                cl.setName(labels[i]);
                circles.add(cl);
            }
        }
    }

    /**
     * 点击创建按钮触发的方法
     */
    final void createFamily() {
        EventLogger.logEvent(getActivity(), "Family_NewFamily_Creat", "");
        // 判断是否超过限制数量，默认为5个
        int ownCircleSize = 0;
        // Counts own circles in getCircles(), so placeholders never count toward the limit; the
        // limit is the configured family_limit, with 5 as the parseIntOr fallback. With 5 own
        // circles and the fallback limit, the toast is shown and nothing is started.
        for (FamiCircle fc : getCircles()) {
            if (fc.getUid().equals(getCurrentMember().getUid())) {
                ownCircleSize++;
            }
        }
        int limitCount = TextUtil.parseIntOr(FamiConfig.getConfig().getFamily_limit(), 5);
        if (ownCircleSize >= limitCount) {
            EventLogger.logEvent(getActivity(), "Family_NewFamily_Creat", "数量上限");
            ToastUtil.showText(getActivity(), "数量到上限啦，每人只能创建" + limitCount + "个亲友圈");
            return;
        }
        // Request code 1 is matched in onActivityResult, which on success sets mode to 2 and asks
        // for a circle refresh.
        startActivityForResult(new Intent(getActivity(), CreateFamiSelectMember.class), 1);
    }

    @Override
    public void onMembersLoaded() {
        super.onMembersLoaded();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCirclesLoadFailed() {
        super.onCirclesLoadFailed();
        refreshing = false;
    }

    @Override
    public void onCirclesLoaded() {
        super.onCirclesLoaded();
        // A load reported while a rebuild is running is dropped.
        if (refreshing) return;
        refreshing = true;
        // Rebuilt from scratch each time, which also discards the placeholders added by the
        // previous build before new ones are appended.
        circles.clear();
        circles.addAll(getCircles());
        Collections.sort(circles, comparator);
        moveOwnCirclesToFront();
        addPlaceholderCircles();
        adapter.notifyDataSetChanged();
            /* 新创建亲友圈之后进入详情状态 */
        if (mode == 2) {// 从创建成功回来直接进入亲友圈详情
            mode = 3;
            gridView.setSelection(0);
            String fid = "";
            // The loop keeps the fid of the last own circle in list order; own circles sit at the
            // front, so that is the final one in comparator order. With no own circle, fid stays
            // empty and the detail screen is still started with it.
            for (int i = 0; i < circles.size(); i++) {
                fid = getCurrentMember().getUid().equals(circles.get(i).getUid()) ? circles.get(i).getFid() : fid;
            }
            startActivity(new Intent(getActivity(), FamilyDetailActivity.class).putExtra("fid", fid));
        }
        refreshing = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful creation triggers the refresh; a cancelled one leaves mode at 3.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mode = 2;
            sendRefreshCircles();
            return;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_famicircles, container, false);
        FamiCacheDao.getInstance(getActivity()).self();
        initViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 亲友圈列表点击事件，如果没有建立群，需要创建一个，建群成功回来要通知我
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Placeholder tiles lead to creation and are subject to the same limit check as the create
        // button.
        if (circles.get(position).getFid().equals("-1")) {
            createFamily();
            return;
        }
        EventLogger.logEvent(getActivity(), "Family_Click", "");

        // The first-open flag for this circle is cleared before opening it, and the adapter is
        // notified so the grid redraws.
        if (AppPrefs.isFirstLoadCircle(getActivity(),
                circles.get(position).getFid())) {
            AppPrefs.setFirstLoadCircle(getActivity(),
                    circles.get(position).getFid(), false);
            adapter.notifyDataSetChanged();
        }
        startActivity(new Intent(getActivity(), FamilyDetailActivity.class)
                .putExtra("fid", circles.get(position).getFid()));
    }

    /** 初始化界面 */
    public void initViews() {
        gridView = (GridView) rootView.findViewById(R.id.grid);
        tipText = (TextView) rootView.findViewById(R.id.text_tip);

        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        friendsText = (TextView) rootView.findViewById(R.id.text_friends);
        createLogBar(rootView);

        logBar.pageNameText.setText(getStringRes(R.string.relatives_circle));

        logBar.subBtn.setVisibility(View.VISIBLE);
        logBar.subBtn.setText("创建");
        logBar.subBtn.setOnClickListener(new CirclesClickListener(this));

        logBar.returnBtn.setVisibility(View.VISIBLE);
        logBar.returnBtn.setOnClickListener(new CirclesMenuClickListener(
                this));

        logBar.headRightBtn.setVisibility(View.GONE);
        logBar.tipCloseText.setOnClickListener(new HideCircleBannerClickListener(this));
        // Each branch of the tip choice below sets the tip text's listener again, so this one is
        // replaced before the view is shown.
        logBar.tipText.setOnClickListener(new OpenMainTabClickListener(this));
        circles.addAll(getCircles());// 得到亲友圈列表
        Collections.sort(circles, comparator);
        moveOwnCirclesToFront();

        String tip;
        // The check for fewer than 50 relatives comes first; the second tip applies only when
        // getCircles() holds one or two circles.
        if (getMembers().size() < 50) {// 亲友太少
            tip = "您的亲友数量比较少，可以进入亲友圈邀请更多亲友进来，一家人就要在一起。";
            logBar.tipText.setOnClickListener(new CloseCircleBannerClickListener(this));
        } else if (getCircles().size() <= 2 && getCircles().size() != 0) {// 亲友圈太少
            tip = "您的亲友圈比较少，创建一个，邀请更多亲友进来。让家更热闹。";
            logBar.tipText.setOnClickListener(new CircleRefreshClickListener(this));
        } else {
            tip = "只为家人，轻松分享，快邀请其他亲友进来吧 ，邀请亲友";
            logBar.tipText.setOnClickListener(new DismissCircleBannerClickListener(this));
        }

        if (TextUtil.isEmpty(tip)) {
            logBar.headRightBtn.setVisibility(View.GONE);
        }

        logBar.tipText.setText(tip);

        // Placeholders go in after sorting and moving own circles, so they stay at the end of the
        // grid.
        addPlaceholderCircles();

        // The host activity must be a BaseActivity for this cast to succeed.
        adapter = new FamiCircleAdapter((BaseActivity) getActivity(), circles);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        loadingView.setVisibility(View.GONE);
        friendsText.setOnClickListener(new MainActivityActionClickListener(this));

        // The grid already shows the circles held by the base fragment; this asks for a fresh
        // circle list.
        sendRefreshCircles();
    }

}
