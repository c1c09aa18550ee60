/*
 * Shows a member's shared photos as a three-column grid inside a pull-to-refresh list. Shares come
 * from ShareLoader, either returned directly or delivered later through the ShareListListener
 * callbacks; toPhotos flattens them into photos, buildLines packs those into rows, and the adapter
 * draws lines. Refresh replaces the photo list, load-more appends to it, and the loading flag
 * keeps the two from overlapping. Once nothing more can load, a "TAIL" cell goes into the last
 * row; tapping it is reported through onRangeChanged and opens the photo picker, whose result
 * leads to the post screen.
 */
package com.renvador.app.famishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.renvador.app.activity.BaseFragment;
import com.renvador.app.bean.FamiAlubmLine;
import com.renvador.app.bean.FamiAlubmPhoto;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.bean.FamiShare.Photo;
import com.renvador.app.famishare.R;
import com.renvador.app.famishare.activity.share.FamiPhotoDetailActivity;
import com.renvador.app.famishare.activity.share.FamiPhotoSelecterActivity;
import com.renvador.app.famishare.activity.share.FamiSharePostActivity;
import com.renvador.app.famishare.adapter.PhotoRowAdapter;
import com.renvador.app.lib.zrclistview.ZrcListView;
import com.renvador.app.util.AlbumPhotoHolder;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.LoadType;
import com.renvador.app.util.ShareCache;
import com.renvador.app.util.ShareListListener;
import com.renvador.app.util.ShareLoader;
import com.renvador.app.util.TextUtil;
import com.renvador.app.view.LoadingView;

import java.util.ArrayList;

public class FamiPhotoFragment extends BaseFragment implements ShareListListener , TwoIntCallback{
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
	private  static int columnCount = 3;
	View rootView;
	ScrollView emptyScrollView;
	RelativeLayout knowLayout;
	ZrcListView listView;
	LoadingView loadingView;
	PhotoRowAdapter photoAdapter;
	/**
	 * A lastTapTime of zero means no tap is pending for handleTitleTap.
	 */
	private long lastTapTime , tapTime;
	/**
	 * photos is the flat source list and lines is always rebuilt from it; lines is the list handed
	 * to the adapter, so it is cleared and refilled in place rather than reassigned.
	 */
	ArrayList<FamiAlubmPhoto> photos = new ArrayList<FamiAlubmPhoto>();
	ArrayList<FamiAlubmLine> lines = new ArrayList<FamiAlubmLine>();
	boolean hasMore = true;
	/**
	 * Set while a fetch is in progress; refreshPhotos and loadMore return early while it is true,
	 * and every result callback clears it.
	 */
	boolean loading = false;
	private boolean firstLoad = true;
	BroadcastReceiver postReceiver = new ResetSelectionReceiver(this);
	BroadcastReceiver refreshReceiver = new PhotoUpdateReceiver(this);

