package com.veltetor.app.customer.sembe.hustlewithsembe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltetor.app.customer.sembe.hustlewithsembe.Authentication.LoginActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.CustomerChooserActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.ViewCustomersActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders.ChooseCustomerActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Payments.PaymentsActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.InternetCheckActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.model.Utils;

/**
 * The main screen: checks the connection, then leads to the customers, a new order, the orders,
 * the payments, and out of the session.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        InternetCheckActivity.chkStatus(this);
    }

    @OnClick(R.id.button_view_customers)
    public void viewCustomers() {
        startActivity(new Intent(this, ViewCustomersActivity.class));
    }

    /**
     * An order starts by choosing the customer, then the business.
     */
    @OnClick(R.id.button_place_order)
    public void placeOrder() {
        startActivity(new Intent(this, CustomerChooserActivity.class));
    }

    /**
     * Without GO_TO_ADD_BUSINESS, ChooseCustomerActivity leads to the chosen business's orders.
     */
    @OnClick(R.id.button_view_orders)
    public void viewOrders() {
        startActivity(new Intent(this, ChooseCustomerActivity.class));
    }

    @OnClick(R.id.button_view_payments)
    public void viewPayments() {
        startActivity(new Intent(this, PaymentsActivity.class));
    }

    @OnClick(R.id.button_logout)
    public void logout() {
        new Utils().logout(getApplication());
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
