package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.content.Context;
import android.widget.GridView;

/**
 * A GridView for the product grid. PlaceOrderActivity only declares one.
 */
public class PlaceOrderExpandableHeightGridView extends GridView {

    public PlaceOrderExpandableHeightGridView(Context context) {
        super(context);
    }
}
