/*
 * Keeps the User LiveData from UserRepository in an AndroidViewModel, so it survives configuration
 * changes. The repository is created, and its loadUser called, only once, in the constructor.
 * loadUser here returns that same LiveData on every call.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

import java.util.List;

public class OrderViewModel extends AndroidViewModel {

    private static final String DEBUG_TAG = "OrderViewModel";

    private UserRepository mRepository;

    private LiveData<User> mUser;
    LiveData<List<Order>> mOrder;

    public OrderViewModel(@NonNull Application application) {
        super(application);
        mRepository = new UserRepository(application);
        mUser = mRepository.loadUser();

    }

    LiveData<User> loadUser (){
        return mUser;
    }
}
