/*
 * Hands ViewCustomersActivity the stored user as LiveData by delegating to a UserRepository made
 * from the application.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Customers;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

/**
 * ViewModel for the {@link ViewCustomersActivity}
 */
public class ViewCustomerViewModel extends AndroidViewModel {

    private UserRepository mRepository;

    public ViewCustomerViewModel(@NonNull Application application) {
        super(application);
        // Made from the application, not an activity, so keeping it in a view model that survives
        // configuration changes holds no screen.
        mRepository = new UserRepository(application);
    }

    public LiveData<User> loadUser() {
        // Delegates on every call, and this class stores no result.
        return mRepository.loadUser();
    }
}
