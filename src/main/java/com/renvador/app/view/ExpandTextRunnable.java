/*
 * Applies the stored expand state of a CollapsibleTextView after its layout pass by setting the
 * content's max lines and the toggle's label.
 */
package com.renvador.app.view;

import android.view.View;

class ExpandTextRunnable implements Runnable
    {
        final CollapsibleTextView collapsibleView;

        ExpandTextRunnable(CollapsibleTextView collapsibleTextView)
        {
            collapsibleView = collapsibleTextView;
        }

        @Override
		public void run()
        {
            // "1" shows six lines with the spread label, and any other stored value shows all
            // lines with the shrink label. With no entry for the position, nothing changes.
            if (collapsibleView.containsState(collapsibleView.position, collapsibleView.expandStateMap)){
                if (collapsibleView.expandStateMap.get(collapsibleView.position).equals("1")){// 缩短状态
                    collapsibleView.contentTextView.setMaxLines(6);
                    collapsibleView.opTextView.setVisibility(View.VISIBLE);
                    collapsibleView.opTextView.setText(collapsibleView.spreadDesc);
                }else{// 展开状态
                    collapsibleView.contentTextView.setMaxLines(Integer.MAX_VALUE);
                    collapsibleView.opTextView.setVisibility(View.VISIBLE);
                    collapsibleView.opTextView.setText(collapsibleView.shrinkUpDesc);
                }
            }
        }
    }
