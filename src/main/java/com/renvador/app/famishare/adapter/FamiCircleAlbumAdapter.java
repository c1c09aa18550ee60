/*
 * Binds one family's shares to a dated timeline in layout_item_album_other. A row gets a day
 * header only when its date differs from the previous row's date. The "today" and "yesterday"
 * labels are chosen by comparing against dates captured at construction. Each row then shows one
 * large thumbnail, a grid of up to four thumbnails with a photo count, or text only. The visible
 * part opens the share detail screen through AlbumOpenDetailListener, which reads shares and
 * context from this adapter.
 */
package com.renvador.app.famishare.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.lib.ninegrid.GridImageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 别人家相册列表
 */
public class FamiCircleAlbumAdapter extends BaseAdapter {

    ArrayList<FamiShare> shares;
    LayoutInflater inflater;
    Context context;
    /**
     * Holds the context's Resources, which supply the left margin dimension and the today and
     * yesterday strings.
     */
    Resources shareDateFormat;
    String yesterdayDate;
    String todayDate;
    String ownerName, ownerUid, currentUid;

    public FamiCircleAlbumAdapter(Context context, ArrayList<FamiShare> shares) {
        this.context = context;
        this.shares = shares;
        shareDateFormat = context.getResources();
        inflater = LayoutInflater.from(context);
        // Both labels are formatted once, here, as "yyyy-MM-dd" in the default time zone, and rows
        // compare against them for the adapter's whole life. Yesterday is the current time minus
        // 86,400,000 ms.
        Date date = new Date(new Date().getTime() - 24 * 60 * 60 * 1000);
        yesterdayDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    }

    public void setCurrentUid(String uid) {
        this.currentUid = uid;
    }

    public void setOwner(String uid, String ownerName) {
        this.ownerUid = uid;
        this.ownerName = ownerName;
    }

    @Override
    public int getCount() {
        return shares.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        AlbumOtherViewHolder holder;
        // Views are looked up once per inflated row and kept in the tag, so the rebinding below
        // must set every value that varies between rows.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_item_album_other, null);
            holder = new AlbumOtherViewHolder();
            holder.oneImage = view.findViewById(R.id.iv_oneimage);
            holder.gridLayout = view.findViewById(R.id.iv_ngrid_layout);
            holder.imageCountText = view.findViewById(R.id.imageCount);
            holder.contentText = view.findViewById(R.id.tv_content);
            holder.contentText2 = view.findViewById(R.id.tv_content2);
            holder.timeMonth = view.findViewById(R.id.tv_time_month);
            holder.timeDay = view.findViewById(R.id.tv_time_day);
            holder.timeLayout = view.findViewById(R.id.tv_time_lin);
            holder.imageLayout = view.findViewById(R.id.imageLin);
            holder.noImageLayout = view.findViewById(R.id.noImageLin);
            holder.listLayout = view.findViewById(R.id.list_lin);
            view.setTag(holder);
        } else {
            holder = (AlbumOtherViewHolder) view.getTag();
        }

        holder.contentText.setText(shares.get(position).getContent());
        holder.contentText2.setText(shares.get(position).getContent());
        String date = TextUtil.formatTimestamp(shares.get(position).getAdd_time(),
                "yyyy-MM-dd");

