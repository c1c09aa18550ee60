/*
 * Runs when the photo to be shared has loaded. It passes the photo, a bundled QR drawable, and the
 * current member's avatar and nickname to the activity's composeShareImage to build a share
 * poster. The avatar is read from the image loader's disk cache, and a bundled default head image
 * replaces it when the member has no avatar. The poster is saved to a file, the bitmaps are
 * recycled, and only the saved path is handed to WeChatShare.
 */
package com.renvador.app.famishare.activity.everyday;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.renvador.app.famishare.R;
import com.renvador.app.util.BitmapSaver;
import com.renvador.app.util.TextUtil;
import com.renvador.app.util.WeChatShare;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

class LikedQrShareListener extends SimpleImageLoadingListener {
    final LikedShareClickListener parent;

    LikedQrShareListener(LikedShareClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        Bitmap qrBitmap = BitmapFactory.decodeResource(parent.activity.getResources(),
                R.drawable.ercode);
        Bitmap avatarBitmap = BitmapFactory.decodeFile(ImageLoader.getInstance().getDiskCache()
                .get("https://images.example/" + parent.activity.getCurrentMember().getAvatar()).getPath());
        if (TextUtil.isEmpty(parent.activity.getCurrentMember().getAvatar())) {
            avatarBitmap = BitmapFactory.decodeResource(parent.activity.getResources(),
                    com.renvador.app.famishare.R.drawable.default_head);
        }

        String shareSentence = parent.activity.getShareSentence();
        Bitmap bitmap = parent.activity.composeShareImage(loadedImage, null, avatarBitmap, qrBitmap,
                "", shareSentence, parent.activity.getCurrentMember().getNickname(), true);

        // The poster must be saved before the recycle calls below, because a recycled bitmap can
        // no longer be written.
        File imageFile = BitmapSaver.saveBitmap(bitmap);

        if (qrBitmap != null) {
            qrBitmap.recycle();
        }

        if (avatarBitmap != null) {
            avatarBitmap.recycle();
        }

        if (bitmap != null) {
            bitmap.recycle();
        }

        WeChatShare.shareImage(imageFile.getPath());
    }
}
