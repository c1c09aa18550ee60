/*
 * An image loader downloader that passes each network image URI through ServerSetting.map just
 * before fetching.
 */
package com.renvador.app.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Image downloads follow the server setting (ServerSetting.map); the image cache keys stay the
 * URLs the code gives.
 */
public class ServerImageDownloader extends BaseImageDownloader {

	public ServerImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
		// Other URI schemes the base class serves never reach this method, so they are never
		// mapped.
		return super.getStreamFromNetwork(ServerSetting.map(imageUri), extra);
	}
}