        // The first row compares against an empty string, so it always gets a header. Later rows
        // get one only when the day changes, so a day has a single header only when its shares are
        // adjacent in the list.
        String beforeDate = "";
        if (position > 0) {
            beforeDate = TextUtil.formatTimestamp(shares.get(position - 1).getAdd_time(),
                    "yyyy-MM-dd");
        }
        int margin = (int) shareDateFormat.getDimension(R.dimen.left_margin);
        if (!date.equals(beforeDate)) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            if (date.equals(todayDate)) {
                holder.timeMonth.setVisibility(View.GONE);
                holder.timeDay.setText(shareDateFormat.getString(R.string.today));
            } else if (date.equals(yesterdayDate)) {
                holder.timeMonth.setVisibility(View.GONE);
                holder.timeDay.setText(shareDateFormat.getString(R.string.yesterday));
            } else {
                // For other days, a month with a leading zero loses it and gets "月", while the day
                // keeps both digits: month "03" and day "07" show as "3月" and "07". Months 10 to
                // 12 do not start with "0" and stay whole.
                String[] strings = date.split("-");
                String month = strings[1];
                String day = strings[2];
                if (month.indexOf("0") == 0) {
                    month = month.replace("0", "");
                }
                holder.timeMonth.setVisibility(View.VISIBLE);
                holder.timeMonth.setText(month + "月");
                holder.timeDay.setText(day);
            }
            // Rows that start a day get 20dp of top padding and rows that continue one get 6dp.
            // The header is made INVISIBLE rather than GONE, so it keeps its width and the content
            // stays aligned.
            int top = DisplayUtil.dpToPx(context, 20.0);
            holder.listLayout.setPadding(margin, top, margin, 0);

        } else {
            int top = DisplayUtil.dpToPx(context, 6.0);
            holder.listLayout.setPadding(margin, top, margin, 0);
            holder.timeLayout.setVisibility(View.INVISIBLE);
        }

        // A new listener is made on each bind and attached only to the view that the matching case
        // below shows.
        final AlbumOpenDetailListener openDetailListener = new AlbumOpenDetailListener(this, position);
        if (shares.get(position).getPhoto_list().size() > 0) {
            // 有图显示格子图，没图只显示文字

            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.noImageLayout.setVisibility(View.GONE);
            holder.imageCountText.setVisibility(View.GONE);
            // A single photo uses the large ImageView, tagged with its thumbnail URL. The view is
            // cleared to a light grey background with empty_image before ImageLoaderBuilder
            // fetches the thumbnail. An empty URL skips the load.
            if (shares.get(position).getPhoto_list().size() == 1) {
                holder.oneImage.setVisibility(View.VISIBLE);
                holder.gridLayout.setVisibility(View.GONE);
                String uri = shares.get(position).getPhoto_list().get(0).getThumb_url();

                holder.oneImage.setTag(uri);
                holder.oneImage.setOnClickListener(openDetailListener);
                if (!uri.equals("")) {
                    if (holder.oneImage.getTag().toString().equals(uri)) {
                        holder.oneImage.setImageDrawable(null);
                        holder.oneImage.setBackgroundColor(Color.parseColor("#F3F3F5"));
                    }
                    holder.oneImage.setImageResource(R.drawable.empty_image);
                    ImageLoaderBuilder.create(context)
                            .setUrl(uri)
                            .setPlaceholder(R.drawable.empty_image)
                            .display(holder.oneImage);
                }
            } else {
                holder.imageCountText.setVisibility(View.VISIBLE);
                // Several photos show a total such as "共7张", and the grid gets the first
                // min(count, 4) thumbnails, each requested at 60 by 60. With 7 photos, only the
                // first four reach the grid.
                holder.imageCountText.setText("共" + shares.get(position).getPhoto_list().size() + "张");
                holder.oneImage.setVisibility(View.GONE);
                holder.gridLayout.setVisibility(View.VISIBLE);
                ArrayList<GridImageItem> gridList = new ArrayList<>();
                int count = shares.get(position).getPhoto_list().size();
                int coun = 4;
                if (count < 4) {
                    coun = count;
                }
                for (int i = 0; i < coun; i++) {
                    String uri = shares.get(position).getPhoto_list().get(i).getThumb_url();
                    GridImageItem item = new GridImageItem(uri, 60, 60);
                    gridList.add(item);
                }
                holder.gridLayout.setImagesData(gridList);
                holder.gridLayout.setOnClickListener(openDetailListener);
            }
        } else {
            // 无图
            holder.imageCountText.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.noImageLayout.setVisibility(View.VISIBLE);
            holder.contentText2.setOnClickListener(openDetailListener);
        }
        return view;
    }

}
