/*
 * Fluent builder around the shared Universal Image Loader instance. setUrl and setFile choose the
 * source, and a file wins over the URL; setPlaceholder sets the image shown on failure. display
 * and displayWithOptions attach listeners that rotate local images by EXIF data. On an I/O failure
 * those listeners call handleLoadFailure, which retries the URL as a local file path.
 */
package com.renvador.app.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renvador.app.famishare.R;
import com.renvador.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

public class ImageLoaderBuilder {
	/**
	 * -1 means no placeholder; the listeners set a failure image only when the value differs from
	 * -1.
	 */
	int placeholderRes = -1;
    private File file;
    private String url;

    public ImageLoaderBuilder(Context paramContext){}

    public static ImageLoaderBuilder create(Context paramContext){
        return new ImageLoaderBuilder(paramContext);
    }

    final void handleLoadFailure(FailReason paramFailReason, ImageView paramImageView, SimpleImageLoadingListener paramSimpleImageLoadingListener) {
        if ((paramFailReason.getType() == FailReason.FailType.IO_ERROR) && (!TextUtil.isEmpty(this.url)) && (paramImageView != null)) {
            String str = this.url.replace("https://images.example/", "");
            ImageLoader.getInstance().displayImage("file://" + str, paramImageView, new ForwardingImageListener(this,paramSimpleImageLoadingListener));
        }
    }
	private String getImageUri(){
		if (file==null) {
			return url;
		}else {
			return "file://"+file.getPath();
		}
	}
	public ImageLoaderBuilder build() {
        return this;
    }

    public ImageLoaderBuilder setPlaceholder(int paramInt) {
        this.placeholderRes = paramInt;
        return this;
    }
    
    public ImageLoaderBuilder setFile(File paramFile) {
        this.file = paramFile;
        return this;
    }
    
    public ImageLoaderBuilder setUrl(String paramString) {
        if (TextUtil.isEmpty(paramString)) {
            placeholderRes = R.drawable.empty_image;
        }
        String str = paramString;
        if ((!TextUtil.isEmpty(str)) && (!str.startsWith("http"))) {
        	str = "https://images.example/" + str;
        }
        this.url = str;
        return this;
    }

    public void display(ImageView paramImageView){
    	ImageLoader.getInstance().displayImage(getImageUri(), paramImageView, new ImageTransformListener(this));
    }

    public void displayWithOptions(ImageView paramImageView, DisplayImageOptions paramDisplayImageOptions){
    	ImageLoader.getInstance().displayImage(getImageUri(), paramImageView, paramDisplayImageOptions, new ImageTransformFallbackListener(this));
    }

    public void displayWithListener(ImageView paramImageView, SimpleImageLoadingListener paramSimpleImageLoadingListener){
        // The caller's listener replaces the built-in ones, so no EXIF rotation, placeholder or
        // local retry happens here.
        ImageLoader.getInstance().displayImage(getImageUri(), paramImageView, paramSimpleImageLoadingListener);
    }

    public Bitmap loadSync(){
    	Bitmap bitmap = ImageLoader.getInstance().loadImageSync(file == null ? url : "file://"+file.getPath());
    	return bitmap;
    }
}
