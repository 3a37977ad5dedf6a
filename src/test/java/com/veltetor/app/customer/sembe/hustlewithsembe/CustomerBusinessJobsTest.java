package com.veltetor.app.customer.sembe.hustlewithsembe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.CustomerBusinessesActivity;
import com.veltetor.app.customer.sembe.hustlewithsembe.Customers.ViewCustomersActivity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/**
 * Jobs 8 to 10: view customers, create a customer, add a business.
 */
public class CustomerBusinessJobsTest extends JobTestSupport {

    @Test
    public void viewCustomersThenTapOneToSeeItsBusinesses() throws Exception {
        String token = signIn();
        JSONObject amina = newCustomer(token, "Amina");
        JSONObject otieno = newCustomer(token, "Otieno");
        newBusiness(token, amina.getString("id"), "Amina Groceries");
        newBusiness(token, otieno.getString("id"), "Otieno Kiosk");

        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.button_view_customers);
        ViewCustomersActivity customers = follow(main, ViewCustomersActivity.class);
        RecyclerView list = customers.findViewById(R.id.view_customers_recycler_view);
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("Amina", amina.getString("phone")), texts(rows(list).get(0)));
        assertEquals(List.of("Otieno", otieno.getString("phone")), texts(rows(list).get(1)));

        tap(rows(list).get(1));
        CustomerBusinessesActivity businesses = follow(customers, CustomerBusinessesActivity.class);
        assertEquals("Otieno's businesses", businesses.getSupportActionBar().getTitle());
        RecyclerView businessList = businesses.findViewById(R.id.frg_users_businesses_recyclerview);
        waitFor(() -> rows(businessList).size() == 1);
        assertTrue(texts(rows(businessList).get(0)).contains("Otieno Kiosk"));
    }
}
