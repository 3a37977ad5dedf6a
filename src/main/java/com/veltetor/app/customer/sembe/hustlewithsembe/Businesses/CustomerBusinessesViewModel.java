/*
 * Supplies CustomerBusinessesActivity with the stored User, read through a UserRepository built
 * from the Application context when the view model is created. loadUser hands back the
 * repository's LiveData as is.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

public class CustomerBusinessesViewModel extends AndroidViewModel {
    private UserRepository mRepository;
    public CustomerBusinessesViewModel(@NonNull Application application) {
        super(application);
        mRepository = new UserRepository(application);
    }

    public LiveData<User> loadUser() {
        return mRepository.loadUser();
    }
}
