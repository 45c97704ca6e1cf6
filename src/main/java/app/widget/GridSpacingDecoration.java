/*
 * Gives every RecyclerView item spacing px on the left, right and bottom, and twice that on top
 * for the first row only.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为列表每一项设置间距，第一行顶部间距加倍
 * 
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public int spacing;
    @Override
    public  void getItemOffsets(Rect rect, View view,         RecyclerView parent,  RecyclerView.State state) {
        rect.left = spacing;
        rect.right = spacing;
        rect.bottom = spacing;
        // A layout manager other than GridLayoutManager counts as one column, so only position 0
        // gets the top space.
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager)
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();

        // With spacing 8 and span 3, positions 0 to 2 get top 16 and position 3 gets top 0.
        if (parent.getChildAdapterPosition(view) < spanCount)
            rect.top = spacing * 2;
        else
            rect.top = 0;
    }
}
