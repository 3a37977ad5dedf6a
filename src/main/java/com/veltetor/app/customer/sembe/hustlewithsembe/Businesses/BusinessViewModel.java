/*
 * Serves the business screens the stored user and passes new businesses on to storage. Both
 * repositories are built once with the ViewModel, so they last across configuration changes along
 * with it.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

/**
 * Gives the business screens the stored user, whose token they post, and stores added businesses.
 */
public class BusinessViewModel extends AndroidViewModel {

    private UserRepository mRepository;
    private BusinessRepository mBusinessRepository;

    public BusinessViewModel(@NonNull Application application) {
        super(application);
        mRepository = new UserRepository(application);
        mBusinessRepository = new BusinessRepository(application);
    }

    public LiveData<User> loadUser() {
        // Callers observe this to get the user and the token they post.
        return mRepository.loadUser();
    }

    public void insert(Business business) {
        mBusinessRepository.insert(business);
    }
}
