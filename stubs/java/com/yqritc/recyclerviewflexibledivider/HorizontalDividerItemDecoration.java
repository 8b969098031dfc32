/*
 * Stand-in for com.yqritc:recyclerview-flexibledivider, which no registry serves: the members the
 * app calls.
 */
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin line of one colour between the rows of a list.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * The line is always one pixel thick in this stub, while the library's Builder can set the
     * thickness through size(), which this stub lacks.
     */
    private static final int SIZE = 1;

    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : SIZE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + SIZE, paint);
        }
    }

    private static boolean isLast(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    public static class Builder {
        private final Context context;
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(@ColorRes int colorId) {
            color = ContextCompat.getColor(context, colorId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(color);
        }
    }
}
