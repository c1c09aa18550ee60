/*
 * Image-loading listener attached to the header cover image. Both callbacks only call the base
 * implementation, so loading success and failure get the library's default handling. The holder
 * reference gives access to the header views.
 */
package com.renvador.app.famishare.activity.fami;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

// Referenced classes of package com.renvador.app.famishare.activity.fami:
//            FamiHeaderHolder

class HeadImageLoadingListener extends SimpleImageLoadingListener
{

    HeadImageLoadingListener(FamiHeaderHolder famiheaderholder)
    {
        super();
        holder = famiheaderholder;
    }

    /**
     * Calling super keeps the default behaviour. Any per-header reaction to load results would go
     * in these two overrides.
     */
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        super.onLoadingComplete(s, view, bitmap);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason)
    {
        super.onLoadingFailed(s, view, failreason);
    }

    final FamiHeaderHolder holder;
}
