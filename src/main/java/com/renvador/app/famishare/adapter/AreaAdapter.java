/*
 * Feeds a list from a JSONArray of area objects, showing each object's name field in an
 * item_changeuarea row. Rows are recycled through a HeaderViewHolder stored as the view's tag. The
 * first row also shows textAll.
 */
package com.renvador.app.famishare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvador.app.famishare.R;

import org.json.JSONArray;
import org.json.JSONException;

public class AreaAdapter extends BaseAdapter {
    private JSONArray array;
    private Context context;

    public AreaAdapter(JSONArray array, Context context) {
        super();
        this.array = array;
        this.context = context;
    }

    @Override
    public int getCount() {
        return array.length();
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
    public View getView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_changeuarea, null);
            holder = new HeaderViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Visibility is reset on every bind. Otherwise a recycled row that was once position 0
        // would keep textAll visible at another position.
        holder.textAll.setVisibility(position==0?View.VISIBLE:View.GONE);
        // An entry that is not an object, or has no name, prints the exception and shows an empty
        // label instead of failing the row.
        try {
            holder.text.setText(array.getJSONObject(position).getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
            holder.text.setText("");
        }
        return convertView;
    }

}
