/*
 * Keeps the photo fragment's list in step with broadcasts. A share changed by a comment or like
 * replaces the share on matching photos. A pub_message_mine action merges a just-published share
 * read from the local cache, and del_message_mine removes photos. The last two rebuild lines,
 * notify the adapter, send update_photos_album_fater_del_mine and fix which view is visible.
 */
package com.renvador.app.famishare.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.renvador.app.bean.FamiAlubmPhoto;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.util.FamiCacheDao;
import com.renvador.app.util.GsonHolder;
import com.renvador.app.util.TextUtil;

class PhotoUpdateReceiver extends BroadcastReceiver {
    final FamiPhotoFragment fragment;

    PhotoUpdateReceiver(FamiPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast that arrives during a load is dropped, not queued.
        if (!fragment.loading) {
            if ("update_photos_album_fater_comment_or_like".equals(intent.getAction())) { // 评论或点赞后更新
                // The intent must carry extras; a missing or empty data payload gives a null share
                // and ends handling early.
                FamiShare share = GsonHolder.getGson().fromJson(intent.getExtras().getString("data"), FamiShare.class);
                if (share == null)
                    return;
                String mid = share.getMid();
                String client_sign = share.getClient_sign();
                // Null or empty ids become "" so equals works on both sides; a share with no mid
                // still matches photos whose mid is also empty.
                if (TextUtil.isEmpty(mid))
                    mid = "";
                if (TextUtil.isEmpty(client_sign))
                    client_sign = "";
                // All matching photos get the new share, since one share can hold several photos.
                for (FamiAlubmPhoto p : fragment.photos) {
                    String pMid = p.getShare().getMid();
                    String pClient_sign = p.getShare().getClient_sign();
                    if (TextUtil.isEmpty(pMid))
                        pMid = "";
                    if (TextUtil.isEmpty(pClient_sign))
                        pClient_sign = "";
                    if (mid.equals(pMid) && client_sign.equals(pClient_sign)) {
                        p.setShare(share);
                    }
                }
            }
            // These are separate checks, not else branches, so the action extra is read for every
            // intent that gets this far.
            if ("pub_message_mine".equals(intent.getExtras().getString("action"))) {
                String local_id = intent.getExtras().getString("localId");
                String mid = intent.getExtras().getString("mid");
                if (TextUtil.isEmpty(local_id))
                    local_id = "";
                if (TextUtil.isEmpty(mid))
                    mid = "";

                FamiShare share = null;
                // Looks up the published share in the cache by the current member's uid and the
                // mid. Its JSON sits in the newsData column of the first row.
                Cursor c = FamiCacheDao.getInstance(fragment.getActivity()).queryNewsByMid(fragment.getCurrentMember().getUid(), mid);
                if (c != null && c.getCount() != 0) {
                    c.moveToFirst();
                    String data = c.getString(c.getColumnIndex("newsData"));
                    share = GsonHolder.getGson().fromJson(data, FamiShare.class);// 发出去的这条说说
                    c.close();
                }
                // hasUp records whether any photo's client_sign equals local_id. count walks the
                // share's photo_list so the nth matching entry gets the nth photo.
                boolean hasUp = false;
                int count = 0;
                for (int i = 0, size = fragment.photos.size(); i < size; i++) {
                    if (local_id.equals(fragment.photos.get(i).getShare().getClient_sign())) { // 更新
                        if (share != null) {
                            fragment.photos.get(i).setShare(share); // 更新数据
                            // Example: photo_list holds 2 photos and 3 entries match. The first
                            // two get photos 0 and 1. At the third, 1 < 2 breaks the loop after
                            // its share was set but before its photo changes, and later entries
                            // are not visited.
                            if (share.getPhoto_list().size() - 1 < count) {
                                break;
                            } else {
                                fragment.photos.get(i).setPhoto(share.getPhoto_list().get(count)); // 更新数据
                                count++;
                            }
                        } else {
                            // With no cached share, matching entries only receive the server mid.
                            fragment.photos.get(i).getShare().setMid(mid); // 更新数据
                        }
                        hasUp = true;
                    }

                    // This runs only on the last iteration when nothing matched. Each photo is
                    // inserted at index 0, so A, B, C end up as C, B, A at the top. The bound size
                    // was captured earlier, so the inserted entries are not visited.
                    if (i == fragment.photos.size() - 1 && !hasUp && share != null && share.getPhoto_list() != null && share.getPhoto_list().size() != 0) {
                        for (FamiShare.Photo p : share.getPhoto_list()) {
                            FamiAlubmPhoto newPhoto = new FamiAlubmPhoto();
                            newPhoto.setPhoto(p);
                            newPhoto.setShare(share);
                            fragment.photos.add(0, newPhoto);
                        }
                    }
                }
                // An empty list never enters the loop above, so this block inserts the share's
                // photos in that case, in the same reversed order.
                if (fragment.photos.size() == 0 && share != null) {
                    if (share.getPhoto_list() != null && share.getPhoto_list().size() != 0) {
                        for (FamiShare.Photo p : share.getPhoto_list()) {
                            FamiAlubmPhoto newPhoto = new FamiAlubmPhoto();
                            newPhoto.setPhoto(p);
                            newPhoto.setShare(share);
                            fragment.photos.add(0, newPhoto);
                        }
                    }
                }
                // lines are derived from photos, so they must be rebuilt before notifying the
                // adapter.
                fragment.lines.clear();
                fragment.lines.addAll(fragment.buildLines(fragment.photos));
                fragment.photoAdapter.notifyDataSetChanged();

                fragment.getActivity().sendBroadcast(new Intent("update_photos_album_fater_del_mine"));
                // The loading view is hidden in both cases; the list shows only when photos
                // remain.
                if (fragment.photos.size() != 0) {
                    fragment.emptyScrollView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.loadingView.setVisibility(View.GONE);
                } else {
                    fragment.emptyScrollView.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                    fragment.loadingView.setVisibility(View.GONE);
                }
            }
            if ("del_message_mine".equals(intent.getExtras().getString("action"))) {
                String mid2 = intent.getExtras().getString("mid");
                String local_id2 = intent.getExtras().getString("localId");
                if (TextUtil.isEmpty(mid2))
                    mid2 = "";
                if (TextUtil.isEmpty(local_id2))
                    local_id2 = "";
                // Ids are normalised to "" just as in the publish branch before removal.
                fragment.removePhoto(mid2, local_id2);
                // Only switches to the empty state; the list view is not shown again here.
                if (fragment.photos.size() == 0) {
                    fragment.emptyScrollView.setVisibility(View.VISIBLE);
                    fragment.listView.setVisibility(View.GONE);
                }
                fragment.lines.clear();
                fragment.lines.addAll(fragment.buildLines(fragment.photos));
                fragment.photoAdapter.notifyDataSetChanged();
                fragment.getActivity().sendBroadcast(new Intent("update_photos_album_fater_del_mine"));
            }
        }
    }
}
