/*
 * Holds the place-order screen's user and business data as LiveData inside a ViewModel, so it
 * outlives configuration changes of the screen. The constructor builds both repositories from the
 * Application and asks each for its LiveData once. The getters then hand back those same objects
 * on every call, so all observers of a source share one stream.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Orders.PlaceOrder;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessRepository;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.Order;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

import java.util.List;

public class PlaceOrderViewModel extends AndroidViewModel {

    private UserRepository mRepository;
    private BusinessRepository mBusinessRepository;

    private LiveData<List<Business>> mBusiness;
    private LiveData<User> mUser;
    LiveData<List<Order>> mOrdersLiveData;

    private static final String DEBUG_TAG = "PlaceOrderVM";

    public PlaceOrderViewModel(@NonNull Application application) {
        super(application);
        mRepository = new UserRepository(application);

        mBusinessRepository  =  new BusinessRepository(application);
        mBusiness = mBusinessRepository.loadBusiness();
        mUser = mRepository.loadUser();
    }

    /**
     * Package-private, like loadOrders, so only classes in this package can call it; loadBusiness
     * is public.
     */
    LiveData<User> loadUser() {
        return mUser;
    }

    LiveData<List<Order>> loadOrders() {
        return mOrdersLiveData;
    }

    public LiveData<List<Business>> loadBusiness() {
        return mBusiness;
    }

}
