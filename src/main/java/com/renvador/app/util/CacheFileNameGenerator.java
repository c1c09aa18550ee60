/*
 * Names Universal Image Loader disk-cache files after the MD5 name of the image URI and keeps
 * ImageCacheManager's two name lists within their limits. A URI containing the API endpoint string
 * is a thumbnail: its name gets an "@" prefix and goes to thumbNames. Any other URI keeps the
 * plain MD5 name and goes to photoNames. A name not yet listed is appended only after the oldest
 * entries are evicted and their files deleted, so each list is first-in first-out. Each list is
 * locked on the list object itself while it is checked and changed.
 */
package com.renvador.app.util;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class CacheFileNameGenerator implements FileNameGenerator {

    /**
     * Produces the hash-based name; this class only adds the prefix and the list bookkeeping
     * around it.
     */
    private Md5FileNameGenerator md5Generator = new Md5FileNameGenerator();

    @Override
    public String generate(String imageUri) {
        String fileName = md5Generator.generate(imageUri);

        if (imageUri.contains("https://api.app.example/api.php")) { // thumb

            fileName = "@" + fileName;

            synchronized (ImageCacheManager.thumbNames) {

                if (!ImageCacheManager.containsName(ImageCacheManager.thumbNames, fileName)) {

                    // Evicts from the head of the list, the oldest names, deleting both the file in
                    // the disk cache directory and its entry, until there is room for one more name.
                    while (ImageCacheManager.thumbNames.size() >= ImageCacheManager.thumbLimit) { // surpassed
                        File toRemove = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), ImageCacheManager.thumbNames.get(0));
                        toRemove.delete();
                        ImageCacheManager.thumbNames.remove(0);
                    }

                    ImageCacheManager.thumbNames.add(fileName);
                }

            }
        } else { // origin

            synchronized (ImageCacheManager.photoNames) {

                if (!ImageCacheManager.containsName(ImageCacheManager.photoNames, fileName)) {

                    // Same eviction as the thumbnail branch, bounded by photoLimit: with 500 names
                    // and a limit of 500, the file named at index 0 is deleted and its entry
                    // removed, leaving 499, then the new name makes 500 again.
                    while (ImageCacheManager.photoNames.size() >= ImageCacheManager.photoLimit) { // surpassed
                        File toRemove = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), ImageCacheManager.photoNames.get(0));
                        toRemove.delete();
                        ImageCacheManager.photoNames.remove(0);
                    }

                    ImageCacheManager.photoNames.add(fileName);
                }

            }
        }
        return fileName;
    }
}
