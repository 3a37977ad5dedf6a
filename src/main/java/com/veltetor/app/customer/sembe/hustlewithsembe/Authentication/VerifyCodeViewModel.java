package com.veltetor.app.customer.sembe.hustlewithsembe.Authentication;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

/**
 * Holds the stored user for the verify-code screen and keeps it across configuration changes.
 */
public class VerifyCodeViewModel extends AndroidViewModel {
    private UserRepository mRepository;
    // Cached LiveData of the stored user
    private LiveData<User> mUser;

    public VerifyCodeViewModel(@NonNull Application application) {
        super(application);

        mRepository = new UserRepository(application);
        // The query is started once per ViewModel, so every observer shares the same LiveData.
        mUser = mRepository.loadUser();
    }

    // Getter for the user.  This abstracts the
    // implementation from the UI (the UI never knows where the user comes from).
    LiveData<User> loadUser() { return mUser; }
}
