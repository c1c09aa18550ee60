package com.renvador.app.adapter;

import android.widget.ImageView;

	/**
	 * Created on each getView call and never stored as the view's tag.
	 */
	public class PublishViewHolder {
		public ImageView image;
		final PublishGridAdapter adapter;
		public PublishViewHolder( PublishGridAdapter a){
			adapter = a;
		}
	}
