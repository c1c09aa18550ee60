/*
 * Adapter for the invite-contacts list that inflates rows and caches their views in a holder
 * stored on the row's tag. It binds each contact's name, number, selection mark, avatar and
 * alphabetic section label. Rows whose phone is "0" keep their space but show nothing, and a
 * section label appears where the first letter changes from the previous row.
 */
package com.renvador.app.famishare.activity.fami;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.bean.FamiMember;
import com.renvador.app.util.AvatarLoader;
import com.renvador.app.util.TextUtil;
import com.renvador.app.famishare.R;

import java.util.ArrayList;

class InviteContactsAdapter extends BaseAdapter {


        /**
         * The list is held by reference, so callers change rows in place and then call
         * notifyDataSetChanged rather than passing a new list.
         */
        public InviteContactsAdapter(FamiDetailInvitateContactsActivity iActivity, ArrayList aLs, Context con) {
            this.activity = iActivity;
            this.items = aLs;
            this.context = con;
        }

        final FamiDetailInvitateContactsActivity activity;

        private ArrayList<FamiMember> items;
        private Context context;

        @Override
        public int getCount() {
            return items.size();
        }

        /**
         * Listeners read rows from the activity's contacts list by position rather than through
         * this method.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InviteContactViewHolder holder;
            // A null convertView means a new row is built; a recycled one already carries its
            // holder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_311_contact, null);
                holder = new InviteContactViewHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (InviteContactViewHolder) convertView.getTag();
            }

            // For a phone of "0" the row and label are made invisible, not gone, so the row keeps
            // its height, and nothing else is bound.
            boolean isNotShowNumber = items.get(position).getPhone().equals("0");
            holder.contactLayout.setVisibility(isNotShowNumber ? View.INVISIBLE : View.VISIBLE);
            holder.spaceView.setVisibility(isNotShowNumber ? View.INVISIBLE : View.VISIBLE);

            if (!isNotShowNumber) {
                // With the previous row's letter "A" and this row's "B", the label shows "B"; two
                // consecutive "B" rows hide the second label. Empty letters and recommended rows
                // never get a label.
                String preFirstLetter = position == 0 ? "" : items.get(position - 1).getFirstLetter();
                String firstLetter = items.get(position).getFirstLetter();
                boolean diff = !firstLetter.equals(preFirstLetter);
                if (diff && !TextUtil.isEmpty(firstLetter) && !items.get(position).isRecommend()) {
                    holder.spaceView.setVisibility(View.VISIBLE);
                    holder.spaceView.setText(items.get(position).getFirstLetter());
                } else {
                    holder.spaceView.setVisibility(View.GONE);
                }

                // This runs after the letter check and overrides it: the first row always shows
                // the label but with no text, so a first contact starting with "A" gets a blank
                // label instead of "A".
                if (position == 0) {
                    holder.spaceView.setVisibility(View.VISIBLE);
                    holder.spaceView.setText("");
                }
                holder.localNameView.setVisibility(View.INVISIBLE);

                holder.nameView.setText(items.get(position).getName());
                holder.numberView.setText(items.get(position).getPhone());

                // The selection mark follows the flag flipped by the item click handler, so a
                // redraw after a tap shows the new state.
                int selectId = items.get(position).isSelected() ? R.drawable.select_ok : R.drawable.select_empty;
                holder.selectImage.setImageResource(selectId);
                AvatarLoader.showAvatar(items.get(position).getPhone(), items.get(position).getHeadText(), items.get(position).getAvatar(), holder.headBgLayout,
                        holder.headNameView, holder.avatarView);
            }
            return convertView;
        }
    }
