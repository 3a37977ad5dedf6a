/*
 * Implements UserDao on a RoomDatabase. insert writes every User field, plus the inherited userId,
 * through one INSERT OR REPLACE statement, and deleteAll runs a reusable DELETE statement; each
 * runs in its own transaction. loadUser returns a LiveData that reads the first row into a User
 * and reads again whenever Room reports user_table as changed, so inserts and deletes made here
 * reach every screen observing it.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user;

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

import java.util.Set;

/**
 * Room implementation of UserDao over the given database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // Builds and binds the insert statement for each User; insert calls it inside a transaction.
  private final EntityInsertionAdapter __insertionAdapterOfUser;

  // One DELETE statement reused between calls; acquire and release bracket each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The column order must match bind indexes 1 to 14 below.
        return "INSERT OR REPLACE INTO `user_table`(`userId`,`imageurl`,`user_name`,`user_phone`,`user_avatar`,`user_user`,`user_driver`,`user_marketer`,`token`,`user_admin`,`user_validity_status`,`user_deleted_at`,`user_created_at`,`user_updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Every column gets bindNull or bindString by the same pattern, so a null value is stored
        // as SQL NULL rather than failing. userId is read straight from the inherited field.
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.getImageurl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageurl());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_name());
        }
        if (value.getUser_phone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_phone());
        }
        if (value.getUser_avatar() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_avatar());
        }
        if (value.getUser_user() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getUser_user());
        }
        if (value.getUser_driver() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUser_driver());
        }
        if (value.getUser_marketer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUser_marketer());
        }
        if (value.getToken() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getToken());
        }
        if (value.getUser_admin() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUser_admin());
        }
        if (value.getUser_validity_status() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUser_validity_status());
        }
        if (value.getUser_deleted_at() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUser_deleted_at());
        }
        if (value.getUser_created_at() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUser_created_at());
        }
        if (value.getUser_updated_at() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUser_updated_at());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(User user) {
    // setTransactionSuccessful comes after the insert, so if the insert throws, the transaction
    // ends without it and the write is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; on an empty table it changes nothing and still succeeds.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<User> loadUser() {
    final String _sql = "SELECT * from user_table LIMIT 1";
    // The query has no arguments, so it is acquired with zero slots. The same query object serves
    // every recompute and is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute off the main thread when the LiveData first becomes active
    // and after each invalidate, then posts the result, so observers receive each new User or null
    // on the main thread.
    return new ComputableLiveData<User>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected User compute() {
        // Registered on the first compute; any change to user_table reruns compute.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("user_table") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Added weakly, so the tracker does not keep this LiveData alive; the _observer field is
          // the strong reference that keeps the observer for as long as the LiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Indexes are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
          final int _cursorIndexOfImageurl = _cursor.getColumnIndexOrThrow("imageurl");
          final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
          final int _cursorIndexOfUserPhone = _cursor.getColumnIndexOrThrow("user_phone");
          final int _cursorIndexOfUserAvatar = _cursor.getColumnIndexOrThrow("user_avatar");
          final int _cursorIndexOfUserUser = _cursor.getColumnIndexOrThrow("user_user");
          final int _cursorIndexOfUserDriver = _cursor.getColumnIndexOrThrow("user_driver");
          final int _cursorIndexOfUserMarketer = _cursor.getColumnIndexOrThrow("user_marketer");
          final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
          final int _cursorIndexOfUserAdmin = _cursor.getColumnIndexOrThrow("user_admin");
          final int _cursorIndexOfUserValidityStatus = _cursor.getColumnIndexOrThrow("user_validity_status");
          final int _cursorIndexOfUserDeletedAt = _cursor.getColumnIndexOrThrow("user_deleted_at");
          final int _cursorIndexOfUserCreatedAt = _cursor.getColumnIndexOrThrow("user_created_at");
          final int _cursorIndexOfUserUpdatedAt = _cursor.getColumnIndexOrThrow("user_updated_at");
          // An empty table gives null.
          final User _result;
          // With LIMIT 1 the cursor has at most one row. If several rows are stored, SQLite picks
          // which one comes first, since there is no ORDER BY.
          if(_cursor.moveToFirst()) {
            final String _tmpImageurl;
            _tmpImageurl = _cursor.getString(_cursorIndexOfImageurl);
            final String _tmpUser_name;
            _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
            final String _tmpUser_phone;
            _tmpUser_phone = _cursor.getString(_cursorIndexOfUserPhone);
            final String _tmpUser_avatar;
            _tmpUser_avatar = _cursor.getString(_cursorIndexOfUserAvatar);
            final String _tmpUser_user;
            _tmpUser_user = _cursor.getString(_cursorIndexOfUserUser);
            final String _tmpUser_driver;
            _tmpUser_driver = _cursor.getString(_cursorIndexOfUserDriver);
            final String _tmpUser_marketer;
            _tmpUser_marketer = _cursor.getString(_cursorIndexOfUserMarketer);
            final String _tmpToken;
            _tmpToken = _cursor.getString(_cursorIndexOfToken);
            final String _tmpUser_admin;
            _tmpUser_admin = _cursor.getString(_cursorIndexOfUserAdmin);
            final String _tmpUser_validity_status;
            _tmpUser_validity_status = _cursor.getString(_cursorIndexOfUserValidityStatus);
            final String _tmpUser_deleted_at;
            _tmpUser_deleted_at = _cursor.getString(_cursorIndexOfUserDeletedAt);
            final String _tmpUser_created_at;
            _tmpUser_created_at = _cursor.getString(_cursorIndexOfUserCreatedAt);
            final String _tmpUser_updated_at;
            _tmpUser_updated_at = _cursor.getString(_cursorIndexOfUserUpdatedAt);
            // The constructor takes the thirteen other columns, and userId is written to the
            // inherited field afterwards.
            _result = new User(_tmpImageurl,_tmpUser_name,_tmpUser_phone,_tmpUser_avatar,_tmpUser_user,_tmpUser_driver,_tmpUser_marketer,_tmpToken,_tmpUser_admin,_tmpUser_validity_status,_tmpUser_deleted_at,_tmpUser_created_at,_tmpUser_updated_at);
            _result.userId = _cursor.getString(_cursorIndexOfUserId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally, so a column lookup that throws still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once this ComputableLiveData is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
