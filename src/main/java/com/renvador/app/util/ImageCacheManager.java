/*
 * Holds the in-memory lists of cached photo and thumbnail file names, with their size limits, that
 * CacheFileNameGenerator uses to evict old files, and answers whether an image is already in the
 * disk cache. initCache reads the limits from the app and member configs, then fills the lists
 * from the files already in the disk cache directory. It calls ImageLoader's disk cache, so that
 * cache must be set up before initCache runs.
 */
package com.renvador.app.util;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMemberConfig;
import com.renvador.app.bean.SessionKey;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class ImageCacheManager {

    /**
     * Package-private so CacheFileNameGenerator can evict from them; index 0 holds the oldest
     * name, and entries stay unique because every add is preceded by containsName.
     */
    static ArrayList<String> photoNames = new ArrayList<String>();
    static ArrayList<String> thumbNames = new ArrayList<String>();

    /**
     * Maximum list sizes enforced by CacheFileNameGenerator; initCache replaces them only for a
     * logged-in member with a non-null member config.
     */
    static int photoLimit = 500;
    static int thumbLimit = 2000;

    private static long cacheExemptTime = 1209600L;

    public static void initCache() {
        cacheExemptTime = TextUtil.parseLongOr(FamiConfig.getConfig().getPic_exempt_time(), cacheExemptTime);

        if (MemberStore.findMember(SessionKey.UID) != null && FamiMemberConfig.getConfig() != null) {
            photoLimit = TextUtil.parseIntOr(FamiMemberConfig.getConfig().getPic_slot(), photoLimit);
            thumbLimit = TextUtil.parseIntOr(FamiMemberConfig.getConfig().getPic_thumb_slot(), thumbLimit);
        }

        String cacheRoot = ImageLoader.getInstance().getDiskCache().getDirectory().getPath();
        ArrayList<String> fileNames = BitmapSaver.listFilePaths(cacheRoot);
        for (String path : fileNames) {
            // Keeps the text after the last '/'; a path without '/' gives lastIndexOf -1, so the
            // whole path becomes the name.
            String name = path.substring(path.lastIndexOf("/") + 1, path.length());
            // Names containing this marker string count as thumbnails; all others count as photos.
            if (name.contains("x-oss-process")) {
                if (!containsName(thumbNames, name)) {
                    thumbNames.add(name);
                }
            } else {
                if (!containsName(photoNames, name)) {
                    photoNames.add(name);
                }
            }
        }

        LogUtil.logInfo("", "初始化图片缓存管理器 thumbs:" + thumbNames.size() + ", photos:" + photoNames.size());
    }

    /**
     * 查看远程资源是否已经加入缓存
     * @param uri 文件名称或者文件的远程URL
     * @return true or false
     */
    public static boolean isCached(String uri) {
        String sourceUrl = uri;
        // A bare file name is turned into a full URL on the image host; values already starting
        // with either known prefix are used as given.
        if (!uri.startsWith("https://images.example/")
                && !uri.startsWith("https://api.app.example/api.php")) {
            sourceUrl = "https://images.example/" + uri;
        }

        File result = ImageLoader.getInstance().getDiskCache().get("file://" + uri);
        if (result != null && result.exists()) {
            return true;
        }

        result = ImageLoader.getInstance().getDiskCache().get(sourceUrl);
        if (result != null && result.exists()) {
            return true;
        }

        return false;
    }

    /**
     * Linear equals scan over a copy of the list, so the loop does not iterate the shared list
     * itself.
     */
    static boolean containsName(ArrayList<String> names, String uri) {
        ArrayList<String> copy = new ArrayList<String>();
        copy.addAll(names);
        for (String name : copy) {
            if (uri.equals(name)) {
                return true;
            }
        }

        return false;
    }
}
