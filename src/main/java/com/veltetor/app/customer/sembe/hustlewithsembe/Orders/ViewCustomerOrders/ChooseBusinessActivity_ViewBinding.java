/*
 * Binds ChooseBusinessActivity's recycler view, progress bar and toolbar to their views and
 * releases them on unbind. unbind clears the fields and throws if it is called a second time.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltetor.app.customer.sembe.hustlewithsembe.R;

public class ChooseBusinessActivity_ViewBinding implements Unbinder {
    private ChooseBusinessActivity target;

    @UiThread
    public ChooseBusinessActivity_ViewBinding(ChooseBusinessActivity target) {
        // Searches the window's decor view, so this has to run after setContentView has inflated
        // the layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseBusinessActivity_ViewBinding(ChooseBusinessActivity target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, when a view is missing or of the wrong
        // type. A layout that drops one of these ids fails here, not later.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.frg_users_businesses_recyclerview, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.frg_users_progressBar, "field 'progressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.view_customers_businesses_toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseBusinessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.progressBar = null;
        target.toolbar = null;
    }
}
