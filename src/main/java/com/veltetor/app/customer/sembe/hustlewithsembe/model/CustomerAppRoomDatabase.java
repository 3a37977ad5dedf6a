/*
 * Declares the Room database over the user, order and business tables and hands out one shared
 * instance through getDatabase, built on the first call under double-checked locking on the class.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.model;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessDao;
import com.veltetor.app.customer.sembe.hustlewithsembe.Orders.Order;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserDao;

/**
 * Raising this version without a Migration makes fallbackToDestructiveMigration drop and recreate
 * every table, so stored users, orders and businesses are lost.
 */
@Database(entities = {User.class, Order.class, Business.class}, version = 5, exportSchema = false)
public abstract class CustomerAppRoomDatabase extends RoomDatabase {

    public abstract UserDao userDao();
    public abstract BusinessDao businessDao();

    private static volatile CustomerAppRoomDatabase INSTANCE;


    public static CustomerAppRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (CustomerAppRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is kept so the shared instance never holds on to an
                    // activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            CustomerAppRoomDatabase.class, "customer_database")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

}
