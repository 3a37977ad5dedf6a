/*
 * View model for the payment screen. It asks UserRepository for the user once, at construction,
 * and returns that same LiveData from every loadUser call.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Payments;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.Order;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

import java.util.List;

public class LipaNaMpesaViewModel extends AndroidViewModel {

    private UserRepository mRepository;
    private LiveData<User> mUser;
    LiveData<List<Order>> mOrder;

    private static final String DEBUG_TAG = "OrderViewModel";

    public LipaNaMpesaViewModel(@NonNull Application application) {
        super(application);

        mRepository = new UserRepository(application);
        // Loading in the constructor means a re-created activity observes the same LiveData
        // instead of starting a new repository query.
        mUser = mRepository.loadUser();
    }

    LiveData<User> loadUser() {
        return mUser;
    }

}
