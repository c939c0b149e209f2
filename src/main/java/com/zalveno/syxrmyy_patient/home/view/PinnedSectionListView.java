/*
 * Draws, over the normal list, a copy of the section header row that the first visible item
 * belongs to. After the children are drawn it walks back from the first visible position to the
 * nearest row whose view type the adapter marks as pinned, builds that row's view, and paints it
 * at the top padding. The built view is cached in pinnedView and pinnedPosition and rebuilt only
 * when the header position changes; setAdapter clears the cache.
 */
package com.zalveno.syxrmyy_patient.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组列表：首个可见项所在分组的标题行固定绘制在顶部
 */
public class PinnedSectionListView extends ListView {

    private View pinnedView;
    /**
     * A value of -1 means no header has been built yet.
     */
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Without this reset, a new adapter with a header at the same position would keep showing
        // the old adapter's view.
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionListAdapter adapter = (PinnedSectionListAdapter) getAdapter();
        // Clamped to the last adapter position, so the walk never starts beyond the data.
        int position = Math.min(getFirstVisiblePosition(), adapter.getCount() - 1);
        // For example, with the first visible row at 7 and headers at 0 and 5, the walk checks 7,
        // 6 and 5 and pins 5.
        while (position >= 0 && !adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
            position--;
        }
        if (position < 0) {
            // There is no header at or above the top row, so nothing is pinned.
            return;
        }
        if (position != pinnedPosition) {
            // A null convertView gives a fresh view that no list row shares.
            pinnedView = adapter.getView(position, null, this);
            // Width is fixed to the content width between the paddings; height is unspecified, so
            // the header takes its natural height.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = position;
        }
        canvas.save();
        // The view was laid out at 0,0, so the canvas is shifted to the padded content origin.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        pinnedView.draw(canvas);
        canvas.restore();
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
