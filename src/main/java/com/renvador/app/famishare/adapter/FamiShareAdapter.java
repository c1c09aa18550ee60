/*
 * Turns a list of FamiShare posts into feed rows for an Android list. getView inflates or reuses a
 * row through its FamiShareViewHolder, finds the author in MemberStore, and shows either a photo
 * grid, one sized image or no photos. It then fills the like and comment areas through bindLikes
 * and bindComments, which build spannable text with clickable spans. Click listeners get this
 * adapter and the row position, so they are rebuilt on every bind. The FamiShareCallback set
 * through setListener is read for the current user id during each bind, so it must be set before
 * any row is drawn.
 */
package com.renvador.app.famishare.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.renvador.app.activity.FamiApplication;
import com.renvador.app.bean.FamiConfig;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShare.Comment;
import com.renvador.app.bean.FamiShare.Like;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.FamiCircleCache;
import com.renvador.app.util.ImageCacheManager;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.view.CenteredImageSpan;
import com.renvador.app.view.FamiViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FamiShareAdapter extends BaseAdapter {
	/**
	 * Holds the caller's list reference as given. getCount treats null as empty, but getView
	 * indexes this list directly.
	 */
	ArrayList<FamiShare> shares = new ArrayList<FamiShare>();
	/**
	 * getView calls getCurrentUid on this without a null check, so setListener must run before the
	 * first bind.
	 */
	FamiShareCallback listener;
	Context context;
	DisplayImageOptions imageOptions;

	private Drawable likeIconSelected;
	private Drawable likeIcon;

	private int pendingIndex = -1;
	private int pendingSubIndex = -1;
	private String placeholderText = "";
	private String groupId = "";
	private boolean tipsHidden = false;
	private boolean tipEnabled = false;
	/**
	 * Cell width for the three-column grid: screen width minus two 4dp gaps, divided by three. For
	 * example, a 1080 px screen at density 3 gives (1080 - 2*12) / 3 = 352.
	 */
	private int columnWidth = 0;
	private int screenWidth = 0;
	private boolean showLikes = true;
	private boolean useOriginal = true;
	/**
	 * Caches the computed top-left margins of the tip bubble under a string key ending in "like",
	 * so later binds can skip measuring the row.
	 */
	private Map<String, Point> positionCache = new HashMap<String, Point>();
	/**
	 * Both prefixes are "p " with an image span over the first character. The icon replaces the
	 * "p", and the space separates the icon from the text that follows.
	 */
	private SpannableString likePrefix;
	private SpannableString zanPrefix;

	/**
	 * The context is cast to Activity to read the screen size, so a non-Activity context fails
	 * here with a ClassCastException.
	 */
	public FamiShareAdapter(ArrayList<FamiShare> shares, String gid, Context context) {
		this.shares = shares;
		this.groupId = gid;
		this.context = context;
		this.screenWidth = (int) DisplayUtil.getScreenWidth((Activity) (context));
		this.columnWidth = (screenWidth - DisplayUtil.dpToPx(context, 4) * 2) / 3;

		likeIconSelected = context.getResources().getDrawable(R.drawable.like_ico_big_selected);
		likeIcon = context.getResources().getDrawable(R.drawable.like_ico_big);

		likeIconSelected.setBounds(0, 0, likeIconSelected.getMinimumWidth(), likeIconSelected.getMinimumHeight());
		likeIcon.setBounds(0, 0, likeIcon.getMinimumWidth(), likeIcon.getMinimumHeight());

		CenteredImageSpan fceterIMageSpan = new CenteredImageSpan(context, R.drawable.fami_share_circle);
		likePrefix = new SpannableString("p ");
		likePrefix.setSpan(fceterIMageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		CenteredImageSpan centeredImageSpan = new CenteredImageSpan(context, R.drawable.zan_list_ico);
		zanPrefix = new SpannableString("p ");
		zanPrefix.setSpan(centeredImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// An empty URI shows a flat color instead of an image. Caching in memory and on disk lets
		// a recycled row show the same picture again without a new download. RGB_565 uses 2 bytes
		// per pixel instead of the 4 used by ARGB_8888.
		DisplayImageOptions.Builder builder1 = new DisplayImageOptions.Builder();
		DisplayImageOptions options1 = builder1.showImageForEmptyUri(new ColorDrawable(Color.parseColor("#F3F3F5"))).cacheInMemory(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).bitmapConfig(Bitmap.Config.RGB_565).build();

		imageOptions = options1;
	}

	@Override
	public int getCount() {
		if (shares == null) {
			return 0;
		}
		return shares.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final long startTime=System.currentTimeMillis();

		View resultView = null;
		FamiShareViewHolder holder = null;
		// A new row picks its layout from the configured share font size. Only "1" gets a
		// different layout; "2" and any other value get the same one. The holder is kept in the
		// view tag so a reused row skips its view lookups.
		if (convertView == null) {
			if ("1".equals(FamiConfig.getConfig().getShare_font_size())) {
				resultView = LayoutInflater.from(context).inflate(R.layout.item_share_little, null);
			} else if ("2".equals(FamiConfig.getConfig().getShare_font_size())) {
				resultView = LayoutInflater.from(context).inflate(R.layout.layout_item_album, null);
			} else {
				resultView = LayoutInflater.from(context).inflate(R.layout.layout_item_album, null);
			}
			holder = new FamiShareViewHolder(this, resultView);
			resultView.setTag(holder);
		} else {
			resultView = convertView;
			holder = (FamiShareViewHolder) resultView.getTag();
		}
		// Type "-1" rows skip the avatar lookup; their head image is set near the end of getView.
		if ("-1".equals(shares.get(position).getType())) {

		} else {
			// For an unknown author, the avatar area is reset to the default head, so a reused row
			// does not keep the previous author's picture.
			if (MemberStore.findMember(shares.get(position).getUid()) == null) {
				holder.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
				holder.headNameText.setText("");
				holder.headImage.setVisibility(View.VISIBLE);
				holder.headImage.setImageResource(R.drawable.default_head);
			} else {
				FamiMember m = MemberStore.findMember(shares.get(position).getUid());
				AvatarLoader.showAvatar(m.getMobile(), m.getHeadText(), m.getAvatar(), holder.headBgLayout, holder.headNameText, holder.headImage);
			}
		}
		if ("2".equals(shares.get(position).getType())) {
			holder.makeEverydayText.setVisibility(View.VISIBLE);
			holder.makeEverydayText.setOnClickListener(new EveryDayMakeClickListener(this));
		} else {
			holder.makeEverydayText.setVisibility(View.GONE);
		}

		// The level view is rebuilt on every bind, because a reused row would otherwise still show
		// the previous author's level.
		holder.catLayout.removeAllViews();
		holder.catLayout.addView(FamiViewHelper.createMemberLevelView(context, shares.get(position).getUid()));
		holder.likeAnimImage.setVisibility(View.INVISIBLE);
		holder.likeAnimBigImage.setVisibility(View.INVISIBLE);
		if (position == shares.size() - 1) {
			holder.borderView.setVisibility(View.GONE);
		} else {
			holder.borderView.setVisibility(View.VISIBLE);
		}

		// The name falls back to empty when the uid is not in MemberStore. The debug flag appends
		// the row index to it.
		holder.authorNameText.setText(MemberStore.findMember(shares.get(position).getUid()) != null ? MemberStore.findMember(shares.get(position)
				.getUid()).getNickname() : "");
		if (FamiApplication.debugEnabled) {
			holder.authorNameText.append(" index: " + position);
		}

		holder.bgAlphaText.setOnClickListener(new MemberClickListener(this, position));
		holder.authorNameText.setOnClickListener(new MemberAvatarClickListener(this, position));
		// The view count shows only when see_count is non-empty and not "0". INVISIBLE keeps its
		// space in the layout.
		if (!TextUtil.isEmpty(shares.get(position).getSee_count()) && !"0".equals(shares.get(position).getSee_count())) {
			holder.lookText.setVisibility(View.VISIBLE);
		} else {
			holder.lookText.setVisibility(View.INVISIBLE);
		}

		holder.lookText.setTextColor(Color.parseColor("#666666"));
		// A see_count that does not parse as an int, or parses to -1, is treated as status text.
		// "failed" shows a red label; any other value shows the raw text. A numeric count instead
		// shows in lookText, and the sending label appears only for the placeholder mid.
		if (-1 == TextUtil.parseIntOr(shares.get(position).getSee_count(), -1)) {
			if ("failed".equals(shares.get(position).getSee_count())) {
				holder.infoText.setText("重新发送");
				holder.infoText.setTextColor(Color.RED);
			} else {
				holder.infoText.setText(shares.get(position).getSee_count());
			}
			holder.lookText.setText("");
		} else {
			holder.infoText.setText(ShareCache.placeholderMid.equals(shares.get(position).getMid()) ? "正在发送" : "");
			holder.lookText.setText("查看" + (TextUtil.isEmpty(shares.get(position).getSee_count()) ? "0" : shares.get(position).getSee_count())
					+ "次");
		}

		// Any mid other than "0" clears infoText and overrides the branch above, so status labels
		// appear only on rows whose mid is "0".
		if (!"0".equals(shares.get(position).getMid())) {
			holder.infoText.setText("");
		}
		// For a share whose mid equals ShareCache.placeholderMid, the like, like-list and comment
		// controls are hidden but keep their space.
		holder.zanButton.setVisibility(ShareCache.placeholderMid.equals(shares.get(position).getMid()) ? View.INVISIBLE : View.VISIBLE);
		holder.likeLayout.setVisibility(ShareCache.placeholderMid.equals(shares.get(position).getMid()) ? View.INVISIBLE : View.VISIBLE);
		holder.commentButton.setVisibility(ShareCache.placeholderMid.equals(shares.get(position).getMid()) ? View.INVISIBLE : View.VISIBLE);
		/** 重新发送 **/
		holder.infoText.setOnClickListener(new RetryClickListener(this, position));

		// The tip starts hidden on every bind; only the tip branch further down can show it again.
		holder.tipLayout.setVisibility(View.GONE);

		holder.oneImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		holder.collapsibleText.setContent(shares.get(position).getContent(), BufferType.NORMAL, position);

		holder.collapsibleText.setVisibility(TextUtil.isEmpty(shares.get(position).getContent()) ? View.GONE : View.VISIBLE);

		String result = TextUtil.formatRelativeDate(shares.get(position).getAdd_time());
		holder.timeText.setText(result);
		holder.addressText.setText(shares.get(position).getAddress());
		holder.addressText.setVisibility(TextUtil.isEmpty(shares.get(position).getAddress()) ? View.GONE : View.VISIBLE);
		// The photo count picks the layout: more than one gives the grid, exactly one gives the
		// single image, and zero hides the photo area. getPhoto_list must not return null.
		if (shares.get(position).getPhoto_list().size() > 1) {
			holder.oneImage.setVisibility(View.GONE);
			holder.photoLayout.setVisibility(View.VISIBLE);
			holder.likeAnimBigImage.setVisibility(View.INVISIBLE);
			holder.nineGridLayout.setVisibility(View.VISIBLE);
			holder.bindPhotos(shares.get(position).getPhoto_list(), position);
			holder.longImgText.setVisibility(View.GONE);
			holder.oneImage.setImageBitmap(null);
			// Two or four photos use a two-column grid. For example, (1080 - 12) / 2 = 534 px per
			// cell. Other counts use the three-column width field; the local variable here shadows
			// that field. The cell layout params are changed in place.
			if (shares.get(position).getPhoto_list().size() == 2 || shares.get(position).getPhoto_list().size() == 4) {
				int columnWidth = (int) (screenWidth - DisplayUtil.dpToPx(context, 4)) / 2;
				for (ImageView photoImageView : holder.photoViews) {
					RelativeLayout.LayoutParams params = (LayoutParams) photoImageView.getLayoutParams();
					params.width = columnWidth;
					params.height = columnWidth;
				}
			} else {
				for (ImageView photoImageView : holder.photoViews) {
					RelativeLayout.LayoutParams params = (LayoutParams) photoImageView.getLayoutParams();
					params.width = columnWidth;
					params.height = columnWidth;
				}
			}
		} else if (shares.get(position).getPhoto_list().size() == 1) {
			holder.oneImage.setVisibility(View.VISIBLE);
			holder.oneImage.setShareAdapter(this);
			holder.nineGridLayout.setVisibility(View.GONE);
			holder.photoLayout.setVisibility(View.VISIBLE);
			holder.likeAnimBigImage.setVisibility(View.INVISIBLE);
			// Grid cells are cleared so a reused row does not flash the previous post's grid
			// bitmaps.
			for (ImageView photoImageView : holder.photoViews) {
				photoImageView.setImageBitmap(null);
			}

			// useOriginal chooses the full image URL; otherwise the thumbnail URL is loaded as the
			// main image.
			String url = null;
			if (useOriginal) {
				url = shares.get(position).getPhoto_list().get(0).getUrl();
			} else {
				url = shares.get(position).getPhoto_list().get(0).getThumb_url();
			}
			// Type "-1" skips all sizing and loading here; that row gets a fixed image at the end
			// of getView.
			if (!"-1".equals(shares.get(position).getType())) {
				// Type "2" spans the full width at its natural height, and never shows the
				// long-image label.
				if ("2".equals(shares.get(position).getType())) {
					holder.oneImage.setScaleType(ScaleType.FIT_XY);
					holder.oneImage.getLayoutParams().width = LayoutParams.MATCH_PARENT;
					holder.oneImage.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
					holder.longImgText.setVisibility(View.GONE);
				} else {
					int imageWidth = shares.get(position).getPhoto_list().get(0).getWidth();
					int imageHeight = shares.get(position).getPhoto_list().get(0).getHeight();

					int screenWidth = (int) DisplayUtil.getScreenWidth((Activity) (context));
					int screenHeight = (int) DisplayUtil.getScreenHeight((Activity) context);

					RelativeLayout.LayoutParams params11 = (RelativeLayout.LayoutParams) holder.oneImage.getLayoutParams();
					params11.leftMargin = DisplayUtil.dpToPx(context, 0);
					holder.oneImage.setLayoutParams(params11);

					// An image narrower than a quarter of the screen is shown at its own pixel
					// size, with a 13dp left margin. For example, 200x200 on a 1080 screen stays
					// 200x200, because 200 < 270.
					if (imageWidth < screenWidth / 4) {
						holder.oneImage.getLayoutParams().width = imageWidth;
						holder.oneImage.getLayoutParams().height = imageHeight;
						holder.oneImage.setScaleType(ScaleType.FIT_XY);
						RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.oneImage.getLayoutParams();
						params1.leftMargin = DisplayUtil.dpToPx(context, 13);
						holder.oneImage.setLayoutParams(params1);
					} else {
						holder.oneImage.getLayoutParams().width = LayoutParams.MATCH_PARENT;
						holder.oneImage.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
					}

					// An image taller than 1.5 screen heights and more than 1.5 times as tall as
					// it is wide becomes a screen-width square with a center crop, and the
					// long-image label is shown. For example, 1000x3000 on a 1080x1920 screen:
					// 3000/1920 = 1.56 and 3000/1000 = 3, so the image is shown at 1080x1080.
					if (imageHeight / (float) screenHeight > 1.5 && imageHeight / (float) imageWidth > 1.5) {
						holder.oneImage.getLayoutParams().width = screenWidth;
						holder.oneImage.getLayoutParams().height = screenWidth;
						holder.oneImage.setScaleType(ScaleType.CENTER_CROP);
						holder.longImgText.setVisibility(View.VISIBLE);
					} else {
						// Wider images fill the screen width, with height = screenWidth * h / w,
						// clamped to between half and one full screen width. On a 1080 screen:
						// 2000x1000 gives 540; 3000x1000 gives 360, raised to 540; 1000x1500 gives
						// 1620, capped at 1080.
						if (imageWidth >= screenWidth / 4) {
							holder.oneImage.getLayoutParams().width = screenWidth;
							float tempHeight = screenWidth / (imageWidth / (float) imageHeight);
							if (tempHeight < screenWidth) {
								if (tempHeight < screenWidth / 2) {
									float temp = screenWidth / 2;
									float scale = imageHeight / temp;
									tempHeight = screenWidth / 2;
									holder.oneImage.getLayoutParams().width = screenWidth;
									holder.oneImage.getLayoutParams().height = (int) tempHeight;
								} else {
									holder.oneImage.getLayoutParams().width = screenWidth;
									holder.oneImage.getLayoutParams().height = (int) tempHeight;
								}
							} else {
								holder.oneImage.getLayoutParams().height = screenWidth;
							}
							holder.oneImage.setScaleType(ScaleType.CENTER_CROP);
						}
						holder.longImgText.setVisibility(View.GONE);
					}
				}
				// The gray background shows in the image box until the bitmap arrives.
				holder.oneImage.setBackgroundColor(Color.parseColor("#F3F3F5"));
				String droid = shares.get(position).getPhoto_list().get(0).getThumb_url();
				// When the chosen URL is not in ImageCacheManager's cache, the thumbnail is shown
				// first as a preview, or a placeholder when thumbnails are the main source. The
				// full load below then replaces it.
				if (!ImageCacheManager.isCached(url)) {
					if (useOriginal) {
						ImageLoader.getInstance().displayImage("https://images.example/" + droid, holder.oneImage, imageOptions);
					} else {
						holder.oneImage.setImageResource(R.drawable.empty_image);
					}
				}
				// A remote URL goes through ImageLoader with ImageLoadListener, which receives the
				// holder and the thumbnail URL. A local file path goes through ImageLoaderBuilder.
				// The two checks are independent of each other.
				if (TextUtil.isEmpty(url)) {
					holder.oneImage.setImageResource(R.drawable.empty_image);
				} else {
					if (TextUtil.isPlainText(url)) {
						holder.oneImage.setParams(url);
						ImageLoader.getInstance().loadImage("https://images.example/" + url, imageOptions, new ImageLoadListener(this, holder, droid));
					}
					if (TextUtil.isLocalFile(url)) {
						holder.oneImage.setParams(url);
						ImageLoaderBuilder.create(context).setFile(new File(url)).setPlaceholder(R.drawable.empty_image).display(holder.oneImage);
					}
				}
			}
		} else {
			// With no photos, the whole photo area and the big like animation are removed from the
			// layout.
			holder.photoLayout.setVisibility(View.GONE);
			holder.likeAnimBigImage.setVisibility(View.GONE);
		}

		// A value of "1" from getIs_like for the current uid marks the share as liked. That choice
		// sets the like text color and icon.
		boolean isLike = shares.get(position).getIs_like(listener.getCurrentUid()).equals("1") ? true : false;
		holder.zanButton.setText("赞");
		holder.zanButton.setTextColor(context.getResources().getColor(isLike ? R.color.like_on : R.color.grey2));
		holder.zanImage.setImageDrawable(isLike ? likeIconSelected : likeIcon);

		// The spacer above the comments shows when either the like list or the comment list is
		// non-empty; the comment branch below hides it only when both are empty.
		if (shares.get(position).getLike_list().size() != 0) {
			holder.zanListText.setVisibility(View.VISIBLE);
			holder.commentSpaceText.setVisibility(View.VISIBLE);
			bindLikes(shares.get(position).getLike_list(), holder);
		} else {
			holder.zanListText.setVisibility(View.GONE);
			holder.commentSpaceText.setVisibility(View.GONE);
		}
		if (shares.get(position).getComment_list().size() != 0) {
			holder.commentSpaceText.setVisibility(View.VISIBLE);
			holder.commentLayout.setVisibility(View.VISIBLE);
			bindComments(holder.commentLayout, shares.get(position).getComment_list(), position);
		} else {
			if (shares.get(position).getLike_list().size() == 0) {
				holder.commentSpaceText.setVisibility(View.GONE);
			}
			holder.commentLayout.setVisibility(View.GONE);
		}

		// Listeners are attached again on every bind, because a reused row now stands for a
		// different position.
		holder.lookText.setOnClickListener(new ShareVisitorClickListener(this, position));
		holder.zanImage.setOnClickListener(new ShareLikeClickListener(this, position, holder));
		holder.zanButton.setOnClickListener(new ShareLikeButtonClickListener(this, position, holder));
		holder.commentButton.setOnTouchListener(new ShareTouchListener(this));
		holder.commentButton.setOnClickListener(new GuardedPositionClickListener(this, position));

		// isSelfShare is true for the placeholder mid. The like and comment text turns black and
		// their click listeners are removed, but the like icon keeps its listener.
		if (isSelfShare(position)) {
			holder.zanButton.setTextColor(Color.BLACK);
			holder.commentButton.setTextColor(Color.BLACK);
			holder.zanButton.setOnClickListener(null);
			holder.commentButton.setOnClickListener(null);
		} else {
			holder.zanButton.setTextColor(context.getResources().getColor(isLike ? R.color.like_on : R.color.grey2));
			holder.commentButton.setTextColor(Color.parseColor("#999999"));
		}

		// The delete button shows only on shares whose uid equals the current user's uid.
		holder.deleteButton.setVisibility(shares.get(position).getUid().equals(listener.getCurrentUid()) ? View.VISIBLE : View.GONE);
		holder.deleteButton.setOnClickListener(new PositionClickListener(this, position));
		holder.oneImage.setOnClickListener(new PhotoPreviewClickListener(this, position));

		holder.circlesText.setText(buildUserNames(shares.get(position).getFid_list()));
		holder.circlesText.setVisibility(View.VISIBLE);
		// The tip is considered only for the first tip_size rows (3 when the config value does not
		// parse), and only when tips are enabled and not hidden. Every branch except the one at
		// the unliked-post path only keeps the tip hidden.
		if (position < TextUtil.parseIntOr(FamiConfig.getConfig().getTip_size(), 3) && !tipsHidden && tipEnabled) {
			if (AppPrefs.hasPostLike(context, position)) {
				if (!AppPrefs.hasPostComment(context, position)) {
					if (listener.getCurrentUid().equals(shares.get(position).getUid()) || shares.get(position).isComment(listener.getCurrentUid())) {
						holder.tipLayout.setVisibility(View.GONE);
					}
				} else {
					holder.tipLayout.setVisibility(View.GONE);
				}
			} else if (!listener.getCurrentUid().equals(shares.get(position).getUid())) {
				if (!shares.get(position).isLike(listener.getCurrentUid())) {
					int y = 0;
					int x = 0;
					Point point = null;
					// y adds the offsets of the nested containers down to the like area, and x is
					// the center of likeLayout. These values come from the views' current
					// positions, so a row that has not been laid out yet can yield zero or
					// negative results.
					if (!positionCache.containsKey(shares.get(position).getAdd_time() + "like")) {
						resultView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
						int itemHeight = resultView.getMeasuredHeight();
						int itemWidth = resultView.getMeasuredWidth();
						y = holder.actionBarLayout.getTop() + holder.headShareRootLayout.getBottom() + holder.textImgLayout.getBottom()
								+ holder.zanImage.getTop() + holder.likeLayout.getTop();
						x = holder.likeLayout.getLeft() + holder.likeLayout.getWidth() / 2;

						final int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
						final int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
						holder.tipLayout.measure(w, h);
						int height = holder.tipLayout.getMeasuredHeight();
						int width = holder.tipLayout.getMeasuredWidth();

						// place the tip centered above the like button
						y = y - height - DisplayUtil.dpToPx(context, 3);
						x = x - width / 2;
						point = new Point();
						point.x = x;
						point.y = y;
						// Negative coordinates are not cached, so a later bind measures again
						// instead of reusing a bad position.
						if (!(x < 0 || y < 0)) {
							positionCache.put(position + "like", point);
						}
					} else {
						point = positionCache.get(position + "like");
						y = point.y;
						x = point.x;
					}
					RelativeLayout.LayoutParams params = (LayoutParams) holder.tipLayout.getLayoutParams();
					params.leftMargin = x;
					params.topMargin = y;
					holder.tipLayout.setLayoutParams(params);

					// The tip is shown only when the author is a known member. The nickname is
					// wrapped in an HTML font tag to color it yellow.
					FamiMember member = MemberStore.findMember(shares.get(position).getUid());
					if (member != null) {
						TextView textView = (TextView) holder.tipLayout.findViewById(R.id.text_tip);
						Spanned spanned = Html.fromHtml("点赞支持" + "<font color=\"#FFFF00\">" + member.getNickname() + "</font>");
						textView.setText(spanned);

						holder.tipLayout.setVisibility(View.VISIBLE);
						// After the tip becomes visible, the row is measured again and the
						// position recomputed. If it moved and is non-negative, the new margins
						// are applied and replace the cached point.
						resultView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

						int itemHeight = resultView.getMeasuredHeight();
						int itemWidth = resultView.getMeasuredWidth();
						int H = holder.actionBarLayout.getTop() + holder.headShareRootLayout.getBottom() + holder.textImgLayout.getBottom()
								+ holder.zanImage.getTop() + holder.likeLayout.getTop();
						int W = holder.likeLayout.getLeft() + holder.likeLayout.getWidth() / 2;
						final int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
						final int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
						holder.tipLayout.measure(w, h);
						int height = holder.tipLayout.getMeasuredHeight();
						int width = holder.tipLayout.getMeasuredWidth();

						H = H - height - DisplayUtil.dpToPx(context, 3);
						W = W - width / 2;
						if ((H != y || W != x) && H >= 0 && W >= 0) {
							params.leftMargin = W;
							params.topMargin = H;
							holder.tipLayout.setLayoutParams(params);

							point = new Point();
							point.x = W;
							point.y = H;
							positionCache.put(position + "like", point);
						}
					}

				} else {
					// The current user has already liked this share, so in every sub-branch the
					// tip stays hidden.
					if (!AppPrefs.hasPostComment(context, position)) {
						if (listener.getCurrentUid().equals(shares.get(position).getUid()) || shares.get(position).isComment(listener.getCurrentUid())) {
							holder.tipLayout.setVisibility(View.GONE);
						}
					} else {
						holder.tipLayout.setVisibility(View.GONE);
					}
				}
			}
		}

		// Types "6" and "4" replace the image click listener set above with their own handlers.
		if ("6".equals(shares.get(position).getType())) {
			holder.oneImage.setOnClickListener(new FamiGameClickListener(this));
		}

		if ("4".equals(shares.get(position).getType())) {
			holder.oneImage.setOnClickListener(new FamilyDetailClickListener(this, position));
		}

		// A type "-1" row is a fixed built-in card. One listener handles all its tappable views,
		// the action controls are hidden, and the head, name and picture come from resources. It
		// still reads the first photo's size, so its photo list needs at least one entry.
		if ("-1".equals(shares.get(position).getType())) {
			WhatIsFamiShareClickListener listener = new WhatIsFamiShareClickListener(this);
			holder.bgAlphaText.setOnClickListener(listener);
			holder.authorNameText.setOnClickListener(listener);
			holder.lookText.setOnClickListener(listener);
			holder.oneImage.setOnClickListener(listener);

			holder.zanButton.setVisibility(View.INVISIBLE);
			holder.likeLayout.setVisibility(View.INVISIBLE);
			holder.commentButton.setVisibility(View.INVISIBLE);
			holder.deleteButton.setVisibility(View.INVISIBLE);

			holder.headImage.setImageResource(R.drawable.cat_head);
			holder.authorNameText.setText("招财");
			holder.headImage.setVisibility(View.VISIBLE);

			int imageWidth = shares.get(position).getPhoto_list().get(0).getWidth();
			int imageHeight = shares.get(position).getPhoto_list().get(0).getHeight();

			int screenWidth = (int) DisplayUtil.getScreenWidth((Activity) (context));
			{
				holder.oneImage.getLayoutParams().width = screenWidth;
				// The height keeps the photo's aspect ratio at full screen width: h * screenWidth
				// / w. For example, 800x600 on a 1080 screen gives 810.
				holder.oneImage.getLayoutParams().height = (int) (imageHeight / (imageWidth / (float) screenWidth));
				holder.oneImage.setScaleType(ScaleType.FIT_XY);
			}
			holder.oneImage.setImageResource(R.drawable.cat_pic);
			holder.longImgText.setVisibility(View.GONE);
			holder.authorNameText.setTextColor(Color.RED);
			holder.tagLayout.setVisibility(View.VISIBLE);
			holder.tagText2.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.cat_v), null);
			holder.actionBarLayout.setVisibility(View.GONE);
			holder.catLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.INVISIBLE);
		} else {
			// These settings restore the defaults, because a reused row may last have shown a type
			// "-1" card with them changed.
			holder.authorNameText.setTextColor(Color.parseColor("#576C97"));
			holder.tagLayout.setVisibility(View.GONE);
			holder.actionBarLayout.setVisibility(View.VISIBLE);
			holder.catLayout.setVisibility(View.VISIBLE);
			holder.timeText.setVisibility(View.VISIBLE);
		}
		return resultView;
	}

	/**
	 * The result is the circle icon, a space and the names of the circles found in
	 * FamiCircleCache, joined by ", ". Unknown fids are skipped. For example, two known circles A
	 * and B give the icon followed by "  A, B". With none found, the result is just the icon and
	 * spaces. An empty or null list gives empty text.
	 */
	private SpannableStringBuilder buildUserNames(ArrayList<String> fids) {
		SpannableStringBuilder sb;
		if (fids == null || fids.size() == 0) {
			sb = new SpannableStringBuilder("");
		} else {
			sb = new SpannableStringBuilder(likePrefix);
			String text = "";
			for (String fid : fids) {
				if (FamiCircleCache.getCircleById(fid) != null) {
					text = text + (FamiCircleCache.getCircleById(fid) != null ? FamiCircleCache.getCircleById(fid).getName() : fid) + ", ";
				}

			}
			// This removes the trailing ", " left by the loop.
			if (text.length() > 2) {
				text = text.substring(0, text.length() - 2);
			}
			text = " " + text;
			sb.append(text);
		}
		return sb;
	}

	/**
	 * Returns true when the share's mid equals ShareCache.placeholderMid. getView uses this to
	 * turn off the like and comment click handlers.
	 */
	boolean isSelfShare(int index) {
		FamiShare share = shares.get(index);
		return ShareCache.placeholderMid.equals(share.getMid());
	}

	/**
	 * Child views are reused by index: all are hidden first, then child i is shown again or a new
	 * one is inflated and appended. Children beyond the comment count stay hidden. Each view's
	 * listeners get the row index, the list and the comment index.
	 */
	public void bindComments(LinearLayout parent, ArrayList<Comment> comments, final int index) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			parent.getChildAt(i).setVisibility(View.GONE);
		}
		for (int i = 0; i < comments.size(); i++) {
			boolean needAdd = false;
			final View view;
			if (parent.getChildAt(i) != null) {
				view = parent.getChildAt(i);
				view.setVisibility(View.VISIBLE);
			} else {
				if ("1".equals(FamiConfig.getConfig().getShare_font_size())) {
					view = LayoutInflater.from(this.context).inflate(R.layout.item_comment, null);
				} else if ("2".equals(FamiConfig.getConfig().getShare_font_size())) {
					view = LayoutInflater.from(this.context).inflate(R.layout.shuoshuo_comment_item, null);
				} else {
					view = LayoutInflater.from(this.context).inflate(R.layout.shuoshuo_comment_item, null);
				}
				needAdd = true;
			}

			view.setOnClickListener(new CommentReplyClickListener(this, index, comments, i));
			view.setOnTouchListener(new ActionTouchListener(this));
			view.setOnLongClickListener(new CommentLongClickListener(this, index, comments, i));

			TextView textView = (TextView) view.findViewById(R.id.comment_tv);
			// LinkMovementMethod lets the clickable name spans receive taps inside the TextView.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(buildCommentText(comments.get(i)), BufferType.SPANNABLE);

			if (needAdd) {
				parent.addView(view);
			}
		}
	}

	/**
	 * Builds "sender", then the reply string and receiver if a receiver nickname was found, then
	 * ": " and the content. Unknown uids give empty names.
	 */
	private SpannableStringBuilder buildCommentText(final Comment comment) {
		String receiver = "";
		if (!TextUtil.isEmpty(comment.getReply_uid() + "")) {
			receiver = MemberStore.findMember(comment.getReply_uid() + "") != null ? MemberStore.findMember(comment.getReply_uid() + "").getNickname() : "";
		}
		String sender = MemberStore.findMember(comment.getUid() + "") != null ? MemberStore.findMember(comment.getUid() + "").getNickname() : "";
		String reply = context.getResources().getString(R.string.reply);

		StringBuilder sb = new StringBuilder();
		sb.append(sender);
		if (!receiver.equals("")) {
			sb.append(reply).append(receiver);
		}
		sb.append(": ");

		SpannableStringBuilder ssb = new SpannableStringBuilder();
		ssb.append(sb);
		// The sender span covers [0, sender.length). The receiver span starts after the reply
		// string. For example, sender "Ann" with a reply string of length r and receiver "Bo"
		// covers [3+r, 5+r). An empty sender gives a zero-length span.
		ssb.setSpan(new CommentUserSpan(this, comment), 0, sender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (!receiver.equals("")) {
			ssb.setSpan(new ReplyUserSpan(this, comment), sender.length() + reply.length(), sender.length() + reply.length() + receiver.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		ssb.append(comment.getContent());
		return ssb;
	}

	public void setListener(FamiShareCallback listener) {
		this.listener = listener;
	}

	/**
	 * Joins the nicknames of likers found in MemberStore with ", " and then removes the last
	 * separator. If none are found, it returns early and leaves zanListText's text unchanged.
	 */
	public void bindLikes(ArrayList<Like> likes, final FamiShareViewHolder holder) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < likes.size(); i++) {
			if (MemberStore.findMember(likes.get(i).getUid() + "") != null) {
				stringBuilder.append(MemberStore.findMember(likes.get(i).getUid() + "").getNickname() + ", ");
			}
		}
		if (stringBuilder.length() == 0) {
			return;
		}
		String result = stringBuilder.substring(0, stringBuilder.lastIndexOf(", ")).toString();

		holder.zanListText.setMovementMethod(LinkMovementMethod.getInstance());
		holder.zanListText.setText(buildLikeText(result, likes), BufferType.SPANNABLE);
	}

	/**
	 * Each name's span starts at its position in text, shifted by the length of zanPrefix.
	 * The name of the like at index i opens the like at index i.
	 */
	private SpannableStringBuilder buildLikeText(String text, ArrayList<Like> likes) {
		// Likers missing from MemberStore are skipped, just as in bindLikes, so the name offsets
		// match the joined text. index moves forward by each name's length plus 2 for ", ". For
		// example, with a prefix of length 2 and names "Ann" and "Bo", the spans are [2,5) and
		// [7,9). end is clamped to the builder's length.
		SpannableStringBuilder builder = new SpannableStringBuilder(zanPrefix);
		builder.append(text);
		int index = 0;
		for (int i = 0; i < likes.size(); i++) {
			FamiMember member = MemberStore.findMember(likes.get(i).getUid() + "");
			if (member == null) {
				continue;
			}
			String name = String.valueOf(member.getNickname());
			int start = zanPrefix.length() + index;
			int end = Math.min(start + name.length(), builder.length());
			String uid = likes.get(i).getUid() + "";
			builder.setSpan(new LikeUserSpan(this, likes, i), start, end, 0);
			index += name.length() + 2;
		}
		return builder;
	}

	/**
	 * getView reads this during binding, so the change applies to rows bound after the call.
	 */
	public void setUseOriginal(boolean useOriginal) {
		this.useOriginal = useOriginal;
	}

	public void setShowLikes(boolean showLikes) {
		this.showLikes = showLikes;
	}

	/**
	 * getView reads this along with tipEnabled. A tip can show only when tipsHidden is false and
	 * tipEnabled is true.
	 */
	public void setTipsHidden(boolean tipsHidden) {
		this.tipsHidden = tipsHidden;
	}

	public void setTipEnabled(boolean tipEnabled) {
		this.tipEnabled = tipEnabled;
	}

}
