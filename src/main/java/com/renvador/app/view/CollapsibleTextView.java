/*
 * Shows text that collapses to six lines, with a tap target that expands or shrinks it, and
 * remembers the choice for each list position. setContent stores the text and position and
 * requests a layout. onLayout then checks the line count once and, for long text, posts an
 * ExpandTextRunnable that applies the stored state. A click flips the stored state and forces the
 * same check again. expandStateMap holds "1" for collapsed and "0" for expanded, keyed by
 * position, so a reused view shows each row as it was left.
 */
package com.renvador.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvador.app.bean.FamiConfig;
import com.renvador.app.famishare.R;

import java.util.HashMap;

/** 
 * 可以折叠的TextView
 *  
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener
{

    /** 内容textview */
    TextView              contentTextView;
    
    /** 折叠标识 */
    TextView              opTextView;

    /** 记录展开与关闭的状态 */
    HashMap<Integer, String> expandStateMap;

    /** 当前位置 */
    int                   position;
    
    /** 收起文本 */
    String shrinkUpDesc;
    
    /** 展开文本 */
    String spreadDesc;

    /**
     * Set once onLayout has run the line-count check. setContent and onClick clear it so the next
     * layout checks again.
     */
    private boolean layoutChecked;

    public CollapsibleTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        shrinkUpDesc = context.getString(R.string.desc_shrinkup);
        spreadDesc = context.getString(R.string.desc_spread);
        
        View view;
        // The layout comes from the shared font-size setting: "1" gives the small layout and any
        // other value gives the regular one.
        if("1".equals(FamiConfig.getConfig().getShare_font_size())){
            view = inflate(context, R.layout.collapsible_textview_little, this);
        }else if("2".equals(FamiConfig.getConfig().getShare_font_size())){
            view = inflate(context, R.layout.collapsible_textview, this);
        }else{
            view = inflate(context, R.layout.collapsible_textview, this);
        }
        
        view.setPadding(0, -1, 0, 0);
        contentTextView = (TextView) view.findViewById(R.id.desc_tv);
        opTextView = (TextView) view.findViewById(R.id.desc_op_tv);
        opTextView.setOnClickListener(this);

        expandStateMap = new HashMap<Integer, String>();
    }

    public CollapsibleTextView(Context context)
    {
        this(context, null);
    }

    /**
     * 判断当前的position是否已记录展开状态
     * @param key
     * @param map
     * @return 
     */
    public Boolean containsState(int key, HashMap<Integer, String> map)
    {
        if (map.containsKey(key))
        {
            return true;
        }
        return false;
    }

    /**
     * 设置内容
     * 
     * @param content
     * @param bufferType
     * @param position
     */
    public final void setContent(CharSequence content, TextView.BufferType bufferType, int position)
    {
        // content must not be null. Empty text hides the content view, but the text is still set.
        if(content.equals("")){
        	contentTextView.setVisibility(GONE);
        }else{
        	contentTextView.setVisibility(VISIBLE);
        }
        
        contentTextView.setText(content, bufferType);
        this.position = position;
        layoutChecked = false;
        requestLayout();
    }

    /**
     * 点击切换当前位置的展开与收起状态
     */
    @Override
    public void onClick(View view)
    {
        // Clearing the flag makes the next onLayout run the check again, which reposts
        // ExpandTextRunnable to show the flipped state.
        layoutChecked = false;
        // Expects a state already stored for position; onLayout records one when the text runs
        // past six lines.
        if (expandStateMap.get(position).equals("1"))
        {
            expandStateMap.put(position,"0");
        }
        else
        {
        	expandStateMap.put(position,"1");
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (!layoutChecked)
        {
            layoutChecked = true;
            // Six lines or fewer need no toggle, and a maximum of 7 lines leaves such text
            // unclipped.
            if (contentTextView.getLineCount() <= 6)
            {
                opTextView.setVisibility(GONE);
                contentTextView.setMaxLines(7);
            }
            else
            {
                // A new long row starts collapsed, while an existing entry keeps the user's
                // choice.
                if (!containsState(position, expandStateMap))
                {
                    new HashMap<Integer, String>();
                    expandStateMap.put(position, "1"); 
                }
                // Posting applies the line changes after this layout pass, and changing the max
                // lines then requests a fresh layout.
                post(new ExpandTextRunnable(this));
            }
        }
    }
    
}
