/*
 * Implements BusinessDao against a RoomDatabase. Inserts go through a prepared INSERT OR REPLACE
 * adapter inside a transaction, and deletes reuse one shared DELETE statement. loadBusiness
 * returns LiveData whose list is rebuilt by querying the table again each time Room's invalidation
 * tracker reports that business_table changed. Columns are written and read in the same
 * eight-field order, which matches the Business constructor's parameter order.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Businesses;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public class BusinessDao_Impl implements BusinessDao {
  private final RoomDatabase __db;

  // Builds and caches the compiled insert statement; bind fills its eight placeholders from one
  // Business.
  private final EntityInsertionAdapter __insertionAdapterOfBusiness;

  // One DELETE statement shared across calls; acquire hands it out and release returns it for
  // reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BusinessDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBusiness = new EntityInsertionAdapter<Business>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 8 follow this column list, and bind below uses the same
        // numbering.
        return "INSERT OR REPLACE INTO `business_table`(`business_id`,`business_name`,`business_location`,`business_location_name`,`business_contact`,`business_user_id`,`business_updated_at`,`business_created_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Business value) {
        // Each getter is checked for null because bindString rejects null; a null field is stored
        // as SQL NULL.
        if (value.getBusiness_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBusiness_id());
        }
        if (value.getBusiness_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBusiness_name());
        }
        if (value.getBusiness_location() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBusiness_location());
        }
        if (value.getBusiness_location_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBusiness_location_name());
        }
        if (value.getBusiness_contact() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBusiness_contact());
        }
        if (value.getBusiness_user_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBusiness_user_id());
        }
        if (value.getBusiness_updated_at() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBusiness_updated_at());
        }
        if (value.getBusiness_created_at() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBusiness_created_at());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM business_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(Business business) {
    // The insert is committed only if setTransactionSuccessful runs; if insert throws,
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBusiness.insert(business);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement goes back
    // for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Runs the delete; the returned row count is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Business>> loadBusiness() {
    final String _sql = "SELECT * from business_table";
    // The query has no arguments, hence 0 bind slots; the statement comes from a pool and is
    // released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData calls compute off the main thread when the LiveData becomes active or is
    // invalidated, and posts the result to observers.
    return new ComputableLiveData<List<Business>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Business> compute() {
        // The table observer is registered on the first compute only, so later recomputes add no
        // duplicates.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("business_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change to business_table marks the data stale, and the next compute re-runs
              // the full SELECT.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this LiveData alive once nothing else
          // references it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Columns are looked up by name rather than position; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfBusinessId = _cursor.getColumnIndexOrThrow("business_id");
          final int _cursorIndexOfBusinessName = _cursor.getColumnIndexOrThrow("business_name");
          final int _cursorIndexOfBusinessLocation = _cursor.getColumnIndexOrThrow("business_location");
          final int _cursorIndexOfBusinessLocationName = _cursor.getColumnIndexOrThrow("business_location_name");
          final int _cursorIndexOfBusinessContact = _cursor.getColumnIndexOrThrow("business_contact");
          final int _cursorIndexOfBusinessUserId = _cursor.getColumnIndexOrThrow("business_user_id");
          final int _cursorIndexOfBusinessUpdatedAt = _cursor.getColumnIndexOrThrow("business_updated_at");
          final int _cursorIndexOfBusinessCreatedAt = _cursor.getColumnIndexOrThrow("business_created_at");
          // Presized to the row count; an empty table yields an empty list, not null.
          final List<Business> _result = new ArrayList<Business>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Business _item;
            final String _tmpBusiness_id;
            // getString returns null for a SQL NULL, so a field inserted as null reads back as
            // null.
            _tmpBusiness_id = _cursor.getString(_cursorIndexOfBusinessId);
            final String _tmpBusiness_name;
            _tmpBusiness_name = _cursor.getString(_cursorIndexOfBusinessName);
            final String _tmpBusiness_location;
            _tmpBusiness_location = _cursor.getString(_cursorIndexOfBusinessLocation);
            final String _tmpBusiness_location_name;
            _tmpBusiness_location_name = _cursor.getString(_cursorIndexOfBusinessLocationName);
            final String _tmpBusiness_contact;
            _tmpBusiness_contact = _cursor.getString(_cursorIndexOfBusinessContact);
            final String _tmpBusiness_user_id;
            _tmpBusiness_user_id = _cursor.getString(_cursorIndexOfBusinessUserId);
            final String _tmpBusiness_updated_at;
            _tmpBusiness_updated_at = _cursor.getString(_cursorIndexOfBusinessUpdatedAt);
            final String _tmpBusiness_created_at;
            _tmpBusiness_created_at = _cursor.getString(_cursorIndexOfBusinessCreatedAt);
            // Arguments follow the constructor order id, name, location, location_name, contact,
            // user_id, updated_at, created_at, the same order as the insert placeholders.
            _item = new Business(_tmpBusiness_id,_tmpBusiness_name,_tmpBusiness_location,_tmpBusiness_location_name,_tmpBusiness_contact,_tmpBusiness_user_id,_tmpBusiness_updated_at,_tmpBusiness_created_at);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so that a failed read does not leave the cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query statement once this LiveData source is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
