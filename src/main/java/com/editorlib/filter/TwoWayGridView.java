package com.editorlib.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A one-row horizontal grid: each adapter view is laid out side by side; a tap on one reports
 * the row view and its adapter position.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    public LinearLayout row;

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single child, so every adapter view goes into this row
        // instead.
        addView(row);
    }

    public void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
        // Views are built once per setAdapter with no recycling; data changes show only after
        // setAdapter is called again.
        row.removeAllViews();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Copied into a final local so each click listener keeps its own position.
            final int position = i;
            View child = listAdapter.getView(i, null, row);
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    performItemClick(v, position, adapter.getItemId(position));
                }
            });
            row.addView(child);
        }
    }
}
