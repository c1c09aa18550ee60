// Replacement for the zoomable image view library's image source (lib.subscaleview, not served by
// any registry): names the image a SubsamplingScaleImageView shows, a bitmap or a uri.
package com.renvador.app.lib.subscaleview;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSourceFactory {
	final Bitmap bitmap;
	final Uri uri;

	private ImageSourceFactory(Bitmap bitmap, Uri uri) {
		this.bitmap = bitmap;
		this.uri = uri;
	}

	public static ImageSourceFactory fromBitmap(Bitmap bitmap) {
		return new ImageSourceFactory(bitmap, null);
	}

	/** A file:// or content:// uri, read when the view is given the source. */
	public static ImageSourceFactory fromUri(String uri) {
		return new ImageSourceFactory(null, Uri.parse(uri));
	}
}
