/*
 * Holds the views of one share row, looked up once when the row view is built, and fills that
 * row's nine-cell photo grid. The adapter reference gives bindPhotos the context it needs for
 * image loading. It also lets the photo click listeners read the adapter's shares, context and
 * listener when a photo is tapped. bindPhotos hides every cell first, then shows one cell per
 * photo. It loads each thumbnail from a URL or a local file and attaches a listener that carries
 * the row position and the photo's index in the list.
 */
package com.renvador.app.famishare.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiShare;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.lib.ninegrid.CustomImageView;
import com.renvador.app.util.ImageCacheManager;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.CollapsibleTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

class FamiShareViewHolder {
    public RoundedImageView headImage;
    public RelativeLayout headBgLayout;
    public TextView headNameText;
    public RelativeLayout tagLayout;
    public RelativeLayout textImgLayout;

    public TextView timeText;
    public TextView bgAlphaText;
    public TextView lookText;
    public TextView likeAnimText;
    public ImageView zanImage;
    public ImageView likeAnimImage;
    public ImageView likeAnimBigImage;
    public ImageView likeAnimBigImage2;

    public RelativeLayout headShareRootLayout;
    public TextView authorNameText;

    public TextView zanListText;
    public TextView commentSpaceText;
    public TextView zanButton;
    public TextView commentButton;
    public TextView deleteButton;
    public RelativeLayout tipLayout;
    public LinearLayout extLayout;
    public LinearLayout commentLayout;

    public RelativeLayout actionBarLayout;
    public RelativeLayout likeLayout;
    public TextView longImgText;
    public View borderView;

    public RelativeLayout nineGridLayout;
    public RelativeLayout photoLayout;
    public TextView circlesText;
    public TextView infoText;
    public TextView tagText2;
    public TextView makeEverydayText;
    public CustomImageView oneImage;
    /**
     * The nine grid cells in row-major order, img1 at index 0 through img9 at index 8; bindPhotos
     * addresses cells by these indices, so the add order in the constructor must stay as it is.
     */
    public ArrayList<CustomImageView> photoViews;
    public CollapsibleTextView collapsibleText;
    public TextView addressText;
    public RelativeLayout catLayout;
    public CustomImageView photoView1;
    public CustomImageView photoView2;
    public CustomImageView photoView3;
    public CustomImageView photoView4;
    public CustomImageView photoView5;
    public CustomImageView photoView6;
    public CustomImageView photoView7;
    public CustomImageView photoView8;
    public CustomImageView photoView9;
    /**
     * Owning adapter; package-private so the click listeners can reach its context, shares and
     * listener through this holder.
     */
    final FamiShareAdapter adapter;

    /**
     * Resolves each view once by id from the inflated row; findViewById returns null for an id the
     * layout lacks, and that only shows up when the field is used.
     */
    public FamiShareViewHolder(FamiShareAdapter adapter, View convertView) {
        this.adapter = adapter;

        photoViews = new ArrayList<>();

        headImage = (RoundedImageView) convertView.findViewById(R.id.img_head);
        headBgLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_headbg);
        headNameText = (TextView) convertView.findViewById(R.id.text_headname);