	/**
	 * The count check keeps repeated refreshes from stacking extra footers.
	 */
	private void addFooterIfNeeded() {
		if(listView.getFooterViewsCount() > 0) return;
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_photo_foot, null);
		listView.addFooterView(view);
		photoAdapter.notifyDataSetChanged();
	}
	/**
	 * Pages older shares onto the grid. Results returned directly go to onRefreshed, which
	 * appends; results may also arrive through this fragment's listener callbacks.
	 */
	final void loadMore(){
		
		if(loading){
			listView.setLoadMoreSuccess();
			return;
		}
		
		// With no photos shown yet there is nothing to extend, so the list's load-more state is
		// just closed.
		if(photos.size() == 0){
			listView.setLoadMoreSuccess();
		
			return;
		}
		
		loading = true ;
		String timeStr = (System.currentTimeMillis()/1000 + 60) + "";
		int size = ShareCache.getShares().size();
		// An empty share cache gives nothing to page from, so it is treated as the end of the
		// list.
		if (size == 0) {
			onNoMore();
			listView.stopLoadMore();
			return ;
		}
		String start_time = ShareCache.getShares().get(size - 1)
				.getAdd_time();
		String lastShareMid = ShareCache.getShares().get(size - 1).getMid();
		
		ArrayList<FamiShare> shares = ShareLoader.fetchShares(getActivity(),
				LoadType.LOADMORE, getCurrentMember().getUid(),this);
		if(shares != null){
			onRefreshed(shares);
		}		
	}

	/**
	 * Matches on both mid and client sign, with a null or empty value on a photo compared as "".
	 * After removing one match it recurses from the start, so every photo of a share is removed; a
	 * share with three photos takes three passes.
	 */
	void removePhoto(String mid,String sign){
		for(int i = 0 ; i < photos.size();i++){
			String mmid = photos.get(i).getShare().getMid();
			String smid = photos.get(i).getShare().getClient_sign();
			mmid = TextUtil.isEmpty(mmid) ? "" : mmid;
			smid = TextUtil.isEmpty(smid) ? "" : smid;
			if(mid.equals(mmid) && sign.equals(smid)){
				photos.remove(i);
				removePhoto(mid, sign);
				return;
			}
		}
	}

	/**
	 * Packs photos into rows of three in order: each index divisible by 3 starts a new row. For
	 * example, 7 photos give 3 rows, and the last row holds only photo1, leaving room for the tail
	 * cell.
	 */
	final ArrayList<FamiAlubmLine> buildLines(ArrayList<FamiAlubmPhoto> photos){
		ArrayList<FamiAlubmLine> lines = new ArrayList<FamiAlubmLine>();
		int index = 0;
		for(FamiAlubmPhoto photo : photos){
			int mod = index%3;
			FamiAlubmLine line = null;
			if(mod == 0){
					line = new FamiAlubmLine();
					lines.add(line);
			} else {
				if(lines.size() == 0){
					line = new FamiAlubmLine();
					lines.add(line);
				} else {
					line = lines.get(lines.size() - 1);
				}
			}
			switch (mod) {
			case 0:
				line.setPhoto1(photo);
				break;
			case 1:
				line.setPhoto2(photo);
				break;
			case 2:
				line.setPhoto3(photo);
				break;
			default:
				break;
			}
			index++;
		}
		return lines;
	}

	/**
	 * Only shares whose type is "1" or "2" and that carry photos contribute, one album entry per
	 * photo, each linked back to its share.
	 */
	private ArrayList<FamiAlubmPhoto> toPhotos(ArrayList<FamiShare> shares){
		ArrayList<FamiAlubmPhoto> photos = new ArrayList<FamiAlubmPhoto>();
		for(FamiShare share : shares){
			if(("1".equals(share.getType()) || "2".equals(share.getType())) 
					&& share.getPhoto_list() != null && share.getPhoto_list().size() != 0){
				for(Photo p : share.getPhoto_list()){
					if(!TextUtil.isEmpty(p.getUrl()) && !p.getUrl().contains("default")){//相册不显示默认图片
						FamiAlubmPhoto photo = new FamiAlubmPhoto();
						photo.setPhoto(p);
						photo.setShare(share);
						photos.add(photo);
					}
				}
			}
		}
		return photos;
	}

	private void initViews() {
		createLogBar(rootView);
		listView = (ZrcListView) rootView.findViewById(R.id.listview);
		emptyScrollView = (ScrollView) rootView.findViewById(R.id.sv_none);
		knowLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_know);
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		logBar.pageNameText.setText("家庭相册");
		
		logBar.subBtn.setVisibility(View.VISIBLE);
		logBar.subBtn.setText(getActivity().getResources().getString(R.string.post_photo));
		logBar.subBtn.setCompoundDrawablesWithIntrinsicBounds(getActivity().getResources().getDrawable(R.drawable.fami_photo_send), null, null, null);
		logBar.subBtn.setCompoundDrawablePadding(DisplayUtil.dpToPx(getActivity(), 5.0));
		logBar.subBtn.setOnClickListener(new ShareRefreshClickListener(this));
		logBar.headLeftText.setOnClickListener(new ShareOpenClickListener(this));

		// 头部颜色
		com.renvador.app.lib.zrclistview.HeaderView headerView = new com.renvador.app.lib.zrclistview.HeaderView(getActivity());
		headerView.setTextColor(getResources().getColor(R.color.head_bg));
		headerView.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setHeadable(headerView);
		// 底部颜色
		com.renvador.app.lib.zrclistview.FooterView footerView = new com.renvador.app.lib.zrclistview.FooterView(getActivity());
		footerView.setCircleColor(getResources().getColor(R.color.head_bg));
		listView.setFootable(footerView);
		listView.setOnRefreshStartListener(new PullRefreshListener(this));
		listView.setOnLoadMoreStartListener(new LoadMoreListener(this));
		listView.setOnItemClickListener(new EmptyItemClickListener(this));
		listView.setOnScrollListener(new EmptyScrollListener(this));

		photoAdapter = new PhotoRowAdapter(getActivity(), lines);
		photoAdapter.setListener(this);
		// Cells are square: the row height is one third of the screen width less 2 dp. For a 1080
		// px screen at 3 px per dp, (1080 - 6) / 3 gives 358 px.
		int screenWidth = (int)(DisplayUtil.getScreenWidth(getActivity())) - DisplayUtil.dpToPx(getActivity(), 1.0) * 2;
		int item_width = (int)(screenWidth/3);
		photoAdapter.setItemHeight(item_width);
		listView.setAdapter(photoAdapter);
		loadingView.setVisibility(View.VISIBLE);
		knowLayout.setOnClickListener(new RefreshClickListener(this));
		refreshPhotos();
	
	}

	// two taps within 500 ms scroll to the top and start a refresh
	final void handleTitleTap(){
		// The first tap only records its time; a second tap within 500 ms fires and resets to zero
		// so a third tap starts over, while a slower one becomes the new first tap.
		if(lastTapTime == 0)
			lastTapTime = System.currentTimeMillis();
		else {
			tapTime = System.currentTimeMillis();
			if(tapTime - lastTapTime < 500){
				scrollToTop();
				listView.refresh();
				lastTapTime = 0;
			} else {
				lastTapTime = System.currentTimeMillis();
			}
		}
	}
	
	@Override
	public void onMembersLoaded() {
		super.onMembersLoaded();
		// With no tap pending, these two back-to-back calls land within 500 ms, so loading members
		// scrolls to the top and starts a refresh.
		handleTitleTap();
		handleTitleTap();
	}
	
	@Override
	public void onCirclesLoaded() {
		super.onCirclesLoaded();
		// Same double call as in onMembersLoaded, so loading circles also triggers the scroll and
		// refresh.
		handleTitleTap();
		handleTitleTap();
	}
	
	
	public int scrollToTop(){	
		listView.setSelection(0);
		photoAdapter.notifyDataSetChanged();
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Adds the picker cell only after the end of the list is reached (hasMore false), placing it
	 * in the first free slot of the last row.
	 */
	private void addTailPhoto(){
		if(lines.size() == 0) return;
		if(hasMore) return ;
		// A full last row gets no tail cell.
		if(lines.get(lines.size() - 1).getPhoto3() != null){
			return;
		}
		if(lines.get(lines.size() - 1).getPhoto2() != null){
			// A tail already in photo2 leaves photo3 empty, so this check stops a second tail from
			// being added there.
			if("TAIL".equals(lines.get(lines.size() - 1).getPhoto2().getPhoto().getUrl())){
				return ;
			}
		}
		FamiAlubmPhoto photo = new FamiAlubmPhoto();
		Photo p = new Photo();
		p.setUrl("TAIL");
		photo.setPhoto(p);
		if(lines.get(lines.size() - 1).getPhoto2() == null){
			lines.get(lines.size() - 1).setPhoto2(photo);
		} else if(lines.get(lines.size() - 1).getPhoto3() == null){
			lines.get(lines.size() - 1).setPhoto3(photo);
		}
	}
	
	@Override
	public void onRangeChanged(int row, int column) {
		// The tail cell sits right after the last photo, so its flat index equals photos.size().
		// With 7 photos, row 2 column 1 gives 2 * 3 + 1 = 7 and opens the picker.
		if(row * 3 + column == photos.size()){
			openPhotoSelector();
			return ;
		}
		
		// The detail screen reads the photos from this shared holder and opens at the given flat
		// index.
		AlbumPhotoHolder.photos = photos;
		Intent intent = new Intent(getActivity() , FamiPhotoDetailActivity.class);
		intent.putExtra("index",row * 3 + column);
		startActivity(intent);
	}

	/**
	 * Reloads the newest shares; results returned directly go to onLoadedMore, which replaces the
	 * whole photo list.
	 */
	public void refreshPhotos(){
		if(loading){
			listView.setRefreshSuccess("");
			return ;
		}
		loading = true ;
		String timeStr = (System.currentTimeMillis()/1000 + 60) + "";
		String start_time = "";
		String lastShareMid = "";
		if (ShareCache.getShares().size() != 0) {
			start_time = ShareCache.getShares().get(0).getAdd_time();
			lastShareMid = ShareCache.getShares().get(0).getMid();
		}
		
		ArrayList<FamiShare> shares = ShareLoader.fetchShares(getActivity(),
				LoadType.REFRESH, getCurrentMember().getUid(),this);
		if(shares != null){
			onLoadedMore(shares);
		} else {
			// Only the very first load with no result shows the empty screen; later failures keep
			// the current grid.
			if(firstLoad){
				onEmpty();
			}
		}
	
		
	}
	public void openPhotoSelector(){	
		Intent intent = new Intent(getActivity(), FamiPhotoSelecterActivity.class);
		ArrayList<String> paths = new ArrayList<String>();
		intent.putExtra("selected_photo_list",paths.toArray(new String[paths.size()]));
		// Request code 1 is the one onActivityResult checks for.
		startActivityForResult(intent,1);
	}
	@Override
	public void onRefreshed(ArrayList<FamiShare> shares) {
		// A single share whose first photo URL contains "default" holds nothing to show, so
		// loading is cleared and the next page is requested right away.
		if(shares.size() == 1){
			if(shares.get(0).getPhoto_list() != null 
					&& shares.get(0).getPhoto_list().size() > 0){
				if(shares.get(0).getPhoto_list().get(0).getUrl().contains("default")){
					loading = false;
					// loading must be cleared first, or loadMore's guard would return at once.
					loadMore();
					return ;
				}
			}
		}
		ArrayList<FamiAlubmPhoto> ps = toPhotos(shares);
		if(ps.size() == 0){
			loading = false;
			loadMore();
			return ;
		}

		// New photos are appended and every row is rebuilt, so a partly filled last row is
		// completed by the new page.
		photos.addAll(ps);
		lines.clear();
		lines.addAll(buildLines(photos));

		loading = false;
		listView.setLoadMoreSuccess();
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLoadFinished() {

		// Runs addTailPhoto before the redraw so a reached end shows the picker cell.
		addTailPhoto();
		firstLoad = false;
		listView.setLoadMoreSuccess();
		photoAdapter.notifyDataSetChanged();
		loading = false;
		listView.stopLoadMore();
	}

	@Override
	public void onEmpty() {
		// Marks the end of data and swaps the list out for the empty-state view.
		hasMore = false;
		firstLoad = false;
		emptyScrollView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		listView.stopLoadMore();
		listView.setRefreshSuccess("");
		photoAdapter.notifyDataSetChanged();
		loading = false;
	}

	@Override
	public void onRefreshFailed() {
		firstLoad = false;
		listView.setRefreshSuccess("");
		photoAdapter.notifyDataSetChanged();
		loading = false;
		// When rows are already shown, a failed refresh falls back to loading older pages.
		if(lines.size() != 0)
			listView.startLoadMore();
	}

	@Override
	public void onNoMore() {
		hasMore = false;
		addTailPhoto();
		listView.stopLoadMore();
		photoAdapter.notifyDataSetChanged();
		loading = false;
	}
	
	@Override
	public void onLoadedMore(ArrayList<FamiShare> shares) {
		// A single placeholder share, or shares with no displayable photos, count as an empty
		// album.
		if(shares.size() == 1){
			if(shares.get(0).getPhoto_list() != null 
					&& shares.get(0).getPhoto_list().size() > 0){
				if(shares.get(0).getPhoto_list().get(0).getUrl().contains("default")){
					loading = false;
					onEmpty();
					return ;
				}
			}
		}
		ArrayList<FamiAlubmPhoto> ps = toPhotos(shares);
		if(ps.size() == 0){
			loading = false;
			onEmpty();
			return ;
		}
		// Replaces rather than appends, since a refresh restarts from the newest shares.
		photos.clear();
		photos.addAll(ps);
		lines.clear();
		lines.addAll(buildLines(photos));
		emptyScrollView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		listView.setRefreshSuccess("");
		addFooterIfNeeded();
		photoAdapter.notifyDataSetChanged();

		loading = false;
		// On the first load the list's own refresh is started once more; afterwards a load-more is
		// started to fill the grid further.
		if(firstLoad){
			firstLoad = false;
			listView.refresh();
		} else 
			listView.startLoadMore();	
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1){
			// Result code 1 from the picker forwards its extras to the post screen, with dataType
			// 1.
			if(resultCode == 1){
				Intent intent = new Intent(getActivity(),FamiSharePostActivity.class);
				intent.putExtras(data.getExtras());
				intent.putExtra("dataType",1);
				startActivity(intent);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FamiCacheDao.getInstance(getActivity()).self();
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(connectivityReceiver, intentFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_fami_photo, container, false);
		initViews();
		IntentFilter inf = new IntentFilter("famisharepost_local");
		getActivity().registerReceiver(postReceiver, inf);
		IntentFilter inf2 = new IntentFilter("com.renvador.app.famishare.refresh_news");
		inf2.addAction("update_photos_album_fater_comment_or_like");
		getActivity().registerReceiver(refreshReceiver,inf2);
		// The flag is cleared before posting, so the delayed task runs only once per time the flag
		// is set.
		boolean fromRegisterOrInvitatePhoto = AppPrefs.isUserFromRegisterOrInvitatePhoto(getActivity());
		if(fromRegisterOrInvitatePhoto){
			AppPrefs.setUserFromRegisterOrInvitatePhoto(getActivity(), false);
			Handler handler = new Handler();
			handler.postDelayed(new InvitePhotoRunnable(this), 500);
		}
		return rootView;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the two receivers registered in onCreateView and the connectivity receiver
		// registered in onCreate.
		getActivity().unregisterReceiver(postReceiver);
		getActivity().unregisterReceiver(refreshReceiver);
		getActivity().unregisterReceiver(connectivityReceiver);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Rows are rebuilt from photos on every resume and the tail cell is added again, so the
		// grid matches the current photo list.
		lines.clear();
		lines.addAll(buildLines(photos));
		addTailPhoto();
		photoAdapter.notifyDataSetChanged();
	}
	
}
