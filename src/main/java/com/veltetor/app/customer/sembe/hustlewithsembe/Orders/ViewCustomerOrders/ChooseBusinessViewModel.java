/*
 * Gives ChooseBusinessActivity the stored user as LiveData through one UserRepository per
 * ViewModel. Unlike PlaceOrderViewModel it caches nothing: each loadUser call asks the repository
 * again.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.ViewCustomerOrders;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

public class ChooseBusinessViewModel extends AndroidViewModel {
    private UserRepository mRepository;

    public ChooseBusinessViewModel(@NonNull Application application) {
        super(application);
        // Built from the Application rather than an activity, so it lives as long as this
        // ViewModel.
        mRepository = new UserRepository(application);
    }

    public LiveData<User> loadUser() {
        return mRepository.loadUser();
    }
}
