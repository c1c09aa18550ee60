/*
 * Checks the photos tab, which gathers the pictures attached to relatives' shares into its list.
 * Shares with a photo_list are posted through TestSupport before main opens. Opening a photo
 * starts FamiPhotoDetailActivity, whose page fragment offers two actions on a long press. One
 * saves the file under external Pictures, compared byte for byte with the server's copy. The other
 * stores the photo's path as the welcome image. A second test swipes the detail pager back and
 * forth, and a third checks the empty page for shares without photos.
 */
package com.renvador.app.famishare.fragment;

import static com.renvador.app.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renvador.app.StartApp;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.MainActivity;
import com.renvador.app.famishare.activity.share.FamiPhotoDetailActivity;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DigestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/** The photos tab shows the photos of the relatives' shares; a photo's page saves it or makes it the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTabTest {
    String me = user("王明"), li = user("李华");

    @Test
    public void photoOfAShareOpensAPageThatSavesIt() throws Exception {
        // Registers a daily photo for the same date the picture paths below are named with.
        server().putDailyPhoto("2000-01-01", "w");
        String pic = "yitu/2000-01-01_1.png";
        circle(me, "王家", li);
        // photo_list is a JSON array of objects, each with a "pic" path. Here there is one entry.
        post(li, "hi", "photo_list", "[{\"pic\":\"" + pic + "\"}]");
        MainActivity main = main(me);
        FamiPhotoFragment f = tab(main, R.id.rlayout_main_photos, FamiPhotoFragment.class);
        StartApp.idle(2000);
        assertEquals(1, f.photos.size());
        assertEquals(View.VISIBLE, f.listView.getVisibility());

        f.photoAdapter.getView(0, null, f.listView).findViewById(R.id.iv_1_c).performClick();
        FamiPhotoDetailActivity detail = next(main, FamiPhotoDetailActivity.class);
        FamiPhotoDetailFragment page = fragment(detail, FamiPhotoDetailFragment.class);
        // The detail page keeps the picture path unchanged as its url.
        assertEquals(pic, page.url);

        // The save writes into the Pictures folder of external storage, so the folder is made
        // first.
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).mkdirs();
        page.imageView.performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存到手机");
        // The saved file is named by the MD5 hex of the picture path, with a ".jpeg" ending.
        File saved = new File(Environment.getExternalStorageDirectory(), "Pictures/" + DigestUtil.md5Hex(pic) + ".jpeg");
        // The save finishes asynchronously. waitFor polls for up to 3 seconds for a non-empty
        // file, then the idle lets the remaining main-thread work run.
        waitFor(3, () -> saved.length() > 0);
        StartApp.idle(300);
        assertTrue(Arrays.equals(server().stored(pic), java.nio.file.Files.readAllBytes(saved.toPath())));

        page.imageView.performLongClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置为启动画面");
        assertEquals(pic, AppPrefs.getWelcomeUrl(detail));
    }

    @Test
    public void swipingAwayFromAPhotoAndBackTwiceKeepsThePagesWorking() {
        server().putDailyPhoto("2000-01-01", "w");
        String list = "[";
        for (int i = 1; i <= 4; i++) {
            // Adds a comma before every entry but the first, so the loop yields a JSON array of
            // four pic objects numbered 1 to 4.
            list += (i > 1 ? "," : "") + "{\"pic\":\"yitu/2000-01-01_" + i + ".png\"}";
        }
        circle(me, "王家", li);
        post(li, "four", "photo_list", list + "]");
        MainActivity main = main(me);
        FamiPhotoFragment f = tab(main, R.id.rlayout_main_photos, FamiPhotoFragment.class);
        StartApp.idle(2000);
        f.photoAdapter.getView(0, null, f.listView).findViewById(R.id.iv_1_c).performClick();
        FamiPhotoDetailActivity detail = next(main, FamiPhotoDetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        // Jumps between the last and the first page twice without smooth scrolling. It idles 300
        // ms after each jump so pages are built and dropped between the moves.
        for (int page : new int[] {3, 0, 3, 0}) {
            pager.setCurrentItem(page, false);
            StartApp.idle(300);
        }
        assertEquals(0, pager.getCurrentItem());
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void albumWithoutPhotosShowsTheEmptyPage() {
        circle(me, "王家", li);
        post(li, "only words");
        // No idle is needed: the tab shows the empty page right after it opens, since the only
        // share has no photos.
        FamiPhotoFragment f = tab(main(me), R.id.rlayout_main_photos, FamiPhotoFragment.class);
        assertEquals(0, f.photos.size());
        assertEquals(View.VISIBLE, f.emptyScrollView.getVisibility());
        assertEquals(View.GONE, f.listView.getVisibility());
    }
}
