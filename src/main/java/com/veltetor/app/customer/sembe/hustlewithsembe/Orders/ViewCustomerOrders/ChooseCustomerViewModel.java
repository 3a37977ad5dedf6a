/*
 * View model for the customer-choosing screen that hands out the current user as LiveData from a
 * UserRepository built on the application.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

public class ChooseCustomerViewModel extends AndroidViewModel {

    private UserRepository mRepository;

    public ChooseCustomerViewModel(@NonNull Application application) {
        super(application);

        mRepository = new UserRepository(application);
    }

    /**
     * Returns whatever the repository's loadUser gives on each call; nothing is cached in this
     * class.
     */
    public LiveData<User> loadUser() {

        return mRepository.loadUser();
    }
}
