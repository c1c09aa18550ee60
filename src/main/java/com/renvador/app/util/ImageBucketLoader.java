/*
 * Scans the device's external image store and groups readable image files of at least 50 KB into
 * buckets keyed by media bucket id. Each bucket has a display name, a count and a sorted item
 * list. The single shared instance needs init with a context before getBuckets, because the scan
 * queries through the stored content resolver. Each getBuckets call starts a fresh map, runs the
 * scan, sorts each bucket's items and returns the buckets as a new list.
 */
package com.renvador.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import com.renvador.app.bean.ImageBucket;
import com.renvador.app.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImageBucketLoader {

	ContentResolver resolver;
	Context context;
	HashMap<String,String> nameMap = new HashMap<String, String>();
	/**
	 * Keyed by bucket id; replaced on every getBuckets call, so results never carry over between
	 * scans.
	 */
	HashMap<String, ImageBucket> bucketMap = new HashMap<String, ImageBucket>();
	
	private static ImageBucketLoader instance;
	public static List<ImageBucket> bucketList;
	
	private ImageBucketLoader(){
		
	}
	
	public static ImageBucketLoader getInstance(){
		if(instance==null){
			instance = new ImageBucketLoader();
		}
		return instance;
	}
	
	
	public List<ImageBucket> getBuckets(boolean refresh){
		bucketMap = new HashMap<String, ImageBucket>();
		
		scanImages();
		
		List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	    // Bucket order follows HashMap iteration, so it is not tied to names or dates.
	    for (Iterator iter = bucketMap.entrySet().iterator(); iter.hasNext();) {
	        Map.Entry entry = (Map.Entry) iter.next();
	        Collections.sort(((ImageBucket)entry.getValue()).imageList, new ImageItemComparator() );
	        buckets.add((ImageBucket)entry.getValue());   
	    }
	    return buckets;
	}
	
	
	
	public void init(Context ctx){
		// Only the first call stores a context and resolver; later calls, even with another
		// context, change nothing.
		if(this.context==null){
			this.context = ctx.getApplicationContext();
			this.resolver = ctx.getContentResolver();
		}
	}

	void scanImages(){
		
		long startTime = System.currentTimeMillis();
		
		String[] projection = new String[] { Media._ID, Media.BUCKET_ID, 
				Media.PICASA_ID, Media.DATA, 
				Media.DISPLAY_NAME, Media.TITLE, 
				Media.SIZE, Media.BUCKET_DISPLAY_NAME ,Media.DATE_MODIFIED};
		// Rows come newest-modified first, so each bucket's list is filled newest first before
		// getBuckets re-sorts it.
		Cursor cur = resolver.query(Media.EXTERNAL_CONTENT_URI, projection, null,null, Media.DATE_MODIFIED + " DESC");
		if (cur.moveToFirst()) {
			int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
			int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
			int photoNameIndex = cur.getColumnIndexOrThrow(Media.DISPLAY_NAME);
			int photoTitleIndex = cur.getColumnIndexOrThrow(Media.TITLE);
			int photoSizeIndex = cur.getColumnIndexOrThrow(Media.SIZE);
			int bucketDisplayNameIndex = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
			int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
			int picasaIdIndex = cur.getColumnIndexOrThrow(Media.PICASA_ID);
			int modifiedTime = cur.getColumnIndexOrThrow(Media.DATE_MODIFIED);

			int _count = cur.getCount();
			do {
				String photoId = cur.getString(photoIDIndex);
				String name = cur.getString(photoNameIndex);
				String path = cur.getString(photoPathIndex);
				String title = cur.getString(photoTitleIndex);
				String size = cur.getString(photoSizeIndex);
				
				long _modified = cur.getLong(modifiedTime);
				
				File file = new File(path);
				// Inside a do-while, continue jumps to the moveToNext test, so a skipped row still
				// advances the cursor; 50*1024 is 51,200 bytes, so a 51,199-byte file is dropped
				// and a 51,200-byte one kept.
				if(!(file.exists() && !file.isDirectory() && file.canRead() && file.isFile()))
					continue;
				// skip images smaller than 50 KB
				if(file.length()<50*1024)
					continue;
				
				String bucketName = cur.getString(bucketDisplayNameIndex);
				String bucketId = cur.getString(bucketIdIndex);
				String picasaId = cur.getString(picasaIdIndex);

				ImageBucket bucket = bucketMap.get(bucketId);
				
				// The first row seen for a bucket id supplies its name; later rows only add to its
				// count and list.
				if(bucket==null){
					bucket = new ImageBucket();
					bucketMap.put(bucketId, bucket);
					bucket.imageList = new ArrayList<ImageItem>();
					bucket.bucketName = bucketName;
				}
				bucket.count++;
				ImageItem pic = new ImageItem();
				pic.imageId = photoId;
				pic.time = _modified;
				pic.imagePath = path;
				bucket.imageList.add(pic);
				
			} while (cur.moveToNext());

		}
		cur.close();

		long endTime = System.currentTimeMillis();
		// Integer division truncates to whole seconds, so a 1,500 ms scan prints 1.
		System.out.println("cost time :" +(endTime-startTime)/1000);
	}
}
