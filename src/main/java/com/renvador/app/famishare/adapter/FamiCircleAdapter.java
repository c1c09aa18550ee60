/*
 * Binds a list of family circles to item_famicircle rows. A circle whose fid is "-1" shows only
 * its name in the new-family layout. Every other circle shows its name, its member count, member
 * names with the owner first, and badges. Nicknames come from MemberStore, with the raw uid used
 * when no member is found. The owner is moved to the front of the circle's own uid list before
 * that list is handed to the row holder. The current member's own circles show the mine layout;
 * other circles may show a dot, depending on AppPrefs.
 */
package com.renvador.app.famishare.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.activity.BaseActivity;
import com.renvador.app.bean.FamiCircle;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

public class FamiCircleAdapter extends BaseAdapter {

    BaseActivity activity;
    private ArrayList<FamiCircle> circles;
    private Bitmap placeholderBitmap;

    public FamiCircleAdapter(BaseActivity activity, ArrayList<FamiCircle> circles) {
        this.activity = activity;
        this.circles = circles;
        placeholderBitmap = createCircleBitmap();
    }

    /**
     * Draws a 70dp ARGB_8888 square filled with white, then a circle of transparent paint centred
     * on it with a radius of half the side. The result is built once, in the constructor.
     */
    private Bitmap createCircleBitmap() {
        // White square bitmap with a circle drawn in transparent paint
        final int pixel = DisplayUtil.dpToPx(activity, 70.0);
        final Bitmap output = Bitmap.createBitmap(pixel, pixel, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.WHITE);
        final Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(pixel / 2, pixel / 2, pixel / 2, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        return output;
    }

    /**
     * Picks one of ten fixed colours from the uid's last character. For uid "10427", the character
     * "7" gives index 7 and "#02B6E9". Any index outside 0 to 9 keeps the default "#FC6A6A", the
     * same colour as index 0. The uid must be non-empty, because substring(-1, 0) throws.
     */
    final String colorForUid(String uid) {
        int index = TextUtil.parseIntOr(uid.substring(uid.length() - 1, uid.length()), 0);
        String colorStr = "#FC6A6A";
        switch (index) {
            case 0:
                colorStr = "#FC6A6A";
                break;
            case 1:
                colorStr = "#FFB400";
                break;
            case 2:
                colorStr = "#6398E8";
                break;
            case 3:
                colorStr = "#DF64FD";
                break;
            case 4:
                colorStr = "#72C141";
                break;
            case 5:
                colorStr = "#5CD8D0";
                break;
            case 6:
                colorStr = "#FF6D00";
                break;
            case 7:
                colorStr = "#02B6E9";
                break;
            case 8:
                colorStr = "#EE6FBC";
                break;
            case 9:
                colorStr = "#CC9A8F";
                break;
        }
        return colorStr;
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // Standard convertView reuse: the holder is built once per inflated row and kept as the
        // view's tag, so every branch below must set what it shows.
        FamiShareViewHolder2 holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_famicircle, null);
            holder = new FamiShareViewHolder2(this, view);
            view.setTag(holder);
        } else {
            holder = (FamiShareViewHolder2) view.getTag();
        }
        // Only the final row shows spaceText; the GONE branch is needed to hide it again when that
        // view is recycled for another position.
        if (i == circles.size() - 1) {
            holder.spaceText.setVisibility(View.VISIBLE);
        } else {
            holder.spaceText.setVisibility(View.GONE);
        }

        // A fid of "-1" selects the new-family layout, which shows only the name. INVISIBLE rather
        // than GONE keeps the space of the hidden layout.
        if (!"-1".equals(circles.get(i).getFid())) {
            holder.newFamiLayout.setVisibility(View.INVISIBLE);
            holder.layout.setVisibility(View.VISIBLE);
            holder.familyNameText.setText(circles.get(i).getName());
            String temp = "";
            // Collects every member except the owner, each as a nickname or raw uid followed by
            // "、". With members owner, "u2" and "u3", where only u2 has the nickname "Ann", temp
            // becomes "Ann、u3、", and the cut below leaves "Ann、u3".
            for (int p = 0; p < circles.get(i).getUid_list().size(); p++) {
                if (circles.get(i).getUid().equals(circles.get(i).getUid_list().get(p))) {

                } else {
                    String name = MemberStore.findMember(circles.get(i).getUid_list().get(p)) == null ? circles.get(i).getUid_list().get(p) : MemberStore.findMember(circles.get(i).getUid_list().get(p)).getNickname();
                    temp = temp + name + "、";
                }
            }
            if (temp.length() > 1)
                temp = temp.substring(0, temp.length() - 1);
            else
                temp = "";
            // The count is the size of the whole uid list, so it includes the owner.
            String numStr = circles.get(i).getUid_list().size() + "";

            holder.membersText.setText(Html.fromHtml(numStr));
            // The owner's name always comes first, joined to the other names by "、".
            String ownerStr = (MemberStore.findMember(circles.get(i).getUid()) == null ? circles.get(i).getUid() : MemberStore.findMember(circles.get(i).getUid()).getNickname()) + "、" + temp;
            holder.ownerText.setText(Html.fromHtml(ownerStr));
            FamiCircle circle = circles.get(i);
            // Moves the first uid equal to the owner to index 0, changing the circle's list in
            // place. On later binds the owner is already first, so the move changes nothing. It
            // runs after the names are built, and the other members keep their relative order.
            for (int j = 0; j < circle.getUid_list().size(); j++) {
                if (circle.getUid_list().get(j).equals(circle.getUid())) {
                    String owner = circle.getUid_list().get(j);
                    circle.getUid_list().remove(j);
                    circle.getUid_list().add(0, owner);
                    break;
                }
            }
            // The dot is hidden for circles the current member owns. For other circles it shows
            // while AppPrefs.isFirstLoadCircle reports true for this fid.
            holder.dotText.setVisibility(circles.get(i).getUid().equals(activity.getCurrentMember().getUid()) ? View.GONE : AppPrefs.isFirstLoadCircle(activity, circles.get(i).getFid()) ? View.VISIBLE : View.GONE);
            holder.mineLayout.setVisibility(circles.get(i).getUid().equals(activity.getCurrentMember().getUid()) ? View.VISIBLE : View.GONE);
            // The holder receives the uid list with the owner first, as reordered above.
            holder.setData(circles.get(i).getUid_list(), circles.get(i).getLogo());
        } else {
            holder.layout.setVisibility(View.INVISIBLE);
            holder.newFamiLayout.setVisibility(View.VISIBLE);
            holder.newFamiNameText.setText(circles.get(i).getName());
        }
        return view;
    }


}
