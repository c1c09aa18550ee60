/*
 * Feeds a RecyclerView that shows one family circle: position 0 is a header with the circle's
 * name, counts, invite and admin buttons and a row of member avatars, and every later position p
 * shows shares[p - 1] as a card in a staggered grid. Share ids "-1" and "-2" mark placeholder
 * rows, drawn as an empty state with a photo picker button or as a loading view instead of a card.
 * Binding the last row asks the activity to load more unless that row is a placeholder. The circle
 * arrives later through setCircle, and the header, the click listener classes and
 * onViewAttachedToWindow all read the adapter's shared fields directly.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvador.app.bean.FamiCircle;
import com.renvador.app.bean.FamiMember;
import com.renvador.app.bean.FamiShare;
import com.renvador.app.lib.ImageLoaderBuilder;
import com.renvador.app.util.AppPrefs;
import com.renvador.app.util.DisplayUtil;
import com.renvador.app.util.LogUtil;
import com.renvador.app.util.MemberStore;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.io.File;
import java.util.ArrayList;

class FamiDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so the listener classes can reach famiId, getCurrentMember, loadMore and
     * startActivityForResult through the adapter.
     */
    final FamilyDetailActivity activity;
    Context context;
    /**
     * Null until setCircle is called; while null the header hides the admin area and draws no
     * members, and the invite, admin and member-list listeners are attached only inside the
     * non-null branch.
     */
    FamiCircle circle;
    /**
     * Held by reference, not copied, so changes made to the list elsewhere show up on the next
     * bind; the raw ArrayList passed in is read as FamiShare.
     */
    ArrayList<FamiShare> shares;
    /**
     * Built once in the constructor and reused by every header bind.
     */
    private Bitmap background;

    public FamiDetailAdapter(FamilyDetailActivity activity, Context context, ArrayList shares) {
        this.activity = activity;
        this.context = context;
        this.shares = shares;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.contacts_bg);
        // The rounded background depends only on screen width and a fixed resource, so it is
        // computed here once rather than on each bind.
        this.background = createRoundedBackground(bitmap);
    }

    /**
     * Picks a coloured circle drawable from the last character of a mobile number: digit d gives
     * circle_(d+1) and 9 gives circle_0, so "13800001237" ends in 7 and yields circle_8.
     */
    private int getCircleIconRes(String mobile) {
        // An empty number reads as "0", and a last character that cannot be parsed falls back to
        // the 0 passed to parseIntOr; both give circle_1.
        int seed = TextUtil.parseIntOr(mobile.length() == 0 ? "0" : mobile.substring(mobile.length() - 1, mobile.length()), 0);
        switch (seed) {
            case 0:
                return R.drawable.circle_1;
            case 1:
                return R.drawable.circle_2;
            case 2:
                return R.drawable.circle_3;
            case 3:
                return R.drawable.circle_4;
            case 4:
                return R.drawable.circle_5;
            case 5:
                return R.drawable.circle_6;
            case 6:
                return R.drawable.circle_7;
            case 7:
                return R.drawable.circle_8;
            case 8:
                return R.drawable.circle_9;
            case 9:
                return R.drawable.circle_0;
            default:
                break;
        }
        return seed;
    }

    /**
     * Returns a screen-wide, 240dp-tall copy of the source image with a transparent disc of 35dp
     * radius cut from its centre, set as the header's headAlphaCircle background.
     */
    private Bitmap createRoundedBackground(Bitmap bmp) {
        int width = (int) DisplayUtil.getScreenWidth(activity);
        int height = DisplayUtil.dpToPx(context, 240.0D);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mcanvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The source is stretched to the full width and its height scaled by the same factor: a
        // 720x480 image on a 1080-wide screen gives s = 1.5 and a drawn height of 720, so anything
        // past 240dp is cut off and a shorter image leaves the bottom transparent.
        float s = (float) width / bmp.getWidth();
        float h = s * bmp.getHeight();
        mcanvas.drawBitmap(bmp, null, new Rect(0, 0, width, (int) h), paint);

        int left = width / 2;
        int top = height / 2;
        int circleRadius = DisplayUtil.dpToPx(context, 35.0D);

        paint.setColor(Color.parseColor("#66ffffff"));
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas mcanvas2 = new Canvas(output);
        paint.setColor(Color.RED);
        // Only the disc's alpha matters under DST_OUT, so its colour has no effect; full opacity
        // erases the disc completely from the background.
        mcanvas2.drawCircle(left, top, circleRadius, paint);
        mcanvas2.save(31);
        mcanvas2.restore();
        // punch a transparent hole in the middle of the background
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mcanvas.drawBitmap(output, 0.0F, 0.0F, paint);
        mcanvas.save(31);
        mcanvas.restore();
        return result;
    }

    /**
     * Inflates one avatar cell for the member with the given uid and adds it to a header slot: -1
     * is memberLayout1, -2 is memberLayout6, and any other value indexes memberLayouts. A uid not
     * found in MemberStore adds nothing and leaves the slot as it was.
     */
    private void addMemberView(int position, String mUid, FamiHeaderHolder headerHolder) {
        FamiMember member = MemberStore.findMember(mUid);
        if (member != null) {
            View memberView = LayoutInflater.from(this.context).inflate(R.layout.item_famidetai_member, null);
            FamiMemberViewHolder holder = new FamiMemberViewHolder(this, memberView);
            holder.nameText.setText(MemberStore.findMember(mUid).getNickname());
            // The cell starts in the avatar state; the branches below switch to the
            // initial-on-coloured-circle state only when there is no avatar URL but there is head
            // text.
            holder.headBgLayout.setBackgroundColor(Color.TRANSPARENT);
            holder.headNameText.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            if (TextUtil.isEmpty(MemberStore.findMember(mUid).getAvatar())) {
                if (TextUtil.isEmpty(MemberStore.findMember(mUid).getHeadText())) {
                    holder.avatar.setImageResource(R.drawable.default_head);
                } else {
                    int res = getCircleIconRes(MemberStore.findMember(mUid).getMobile());
                    holder.headBgLayout.setBackgroundResource(res);
                    holder.headNameText.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    holder.headNameText.setText(MemberStore.findMember(mUid).getHeadText());
                }
            } else {
                ImageLoaderBuilder.create(this.context)
                        .setUrl(MemberStore.findMember(mUid).getAvatar())
                        .setPlaceholder(R.drawable.default_head)
                        .display(holder.avatar);
            }
            // The crown marks the circle's creator, found by comparing uids.
            holder.crownImage.setVisibility(circle.getUid().equals(MemberStore.findMember(mUid).getUid()) ? View.VISIBLE
                    : View.INVISIBLE);
            if (position == -1) {
                headerHolder.memberLayout1.addView(memberView);
                headerHolder.memberLayout1.setVisibility(View.VISIBLE);
            } else if (position == -2) {
                headerHolder.memberLayout6.addView(memberView);
                headerHolder.memberLayout6.setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) headerHolder.memberLayouts.get(position)).addView(memberView);
                ((LinearLayout) headerHolder.memberLayouts.get(position)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A share id of "0" makes onBindViewHolder load the share's photo from disk as a file path.
     */
    private boolean isMidZero(int position) {
        return "0".equals(shares.get(position).getMid());
    }

    @Override
    public int getItemCount() {
        // The extra item is the header at position 0.
        return shares.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_famidetail_top, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_famidetail_share, parent, false);
        }
        if (viewType == 0) {
            return new FamiHeaderHolder(this, view);

        }
        return new FamiFeedViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Records the most recently bound position on the activity, whatever the item type.
        activity.selectedIndex = position;
        // Binding the last row, position shares.size(), is the signal to page in more shares;
        // placeholder rows stop this so an empty or loading state never starts a request.
        if (position == shares.size() && !shares.get(position - 1).getMid().equals("-1") && !shares.get(position - 1).getMid().equals("-2")) {
            activity.loadMore();
        }
        if (holder instanceof FamiFeedViewHolder) {
            // Placeholder rows return early so none of the card fields below are read; the "-1"
            // row also wires its select area to the photo picker.
            if (shares.get(position - 1).getMid().equals("-1")) {
                ((FamiFeedViewHolder) holder).loadingView.setVisibility(View.GONE);
                ((FamiFeedViewHolder) holder).contentLayout.setVisibility(View.GONE);
                ((FamiFeedViewHolder) holder).emptyLayout.setVisibility(View.VISIBLE);
                ((FamiFeedViewHolder) holder).selectLayout.setOnClickListener(new OpenPhotoSelectListener(this));
                return;
            } else if (shares.get(position - 1).getMid().equals("-2")) {
                ((FamiFeedViewHolder) holder).contentLayout.setVisibility(View.GONE);
                ((FamiFeedViewHolder) holder).emptyLayout.setVisibility(View.GONE);
                ((FamiFeedViewHolder) holder).loadingView.setVisibility(View.VISIBLE);
                return;
            } else {
                ((FamiFeedViewHolder) holder).contentLayout.setVisibility(View.VISIBLE);
                ((FamiFeedViewHolder) holder).emptyLayout.setVisibility(View.GONE);
                ((FamiFeedViewHolder) holder).loadingView.setVisibility(View.GONE);
            }
            // The last card keeps an invisible spacer so it still takes room at the end of the
            // list; other cards drop it.
            if (position == shares.size()) {
                ((FamiFeedViewHolder) holder).endSpaceText.setVisibility(View.INVISIBLE);
            } else {
                ((FamiFeedViewHolder) holder).endSpaceText.setVisibility(View.GONE);
            }
            ((FamiFeedViewHolder) holder).contentLayout.setOnClickListener(new ShareDetailClickListener(this, position));//点击事件
            // Column width for a two-column grid: half the screen minus 10dp, e.g. 1080 / 2 - 30 =
            // 510 at a 3x density.
            int imgMaxWidth = (int) DisplayUtil.getScreenWidth(activity) / 2 - DisplayUtil.dpToPx(context, 10.0D);
            String imgUrl;
            if (shares.get(position - 1).getPhoto_list() == null || shares.get(position - 1).getPhoto_list().size() == 0) {
                ((FamiFeedViewHolder) holder).image.setVisibility(View.GONE);
            } else {
                ((FamiFeedViewHolder) holder).image.setVisibility(View.VISIBLE);
                imgUrl = shares.get(position - 1).getPhoto_list().get(0).getThumb_url();
                // The stored photo size is halved, then the view is set to the column width with
                // its height scaled by the same factor; for a 1200x1600 photo, halves 600x800 and
                // ratio 600 / 510 ≈ 1.18 give a 510x680 view.
                int _phImgWidth = shares.get(position - 1).getPhoto_list().get(0).getWidth() / 2;
                int _phImgHeight = shares.get(position - 1).getPhoto_list().get(0).getHeight() / 2;
                float ratio;
                if (_phImgWidth >= imgMaxWidth) {
                    ratio = (float) _phImgWidth / (float) imgMaxWidth;
                    ((FamiFeedViewHolder) holder).image.getLayoutParams().width = imgMaxWidth;
                    ((FamiFeedViewHolder) holder).image.getLayoutParams().height = (int) ((float) _phImgHeight / ratio);
                } else if (_phImgWidth < imgMaxWidth) {
                    ratio = (float) _phImgWidth / (float) imgMaxWidth;
                    ((FamiFeedViewHolder) holder).image.getLayoutParams().width = imgMaxWidth;
                    ((FamiFeedViewHolder) holder).image.getLayoutParams().height = (int) ((float) _phImgHeight / ratio);
                }
                // The cap compares the scaled height. With a 510 column, any scaled height above
                // 765 is shown as a 510x765 centre crop.
                if ((double) ((FamiFeedViewHolder) holder).image.getLayoutParams().height > (double) (imgMaxWidth) * 1.5D) {
                    ((FamiFeedViewHolder) holder).image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ((FamiFeedViewHolder) holder).image.getLayoutParams().width = imgMaxWidth;
                    ((FamiFeedViewHolder) holder).image.getLayoutParams().height = (int) ((double) (imgMaxWidth) * 1.5D);
                } else {
                    ((FamiFeedViewHolder) holder).image.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                ((FamiFeedViewHolder) holder).image.setBackgroundColor(Color.parseColor("#F3F3F5"));
                ((FamiFeedViewHolder) holder).image.setImageBitmap((Bitmap) null);
                // The bitmap is cleared just before this so a recycled card does not show the
                // previous share's photo while loading; an empty URL shows the empty image.
                if (TextUtil.isEmpty(imgUrl)) {
                    ((FamiFeedViewHolder) holder).image.setImageResource(R.drawable.empty_image);
                } else {
                    // The remote and local checks are independent, so both loaders can run for one
                    // card, and a share with id "0" is loaded as a file whatever its path looks
                    // like.
                    if (TextUtil.isPlainText(imgUrl)) {
                        ImageLoaderBuilder.create(this.context)
                                .setUrl(imgUrl)
                                .setPlaceholder(R.drawable.empty_image)
                                .display(((FamiFeedViewHolder) holder).image);
                    }
                    if (TextUtil.isLocalFile(imgUrl) || this.isMidZero(position - 1)) {
                        ImageLoaderBuilder.create(this.context)
                                .setFile(new File(imgUrl))
                                .setPlaceholder(R.drawable.empty_image)
                                .display(((FamiFeedViewHolder) holder).image);
                    }
                }
            }

            ((FamiFeedViewHolder) holder).contentText.setText(shares.get(position - 1).getContent());
            ((FamiFeedViewHolder) holder).contentText.setVisibility(TextUtil.isEmpty(shares.get(position - 1).getContent()) ? View.GONE : View.VISIBLE);
            // Missing comment, like and photo lists all count as zero.
            int commentSize = 0;
            if (shares.get(position - 1).getComment_list() != null) {
                commentSize = shares.get(position - 1).getComment_list().size();
            }

            ((FamiFeedViewHolder) holder).commentSizeText.setText(String.valueOf(commentSize));
            int likeSize = 0;
            if (shares.get(position - 1).getLike_list() != null) {
                likeSize = shares.get(position - 1).getLike_list().size();
            }

            ((FamiFeedViewHolder) holder).likeSizeText.setText(String.valueOf(likeSize));
            int photoSize = 0;
            if (shares.get(position - 1).getPhoto_list() != null) {
                photoSize = shares.get(position - 1).getPhoto_list().size();
            }

            ((FamiFeedViewHolder) holder).photoSizeText.setText(String.valueOf(photoSize) + "张");
            ((FamiFeedViewHolder) holder).ownerText.setText(MemberStore.findMember(shares.get(position - 1).getUid()) == null ? "" : MemberStore.findMember(shares.get(position - 1).getUid()).getNickname());
            ((FamiFeedViewHolder) holder).headBgLayout.setBackgroundColor(Color.TRANSPARENT);
            ((FamiFeedViewHolder) holder).headNameText.setVisibility(View.GONE);
            ((FamiFeedViewHolder) holder).headImage.setVisibility(View.VISIBLE);
            long time = TextUtil.parseLongOr(shares.get(position - 1).getAdd_time(), 0L);
            long now = System.currentTimeMillis();
            String timeStr = TextUtil.formatRelativeDate(shares.get(position - 1).getAdd_time());
            ((FamiFeedViewHolder) holder).timeText.setText(timeStr);
            // The author is looked up again for each field; an author missing from MemberStore
            // reads as an empty avatar and head text, which falls through to the default head.
            if (TextUtil.isEmpty(MemberStore.findMember(shares.get(position - 1).getUid()) == null ? "" : MemberStore.findMember(shares.get(position - 1).getUid()).getAvatar())) {
                if (TextUtil.isEmpty(MemberStore.findMember(shares.get(position - 1).getUid()) == null ? "" : MemberStore.findMember(shares.get(position - 1).getUid()).getHeadText())) {
                    ((FamiFeedViewHolder) holder).headImage.setImageResource(R.drawable.default_head);
                } else {
                    int headbg = getCircleIconRes(MemberStore.findMember(shares.get(position - 1).getUid()) == null ? "01234567890" : MemberStore.findMember(shares.get(position - 1).getUid()).getMobile());
                    ((FamiFeedViewHolder) holder).headBgLayout.setBackgroundResource(headbg);
                    ((FamiFeedViewHolder) holder).headNameText.setVisibility(View.VISIBLE);
                    ((FamiFeedViewHolder) holder).headImage.setVisibility(View.GONE);
                    ((FamiFeedViewHolder) holder).headNameText.setText(MemberStore.findMember(shares.get(position - 1).getUid()) == null ? "" : MemberStore.findMember(shares.get(position - 1).getUid()).getHeadText());
                }
            } else {
                ImageLoaderBuilder.create(this.context)
                        .setUrl(MemberStore.findMember(shares.get(position - 1).getUid()) == null ? "" : MemberStore.findMember(shares.get(position - 1).getUid()).getAvatar())
                        .setPlaceholder(R.drawable.default_head)
                        .display(((FamiFeedViewHolder) holder).headImage);
            }
        } else {
            // Any holder that is not a feed card is taken to be the header.
            FamiHeaderHolder _holder = (FamiHeaderHolder) holder;
            if (circle != null) {
                // The name row and the admin area are shown only when the current member created
                // the circle.
                if (circle.getUid().equals(activity.getCurrentMember().getUid())) {
                    _holder.nameText.setText(circle.getName());
                } else {
                    _holder.famiNameLayout.setVisibility(View.GONE);
                }

                // The red dot stays until AdminSettingsClickListener clears this flag.
                if (AppPrefs.isNewCreateCircle(context, activity.famiId)) {
                    _holder.rdotText.setVisibility(View.VISIBLE);
                }

                if (circle.getUid().equals(activity.getCurrentMember().getUid())) {
                    _holder.managerLayout.setVisibility(View.VISIBLE);
                } else {
                    _holder.managerLayout.setVisibility(View.GONE);
                }

                _holder.famiNameText.setText(circle.getName());
                _holder.famiStateText.setText("" + circle.getUid_list().size() + "个成员，" + circle.getPhoto_count() + "张照片");
                _holder.inviteWechatLayout.setOnClickListener(new InviteWechatClickListener(this));
                _holder.inviteContactsLayout.setOnClickListener(new InviteContactClickListener(this));
                _holder.managerLayout.setOnClickListener(new AdminSettingsClickListener(this, _holder));
                _holder.famiMemberText.setText("亲友成员(" + circle.getUid_list().size() + ")");
                // Every header bind reuses the bitmap built once in the constructor.
                _holder.headAlphaCircle.setBackgroundDrawable(new BitmapDrawable(this.background));
                _holder.membersLayout.setOnClickListener(new MemberListClickListener(this));
                // A recycled header still holds the avatars added on its last bind, so the six
                // named slots are emptied and hidden before members are added again; the check
                // looks only at the first two slots.
                if (_holder.memberLayout1.getChildCount() != 0 || _holder.memberLayout2.getChildCount() != 0) {
                    LogUtil.log("FamiDetailActivity", "clear views");
                    _holder.memberLayout1.removeAllViews();
                    _holder.memberLayout2.removeAllViews();
                    _holder.memberLayout3.removeAllViews();
                    _holder.memberLayout4.removeAllViews();
                    _holder.memberLayout5.removeAllViews();
                    _holder.memberLayout6.removeAllViews();
                    _holder.memberLayout1.setVisibility(View.GONE);
                    _holder.memberLayout2.setVisibility(View.GONE);
                    _holder.memberLayout3.setVisibility(View.GONE);
                    _holder.memberLayout4.setVisibility(View.GONE);
                    _holder.memberLayout5.setVisibility(View.GONE);
                    _holder.memberLayout6.setVisibility(View.GONE);
                }

                // move the creator to the front of the member list
                for (int i = 0; i < circle.getUid_list().size(); ++i) {
                    // This reorders the circle's own uid list in place, so the creator also stays
                    // first for later binds and for the invite-contacts list built from the same
                    // list.
                    if (((String) circle.getUid_list().get(i)).equals(circle.getUid())) {
                        String creatorUid = (String) circle.getUid_list().get(i);
                        circle.getUid_list().remove(i);
                        circle.getUid_list().add(0, creatorUid);
                        break;
                    }
                }

                _holder.setData(circle.getUid_list(), circle.getLogo());

                // Every indexed slot starts hidden; addMemberView shows each one it fills.
                for (int i = 0; i < _holder.memberLayouts.size(); ++i) {
                    ((LinearLayout) _holder.memberLayouts.get(i)).setVisibility(View.GONE);
                }

                // memberLayout7 appears once there are more than six members; the loop below may
                // hide it again.
                _holder.memberLayout7.setVisibility(circle.getUid_list().size() > 6 ? View.VISIBLE : View.GONE);
                // count starts at -1 so the first pre-increment gives slot 0, and it then always
                // equals i.
                int count = -1;

                for (int i = 0; i < circle.getUid_list().size(); ++i) {
                    ++count;
                    // When every indexed slot is used the loop stops: exactly one member left over
                    // goes into memberLayout6 and hides memberLayout7, while more left over are
                    // not drawn; with N indexed slots, N + 1 members are all shown and N + 2 show
                    // only the first N.
                    if (count == _holder.memberLayouts.size()) {
                        if (circle.getUid_list().size() == _holder.memberLayouts.size() + 1) {
                            this.addMemberView(-2, (String) circle.getUid_list().get(i), _holder);
                            _holder.memberLayout7.setVisibility(View.GONE);
                        }
                        break;
                    }

                    this.addMemberView(count, (String) circle.getUid_list().get(i), _holder);
                }
            } else {
                // With no circle yet the admin area is hidden and no members are drawn.
                _holder.managerLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Only stores the circle and does not notify the adapter; the header uses the new circle on
     * its next bind.
     */
    public void setCircle(FamiCircle circle) {
        this.circle = circle;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // the header, and a placeholder first row, span all columns
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Layout params are reused when views are recycled, so the span is set each time a view is
        // attached rather than once at creation.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }

        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams && holder.getLayoutPosition() == 1) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            // Position 1 is set both ways because a recycled view may carry the full span left by
            // a placeholder row, while a normal first share must share its row with the next card.
            if (!this.shares.get(0).getMid().equals("-1") && !this.shares.get(0).getMid().equals("-2")) {
                p.setFullSpan(false);
            } else {
                p.setFullSpan(true);
            }
        }

    }
}
