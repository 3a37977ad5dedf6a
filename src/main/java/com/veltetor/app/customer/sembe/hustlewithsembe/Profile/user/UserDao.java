package com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

@Dao
public interface UserDao {
    /**
     * Replaces a stored user with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(User user);

    @Query("DELETE FROM user_table")
    void deleteAll();

    /**
     * The stored user, or null when there is none. The LiveData queries again whenever user_table
     * changes.
     */
    @Query("SELECT * from user_table LIMIT 1")
    LiveData<User> loadUser();
}
