/*
 * A RecyclerView that lays its items out in a grid whose column count follows its measured width.
 * The columnWidth attribute from XML sets the column width in pixels, and each measure divides the
 * measured width by it. For example, 1080 pixels with 300-pixel columns gives 3 columns, and the
 * count never drops below 1.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PlaceOrderAutofitRecyclerView extends RecyclerView {
    /**
     * -1 means no width was given; onMeasure then never changes the span count.
     */
    private int columnWidth = -1;

    public PlaceOrderAutofitRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public PlaceOrderAutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlaceOrderAutofitRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private GridLayoutManager manager;

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            int[] attrsArray = {
                    android.R.attr.columnWidth
            };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }

        // Starts with one span; onMeasure raises it once a column width is known.
        manager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
