/*
 * Shows one image of the browser: onCreate reads the "url" and "thumb_url" arguments, onCreateView
 * wires the click handlers and loads the thumbnail path first, and the load listeners then fetch
 * the full path and swap it into the zoomable view. A long press opens an action dialog built by
 * showSpinnerDialog, whose save entry calls saveImage. Download results come back as messages to
 * detailHandler. onDestroyView recycles both bitmaps and purges the image memory cache. The static
 * displayOptions is built by the first view creation and read by every load listener.
 */
package com.renvador.app.lib.imgbrowser;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.LoadingDialog;
import com.renvador.app.lib.subscaleview.SubsamplingScaleImageView;
import com.renvador.app.net.FamiApi;
import com.renvador.app.util.DigestUtil;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageDetailFragment extends BaseFragment {
    /**
     * Either a path relative to the fixed image host or a local file path; it is used for the full
     * load, for saving and for the welcome screen.
     */
    String url;
    String thumbUrl;

    //显示大图用
    SubsamplingScaleImageView imageView;

    ProgressBar loadingBar;
    /**
     * The thumbnail-success listeners set this to the thumbnail image; the full-path listeners
     * shown set thumbBitmap instead.
     */
    Bitmap fullBitmap;
    Bitmap thumbBitmap;
    private RelativeLayout backgroundLayout;
    /**
     * Shared by all instances and built lazily in onCreateView; the listeners read it, so it must
     * exist before any load starts.
     */
    static DisplayImageOptions displayOptions;

    LoadingDialog actionDialog;

    /**
     * ImageDetailHandler reads code 0 as saved, 1 as failed and 2 as progress.
     */
    Handler detailHandler = new ImageDetailHandler(this);

    public ImageDetailFragment() {
    }

    final void saveImage(String path) {
        // Hashing the path gives a stable file name, so saving the same path twice targets the
        // same file in Pictures.
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/" + Environment.DIRECTORY_PICTURES + "/" +
                DigestUtil.md5Hex(path) + ".jpeg";

        String fullUrl = "https://images.example/" + path;
        // The callback receives this fragment and the save path, wrapped in a one-element array.
        FamiApi.enqueueGetWithCallback(fullUrl, savePath, new ImageDetailCallback(this, new String[]{savePath}));
    }

    @Override
    public void showSpinnerDialog(String[] buttonTexts, android.view.View.OnClickListener[] onClickListeners) {
        // Missing or mismatched arrays are dropped silently, because row i pairs text i with
        // listener i.
        if (buttonTexts == null || onClickListeners == null || buttonTexts.length != onClickListeners.length) {
            return;
        }
        this.actionDialog = new LoadingDialog(this.getActivity());
        View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dailog_spinner,
                (ViewGroup) null);
        LinearLayout actionLayout = (LinearLayout) contentView.findViewById(R.id.llayout_actions);

        for (int i = 0; i < buttonTexts.length; ++i) {
            View itemView = LayoutInflater.from(this.getActivity()).inflate(R.layout.dialog_spinner_item,
                    (ViewGroup) null);
            TextView actionView = (TextView) itemView.findViewById(R.id.text_action);
            TextView lineView = (TextView) itemView.findViewById(R.id.text_line);
            actionView.setText(buttonTexts[i]);
            // Passing the whole array plus the index lets the listener pick entry i when the row
            // is tapped.
            actionView.setOnClickListener(new IndexedClickListener(this, onClickListeners, i));
            // The last row hides its divider; INVISIBLE keeps its space, so all rows stay the same
            // height.
            if (i == buttonTexts.length - 1) {
                lineView.setVisibility(View.INVISIBLE);
            }

            actionLayout.addView(itemView);
        }

        this.actionDialog.setContentView(contentView, 0, 0);
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.url = getArguments().getString("url");
        this.thumbUrl = getArguments().getString("thumb_url");
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
        this.imageView = (SubsamplingScaleImageView) v.findViewById(R.id.image);
        this.backgroundLayout = (RelativeLayout) v.findViewById(R.id.rlayout_bg);
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5")))
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        this.backgroundLayout.setOnClickListener(new BackgroundClickListener(this));
        this.imageView.setOnClickListener(new ImageClickListener(this));
        this.imageView.setOnLongClickListener(new ImageLongClickListener(this));

        this.loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        if (TextUtil.isLocalFile(this.thumbUrl)) {
            ImageLoader.getInstance().loadImage("file://" + this.thumbUrl, displayOptions,
                    new LocalImageLoadListener(this));
        } else if (TextUtil.isPlainText(this.thumbUrl)) {
            ImageLoader.getInstance().loadImage("https://images.example/" + this.thumbUrl,
                    displayOptions, new RemoteImageLoadListener(this));
        }

        return v;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Each field is nulled after recycling, so a second call skips it.
        if (this.fullBitmap != null) {
            this.fullBitmap.recycle();
            this.fullBitmap = null;
        }

        if (this.thumbBitmap != null) {
            this.thumbBitmap.recycle();
            this.thumbBitmap = null;
        }

        // Removes both URL forms of both paths, then empties the whole shared memory cache,
        // including entries that other pages added.
        ImageLoader.getInstance().getMemoryCache().remove("https://images.example/" + this.thumbUrl);
        ImageLoader.getInstance().getMemoryCache().remove("https://images.example/" + this.url);
        ImageLoader.getInstance().getMemoryCache().remove("file://" + this.thumbUrl);
        ImageLoader.getInstance().getMemoryCache().remove("file://" + this.url);
        ImageLoader.getInstance().clearMemoryCache();
    }
}
