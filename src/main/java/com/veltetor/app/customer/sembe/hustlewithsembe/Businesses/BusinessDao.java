/*
 * Room data-access interface for the local business_table: insert or overwrite one business, clear
 * the table, and observe all rows.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface BusinessDao {
    /**
     * A row whose primary key already exists is overwritten instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Business business);

    @Query("DELETE FROM business_table")
    void deleteAll();

    @Query("SELECT * from business_table")
    LiveData<List<Business>> loadBusiness();
}
