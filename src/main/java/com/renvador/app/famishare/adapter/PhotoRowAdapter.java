/*
 * Lays out album photos in rows of three slots, one FamiAlubmLine per row. Each slot shows a
 * remote or local thumbnail, shows a tail marker (slots two and three only), or stays invisible
 * when empty. A tap on a slot's overlay reaches the TwoIntCallback as the row index plus a column
 * of 0, 1 or 2, through the left, middle and right listener classes. Slot heights come from
 * itemHeight when a row view is first inflated.
 */
package com.renvador.app.famishare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiAlubmLine;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.ImageCacheManager;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.fragment.TwoIntCallback;
import com.renvador.app.lib.ImageLoaderBuilder;

import java.io.File;
import java.util.ArrayList;

public class PhotoRowAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FamiAlubmLine> photoRows;
    /**
     * Stays zero until setItemHeight is called. It applies only to rows inflated after the call,
     * so it must be set before the list first draws.
     */
    private int itemHeight = 0;

    public PhotoRowAdapter(Context context,ArrayList<FamiAlubmLine> photoRows) {
        this.context = context;
        this.photoRows = photoRows;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }


    /**
     * Package-visible so the three click listener classes can read it at tap time; it may be null.
     */
    TwoIntCallback listener;

    public void setListener(TwoIntCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photoRows.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PhotoRowViewHolder holder;
        // The height is written into the layout params only here, at inflation, so recycled rows
        // keep the height they were built with.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_photo, null);
            holder = new PhotoRowViewHolder(this, view);
            holder.photo1.getLayoutParams().height = itemHeight;
            holder.photo2.getLayoutParams().height = itemHeight;
            holder.photo3.getLayoutParams().height = itemHeight;

            holder.photo1Overlay.getLayoutParams().height = itemHeight;
            holder.photo2Overlay.getLayoutParams().height = itemHeight;
            holder.photo3Overlay.getLayoutParams().height = itemHeight;

            holder.take1Layout.getLayoutParams().height = itemHeight;
            holder.take2Layout.getLayoutParams().height = itemHeight;
            holder.take3Layout.getLayoutParams().height = itemHeight;

            view.setTag(holder);
        } else {
            holder = (PhotoRowViewHolder) view.getTag();
        }
        // Each bind resets the images to photo_def, hides the take layouts and replaces the click
        // listeners with ones carrying this row's index, so a recycled row shows nothing from its
        // previous position.
        holder.spaceText.setVisibility(View.GONE);
        holder.photo1Overlay.setOnClickListener(new LeftPhotoClickListener(this, i));
        holder.photo2Overlay.setOnClickListener(new MiddlePhotoClickListener(this, i));
        holder.photo3Overlay.setOnClickListener(new RightPhotoClickListener(this, i));

        holder.photo1.setImageResource(R.drawable.photo_def);
        holder.photo2.setImageResource(R.drawable.photo_def);
        holder.photo3.setImageResource(R.drawable.photo_def);
        holder.take1Layout.setVisibility(View.INVISIBLE);
        holder.take2Layout.setVisibility(View.INVISIBLE);
        holder.take3Layout.setVisibility(View.INVISIBLE);
        // 第一个图片
        if (photoRows.get(i).getPhoto1() != null) {
            holder.photo1.setVisibility(View.VISIBLE);
            holder.photo1Overlay.setVisibility(View.VISIBLE);
            if (TextUtil.isPlainText(photoRows.get(i).getPhoto1().getPhoto().getThumb_url())) {
                if (!ImageCacheManager.isCached(photoRows.get(i).getPhoto1().getPhoto().getThumb_url())) {
                    holder.photo1.setImageResource(R.drawable.photo_def);
                }
                ImageLoaderBuilder.create(context)
                        .setUrl(photoRows.get(i).getPhoto1().getPhoto().getThumb_url())
                        .setPlaceholder(R.drawable.photo_def)
                        .display(holder.photo1);
            } else if (TextUtil.isLocalFile(photoRows.get(i).getPhoto1().getPhoto().getThumb_url()) || isPlaceholder(photoRows.get(i).getPhoto1().getShare())) {
                ImageLoaderBuilder.create(context)
                        .setFile(new File(photoRows.get(i).getPhoto1().getPhoto().getThumb_url()))
                        .setPlaceholder(R.drawable.photo_def)
                        .display(holder.photo1);
            }
            markLoaded(holder.photo1);
        } else {
            holder.photo1.setImageResource(R.drawable.photo_def);
            // INVISIBLE keeps the slot's width, so the other slots stay in their columns.
            holder.photo1.setVisibility(View.INVISIBLE);
            holder.photo1Overlay.setVisibility(View.INVISIBLE);
        }

        // 第二个图片
        if (photoRows.get(i).getPhoto2() != null) {
            holder.photo2.setVisibility(View.VISIBLE);
            holder.photo2Overlay.setVisibility(View.VISIBLE);
            // A photo whose URL is "TAIL" shows the take layout instead of an image, and the
            // ImageView keeps photo_def.
            if ("TAIL".equals(photoRows.get(i).getPhoto2().getPhoto().getUrl())) {
                holder.take2Layout.setVisibility(View.VISIBLE);
            } else if (TextUtil.isPlainText(photoRows.get(i).getPhoto2().getPhoto().getThumb_url())) {
                if (!ImageCacheManager.isCached(photoRows.get(i).getPhoto2().getPhoto().getThumb_url())) {
                    holder.photo2.setImageResource(R.drawable.photo_def);
                }
                ImageLoaderBuilder.create(context)
                        .setUrl(photoRows.get(i).getPhoto2().getPhoto().getThumb_url())
                        .setPlaceholder(R.drawable.photo_def)
                        .display(holder.photo2);
            } else if (TextUtil.isLocalFile(photoRows.get(i).getPhoto2().getPhoto().getThumb_url()) || isPlaceholder(photoRows.get(i).getPhoto2().getShare())) {
                ImageLoaderBuilder.create(context)
                        .setFile(new File(photoRows.get(i).getPhoto2().getPhoto().getThumb_url()))
                        .setPlaceholder(R.drawable.photo_def)
                        .display(holder.photo2);
            }
            markLoaded(holder.photo2);
        } else {
            holder.photo2.setImageResource(R.drawable.photo_def);
            holder.photo2.setVisibility(View.INVISIBLE);
            holder.photo2Overlay.setVisibility(View.INVISIBLE);
        }
        // 第三个图片
        if (photoRows.get(i).getPhoto3() != null) {
            holder.photo3.setVisibility(View.VISIBLE);
            holder.photo3Overlay.setVisibility(View.VISIBLE);
            if ("TAIL".equals(photoRows.get(i).getPhoto3().getPhoto().getUrl())) {
                holder.take3Layout.setVisibility(View.VISIBLE);
            } else if (TextUtil.isPlainText(photoRows.get(i).getPhoto3().getPhoto().getThumb_url())) {
                if (!ImageCacheManager.isCached(photoRows.get(i).getPhoto3().getPhoto().getThumb_url())) {
                    holder.photo3.setImageResource(R.drawable.photo_def);
                }
                ImageLoaderBuilder.create(context)
                        .setUrl(photoRows.get(i).getPhoto3().getPhoto().getThumb_url())
                        .setPlaceholder(R.drawable.photo_def)
                        .display(holder.photo3);
            } else if (TextUtil.isLocalFile(photoRows.get(i).getPhoto3().getPhoto().getThumb_url()) || isPlaceholder(photoRows.get(i).getPhoto3().getShare())) {
                ImageLoaderBuilder.create(context)
                        .setFile(new File(photoRows.get(i).getPhoto3().getPhoto().getThumb_url()))
                        .setPlaceholder(R.drawable.photo_def)
                        .display(holder.photo3);
            }
            markLoaded(holder.photo3);
        } else {
            holder.photo3.setImageResource(R.drawable.photo_def);
            holder.photo3.setVisibility(View.INVISIBLE);
            holder.photo3Overlay.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * A share whose mid is "0" has its thumbnail URL loaded as a file path, even when
     * TextUtil.isLocalFile rejects that URL.
     */
    private boolean isPlaceholder(FamiShare share) {
        return "0".equals(share.getMid());
    }

    private void markLoaded(View photo1) {
    }

}
