/*
 * logout removes the stored user through UserRepository.deleteUser, then sets the login flag to
 * false through SessionManager, and both objects are rebuilt on each call. getAppContext has an
 * empty body.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.model;

import android.app.Application;

import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserRepository;

public class Utils {
    private SessionManager session;
    private UserRepository mRepository;

    public static void getAppContext(Application appContext) {
    }

    public void logout(Application application) {

        mRepository = new UserRepository(application);
        session = new SessionManager(application.getApplicationContext());
        mRepository.deleteUser();
        session.setLogin(false);

    }
}
