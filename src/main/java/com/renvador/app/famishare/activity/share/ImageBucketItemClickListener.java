/*
 * Switches the photo picker to the tapped image folder. Its index is stored in count, and its
 * image list, sorted, becomes the grid's items. The folder is marked selected, its name goes in
 * the header, and the folder panel is toggled.
 */
package com.renvador.app.famishare.activity.share;

import android.view.View;
import android.widget.AdapterView;

import com.renvador.app.bean.ImageBucket;
import com.renvador.app.util.ImageItemComparator;

import java.util.Collections;

class ImageBucketItemClickListener implements AdapterView.OnItemClickListener {
	
	final FamiPhotoSelecterActivity activity;
	
	ImageBucketItemClickListener(FamiPhotoSelecterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Negative positions are ignored. Positions past the end of buckets are not checked.
		if(position < 0){
			return;
		}
		
		activity.count = position;
		activity.allImages = ((ImageBucket) activity.buckets.get(position)).imageList;
		// The sort works in place. allImages refers to the bucket's own imageList, so the bucket's
		// list is reordered too.
		Collections.sort(activity.allImages,new ImageItemComparator());
		activity.photoAdapter.setItems(activity.allImages,activity.maxCount);
		activity.dirAdapter.selectBucket(position);
		activity.allImgText.setText(((ImageBucket) activity.buckets.get(position)).bucketName);
		// This is the same toggle that the all-images header calls when the finger lifts.
		activity.toggleFolderPanel();
	}

}
