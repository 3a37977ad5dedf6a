/*
 * Gives screens the stored user as LiveData, and offers deletes of that user and of the stored
 * businesses. Each view model makes its own repositories. The user LiveData is made once in the
 * user repository's constructor, so repeated loadUser calls return the same object.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Profile;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessRepository;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

/**
 * The stored user, and the deletes that signing out needs.
 */
public class UserProfileViewModel extends AndroidViewModel {

    private UserRepository mRepository;
    private BusinessRepository mBusinessRepository;

    public UserProfileViewModel(@NonNull Application application) {
        super(application);
        mRepository = new UserRepository(application);
        mBusinessRepository = new BusinessRepository(application);
    }

    public LiveData<User> loadUser() {
        return mRepository.loadUser();
    }

    /**
     * Runs in a background task, so the table may still hold the user right after this returns;
     * observers of loadUser then receive null.
     */
    public void deleteUser() {
        mRepository.deleteUser();
    }

    public void deleteBusiness() {
        mBusinessRepository.deleteAll();
    }
}