        authorNameText = (TextView) convertView.findViewById(R.id.tv_author_name);
        collapsibleText = (CollapsibleTextView) convertView.findViewById(R.id.collapse_tv);
        timeText = (TextView) convertView.findViewById(R.id.tv_time);
        addressText = (TextView) convertView.findViewById(R.id.address_tv);
        circlesText = (TextView) convertView.findViewById(R.id.text_circles);
        tagText2 = (TextView) convertView.findViewById(R.id.text_tag);
        infoText = (TextView) convertView.findViewById(R.id.text_info);
        makeEverydayText = (TextView) convertView.findViewById(R.id.text_make_everyday);
        photoLayout = (RelativeLayout) convertView.findViewById(R.id.layout_photo);
        oneImage = (CustomImageView) convertView.findViewById(R.id.iv_oneimage);
        nineGridLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_9);
        actionBarLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_actionbar);
        likeLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_like);
        tipLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_tip);
        headShareRootLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_head_share_root);
        textImgLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_text_img);
        tagLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_tag);
        catLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_cat);

        photoView1 = (CustomImageView) convertView.findViewById(R.id.img1);
        photoView2 = (CustomImageView) convertView.findViewById(R.id.img2);
        photoView3 = (CustomImageView) convertView.findViewById(R.id.img3);
        photoView4 = (CustomImageView) convertView.findViewById(R.id.img4);
        photoView5 = (CustomImageView) convertView.findViewById(R.id.img5);
        photoView6 = (CustomImageView) convertView.findViewById(R.id.img6);
        photoView7 = (CustomImageView) convertView.findViewById(R.id.img7);
        photoView8 = (CustomImageView) convertView.findViewById(R.id.img8);
        photoView9 = (CustomImageView) convertView.findViewById(R.id.img9);
        photoViews.add(photoView1);
        photoViews.add(photoView2);
        photoViews.add(photoView3);
        photoViews.add(photoView4);
        photoViews.add(photoView5);
        photoViews.add(photoView6);
        photoViews.add(photoView7);
        photoViews.add(photoView8);
        photoViews.add(photoView9);

        extLayout = (LinearLayout) convertView.findViewById(R.id.llayout_ext);
        commentLayout = (LinearLayout) convertView.findViewById(R.id.comment_lin);
        zanListText = (TextView) convertView.findViewById(R.id.zan_list_tv);
        commentSpaceText = (TextView) convertView.findViewById(R.id.text_comment_space);
        zanButton = (TextView) convertView.findViewById(R.id.zan_btn);
        likeAnimText = (TextView) convertView.findViewById(R.id.text_like_anim);
        commentButton = (TextView) convertView.findViewById(R.id.pinlun_btn);
        deleteButton = (TextView) convertView.findViewById(R.id.del_btn);
        bgAlphaText = (TextView) convertView.findViewById(R.id.bg_alpha);
        longImgText = (TextView) convertView.findViewById(R.id.text_longimg);
        lookText = (TextView) convertView.findViewById(R.id.text_look);
        borderView = convertView.findViewById(R.id.text_border);
        likeAnimImage = (ImageView) convertView.findViewById(R.id.img_likeanim);
        likeAnimBigImage = (ImageView) convertView.findViewById(R.id.img_likeanim_big);
        likeAnimBigImage2 = (ImageView) convertView.findViewById(R.id.img_likeanim_big2);
        zanImage = (ImageView) convertView.findViewById(R.id.img_zan);
    }

    /**
     * Shows the photos of the share at adapter row position. Precondition: the list holds at most
     * nine photos, since photoViews has nine cells and a tenth index would throw
     * IndexOutOfBoundsException; an empty list leaves every cell hidden.
     */
    public void bindPhotos(ArrayList<FamiShare.Photo> list, int position) {
        // Hiding all nine first is needed because the holder is reused across rows: a row with 2
        // photos bound after one with 6 would otherwise still show cells 2 to 5.
        for (int i = 0; i < photoViews.size(); i++) {
            photoViews.get(i).setVisibility(View.GONE); //将多图部分隐藏
        }
        // Exactly four photos take cells 0, 1, 3 and 4, so list index 2 lands in cell 3, the first
        // cell of the second row.
        if (list.size() == 4) {
            // four photos are laid out as a 2x2 block inside the 3x3 grid
            int[] convertViews = new int[]{0, 1, 3, 4};
            for (int i = 0; i < list.size(); i++) {
                photoViews.get(convertViews[i]).setVisibility(View.VISIBLE);
                // An uncached thumbnail clears the cell's bitmap, so a reused cell does not show
                // the previous row's image while the new one loads.
                if (!ImageCacheManager.isCached(list.get(i).getThumb_url())) {
                    photoViews.get(convertViews[i]).setImageBitmap(null);
                }
                // The light grey background fills the cell behind a cleared or still-loading
                // image.
                photoViews.get(convertViews[i]).setBackgroundColor(Color.parseColor("#F3F3F5"));
                // Thumbnails that pass isPlainText are loaded by URL, with empty_image as the
                // placeholder.
                if (TextUtil.isPlainText(list.get(i).getThumb_url())) {
                    photoViews.get(convertViews[i]).setParams(list.get(i).getThumb_url());
                    if (!ImageCacheManager.isCached(list.get(i).getThumb_url())) {
                        photoViews.get(convertViews[i]).setImageBitmap(null);
                    }

                    ImageLoaderBuilder.create(adapter.context)
                            .setUrl(list.get(i).getThumb_url())
                            .setPlaceholder(R.drawable.empty_image)
                            .display(photoViews.get(convertViews[i]));


                }

                // This test runs independently of the one above; paths that pass isLocalFile are
                // loaded from the file system through a File.
                if (TextUtil.isLocalFile(list.get(i).getThumb_url())) {
                    photoViews.get(convertViews[i]).setParams(list.get(i).getThumb_url());

                    ImageLoaderBuilder.create(adapter.context)
                            .setFile(new File(list.get(i).getThumb_url()))
                            .setPlaceholder(R.drawable.empty_image)
                            .display(photoViews.get(convertViews[i]));

                }
                // The listener gets the list index i, not the cell index, so the viewer opens on
                // the tapped photo; e.g. tapping cell 3 passes index 2. position lets the listener
                // find this share in adapter.shares at click time.
                photoViews.get(convertViews[i]).setOnClickListener(new FourPhotoClickListener(this, position, i));
            }
        } else {
            // Any other count fills cells 0 to n-1 in order; e.g. three photos fill the first row,
            // and five photos also use cells 3 and 4.
            for (int i = 0; i < list.size(); i++) {
                photoViews.get(i).setVisibility(View.VISIBLE);
                if (!ImageCacheManager.isCached(list.get(i).getThumb_url())) {
                    photoViews.get(i).setImageBitmap(null);
                }
                photoViews.get(i).setBackgroundColor(Color.parseColor("#F3F3F5"));
                if (TextUtil.isPlainText(list.get(i).getThumb_url())) {
                    photoViews.get(i).setParams(list.get(i).getThumb_url());
                    if (!ImageCacheManager.isCached(list.get(i).getThumb_url())) {
                        photoViews.get(i).setImageBitmap(null);
                    }

                    ImageLoaderBuilder.create(adapter.context)
                            .setUrl(list.get(i).getThumb_url())
                            .setPlaceholder(R.drawable.empty_image)
                            .display(photoViews.get(i));

                }

                if (TextUtil.isLocalFile(list.get(i).getThumb_url())) {
                    photoViews.get(i).setParams(list.get(i).getThumb_url());

                    ImageLoaderBuilder.create(adapter.context)
                            .setFile(new File(list.get(i).getThumb_url()))
                            .setPlaceholder(R.drawable.empty_image)
                            .display(photoViews.get(i));

                }
                // Here the cell index and the list index are the same, so i serves as both.
                photoViews.get(i).setOnClickListener(new GridPhotoClickListener(this, position, i));
            }
        }
    }
}
