package com.renvador.app.famishare.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.bean.FamiAlubmPhoto;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoDetailActivity;
import com.renvador.app.lib.LoadingDialog;
import com.renvador.app.lib.subscaleview.SubsamplingScaleImageView;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DigestUtil;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * One page of the album pager. Its "data" argument is a FamiAlubmPhoto as JSON; the thumbnail is
 * shown first, then the photo. A tap toggles the detail activity's bars, a long press offers save
 * and "set as start screen".
 */
public class FamiPhotoDetailFragment extends BaseFragment {
    String url;
    String thumbUrl;

    SubsamplingScaleImageView imageView;
    ProgressBar loadingBar;
    Bitmap bitmap;
    Bitmap thumbBitmap;
    DisplayImageOptions displayOptions;
    LoadingDialog actionDialog;
    FamiPhotoDetailActivity detailActivity;

    /**
     * Receives save results: what 0 (saved, obj is the path), 1 (failed), 2 (progress).
     */
    Handler handler = new PhotoSaveHandler(this);

    /**
     * Saves into the public Pictures directory under the md5 of path, so one photo always maps to
     * the same file.
     */
    final void downloadPhoto(String path) {
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_PICTURES + "/"
                + DigestUtil.md5Hex(path) + ".jpeg";
        FamiApi.enqueueGetWithCallback("https://images.example/" + path, savePath,
                new SavePhotoCallback(this, new String[]{savePath}));
    }

    /**
     * Button i runs listener i, so both arrays must have the same length.
     */
    final void showActionDialog(String[] names, View.OnClickListener[] listeners) {
        if (names == null || listeners == null || names.length != listeners.length) {
            return;
        }
        actionDialog = new LoadingDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dailog_spinner, null);
        LinearLayout actionLayout = (LinearLayout) view.findViewById(R.id.llayout_actions);
        for (int i = 0; i < names.length; i++) {
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_spinner_item, null);
            TextView actionText = (TextView) item.findViewById(R.id.text_action);
            actionText.setText(names[i]);
            actionText.setOnClickListener(new DialogItemClickListener(this, listeners, i));
            if (i == names.length - 1) {
                item.findViewById(R.id.text_line).setVisibility(View.INVISIBLE);
            }
            actionLayout.addView(item);
        }
        actionDialog.setContentView(view, 0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailActivity = (FamiPhotoDetailActivity) getActivity();
        FamiAlubmPhoto photo = GsonHolder.getGson().fromJson(getArguments().getString("data"), FamiAlubmPhoto.class);
        url = photo.getPhoto().getUrl();
        thumbUrl = photo.getPhoto().getThumb_url();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        imageView = (SubsamplingScaleImageView) v.findViewById(R.id.image);
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5")))
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        v.findViewById(R.id.rlayout_bg).setOnClickListener(new ReloadClickListener(this));
        imageView.setOnClickListener(new RetryClickListener(this));
        imageView.setOnLongClickListener(new PhotoLongClickListener(this));

        if (TextUtil.isLocalFile(thumbUrl)) {
            ImageLoader.getInstance().loadImage("file://" + thumbUrl, displayOptions, new LocalImageLoadingListener(this));
        } else if (TextUtil.isPlainText(thumbUrl)) {
            ImageLoader.getInstance().loadImage("https://images.example/" + thumbUrl, displayOptions,
                    new OssImageLoadingListener(this));
        }
        return v;
    }
}
