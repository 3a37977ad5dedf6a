/*
 * Gives callers the stored user and the writes on it. The DAO and its LiveData are taken from the
 * app's Room database once per repository, and loadUser hands out that same LiveData. insert and
 * deleteUser each start a new AsyncTask, so the DAO call runs off the calling thread.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.veltetor.app.customer.sembe.hustlewithsembe.model.CustomerAppRoomDatabase;

/**
 * Reads and writes the stored user. Room refuses writes on the main thread, so they run in
 * AsyncTasks. The table holds one user: insert replaces whoever was stored before.
 */
public class UserRepository {

    private UserDao mUserDao;
    /**
     * Created once, so every loadUser call on this repository returns the same observable query.
     */
    private LiveData<User> mUser;

    public UserRepository(Application application) {
        CustomerAppRoomDatabase db = CustomerAppRoomDatabase.getDatabase(application);
        mUserDao = db.userDao();
        mUser = mUserDao.loadUser();
    }

    public LiveData<User> loadUser() {
        return mUser;
    }

    public void insert(User user) {
        new insertAsyncTask(mUserDao).execute(user);
    }

    public void deleteUser() {
        new deleteAllAsyncTask(mUserDao).execute();
    }

    private static class insertAsyncTask extends AsyncTask<User, Void, Void> {

        private UserDao mAsyncTaskDao;

        insertAsyncTask(UserDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final User... params) {
            // REPLACE overwrites only a row with the same userId. Deleting first also removes a
            // user stored under another id, so storing id "9" over id "7" leaves one row, not two;
            // the delete and the insert are separate transactions.
            mAsyncTaskDao.deleteAll();
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class deleteAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private UserDao mAsyncTaskDao;

        deleteAllAsyncTask(UserDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mAsyncTaskDao.deleteAll();
            return null;
        }
    }
}
