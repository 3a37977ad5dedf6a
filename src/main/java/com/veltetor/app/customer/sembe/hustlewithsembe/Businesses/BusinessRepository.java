/*
 * Gives the business screens a live list of stored businesses and queues inserts and clear-alls as
 * background AsyncTasks. The list LiveData is fetched once in the constructor and handed out
 * unchanged to every caller.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import com.veltetor.app.customer.sembe.hustlewithsembe.model.CustomerAppRoomDatabase;

import java.util.List;

/**
 * Reads and writes the stored businesses. Writes run in AsyncTasks, off the main thread, as Room
 * requires.
 */
public class BusinessRepository {

    private BusinessDao mBusinessDao;
    private LiveData<List<Business>> mBusiness;

    public BusinessRepository(Application application) {
        CustomerAppRoomDatabase db = CustomerAppRoomDatabase.getDatabase(application);
        mBusinessDao = db.businessDao();
        // Fetched once here; every loadBusiness caller shares this same LiveData.
        mBusiness = mBusinessDao.loadBusiness();
    }

    public LiveData<List<Business>> loadBusiness() {
        return mBusiness;
    }

    public void insert(Business business) {
        // An AsyncTask can execute only once, so each write gets a new one; execute() runs them on
        // the default serial executor, so an insert queued after deleteAll runs after it.
        new insertAsyncTask(mBusinessDao).execute(business);
    }

    public void deleteAll() {
        new deleteAllAsyncTask(mBusinessDao).execute();
    }

    private static class insertAsyncTask extends AsyncTask<Business, Void, Void> {

        private BusinessDao mAsyncTaskDao;

        insertAsyncTask(BusinessDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(final Business... params) {
            // Only the first argument is written; any further ones are ignored.
            mAsyncTaskDao.insert(params[0]);
            return null;
        }
    }

    private static class deleteAllAsyncTask extends AsyncTask<Void, Void, Void> {

        private BusinessDao mAsyncTaskDao;

        deleteAllAsyncTask(BusinessDao dao) {
            mAsyncTaskDao = dao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            mAsyncTaskDao.deleteAll();
            return null;
        }
    }
}
