package com.renvador.app.famishare.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvador.app.bean.FamiDynamic;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.famishare.R;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;

import java.util.ArrayList;

/**
 * Rows of the dynamics list: who did it (data.uid), what (by controller), when, and a dot while
 * the entry is unread.
 */
class DynamicAdapter extends BaseAdapter {
    final FamiDynamicFragment fragment;
    private final Context context;
    private final ArrayList<FamiDynamic> dynamics;

    DynamicAdapter(FamiDynamicFragment fragment, Context context, ArrayList<FamiDynamic> dynamics) {
        this.fragment = fragment;
        this.context = context;
        this.dynamics = dynamics;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Object getItem(int position) {
        return dynamics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dynamic, null);
        }
        FamiDynamic dynamic = dynamics.get(position);
        FamiMember member = MemberStore.findMember(dynamic.getData().getUid());
        if (member == null) {
            member = new FamiMember();
        }
        AvatarLoader.showAvatar(member.getMobile(), member.getHeadText(), member.getAvatar(),
                (RelativeLayout) convertView.findViewById(R.id.rlayout_headbg),
                (TextView) convertView.findViewById(R.id.text_headname),
                (RoundedImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.text_name)).setText(member.getNickname());
        ((TextView) convertView.findViewById(R.id.text_content)).setText(describe(dynamic.getController()));
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TextUtil.formatRelativeDate(dynamic.getAdd_time()));
        convertView.findViewById(R.id.text_dot).setVisibility("1".equals(dynamic.getIs_read()) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static String describe(String controller) {
        if ("add_message_like".equals(controller)) return "赞了一条分享";
        if ("pub_message".equals(controller)) return "发表了新分享";
        if ("add_message_comment".equals(controller)) return "评论了一条分享";
        if ("add_see_message_count_batch".equals(controller)) return "看了你的分享";
        if ("change_avatar_of_user_info".equals(controller)) return "更新了头像";
        if ("create_family".equals(controller)) return "创建了亲友圈";
        if ("addmembers_to_family".equals(controller)) return "邀请了新亲友";
        if ("update_family_avatar".equals(controller)) return "更新了亲友圈头像";
        if ("update_family_name".equals(controller)) return "修改了亲友圈名称";
        if ("set_activate_nickname".equals(controller)) return "回家了";
        return "";
    }
}
