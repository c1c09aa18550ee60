/*
 * Makes a comment author's name in the comment text clickable, opening FamiShareByMemberActivity
 * for that author.
 */
package com.renvador.app.famishare.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiShareByMemberActivity;

class CommentUserSpan extends ClickableSpan {
    final FamiShareAdapter adapter;
    private final FamiShare.Comment comment;

    CommentUserSpan(FamiShareAdapter adapter, FamiShare.Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context,
                FamiShareByMemberActivity.class);
        // The uid is passed as a string under the extra key otherId, built by joining it with an
        // empty string.
        intent.putExtra("otherId", comment.getUid() + "");
        adapter.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Draws the span in the main text color without the default link underline, so the name
        // reads as colored text rather than a link.
        paint.setColor(adapter.context.getResources().getColor(
                R.color.main_txt_color));
        paint.setUnderlineText(false);
    }
}
