/*
 * Makes one name in a share's list of likers clickable, opening FamiShareByMemberActivity for the
 * member who gave that like.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiShareByMemberActivity;

import java.util.ArrayList;

class LikeUserSpan extends ClickableSpan {
    final FamiShareAdapter adapter;
    private final ArrayList likes;
    private final int likePosition;

    LikeUserSpan(FamiShareAdapter adapter, ArrayList likes, int likePosition) {
        this.adapter = adapter;
        this.likes = likes;
        this.likePosition = likePosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                FamiShareByMemberActivity.class);
        // The like is looked up by likePosition when the span is clicked, not when it is built, so
        // the list must still hold that index. Its uid goes as a string under otherId.
        intent.putExtra("otherId",
                ((FamiShare.Like) likes.get(likePosition)).getUid() + "");
        adapter.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Shows the name in the main text color with no underline.
        paint.setColor(adapter.context.getResources().getColor(
                R.color.main_txt_color));
        paint.setUnderlineText(false);
    }
}
