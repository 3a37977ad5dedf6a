/*
 * Opens the SQLite file behind CustomerAppRoomDatabase, creates, drops or checks its three tables,
 * and hands out the two DAOs. createOpenHelper plugs a RoomOpenHelper delegate into the configured
 * helper factory. That delegate builds the schema on a fresh file, drops it when a destructive
 * rebuild is chosen, and after a migration compares each table with the expected columns. onOpen
 * stores the open database and starts change tracking for the tables named in
 * createInvalidationTracker, so the table names in every method must stay in step with the
 * @Database entities.
 */
package com.veltetor.app.customer.sembe.hustlewithsembe.model;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessDao;
import com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.BusinessDao_Impl;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserDao;
import com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class CustomerAppRoomDatabase_Impl extends CustomerAppRoomDatabase {
  // Both DAO fields are volatile so the unsynchronized null check in the getters sees a fully
  // built instance.
  private volatile UserDao _userDao;

  private volatile BusinessDao _businessDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 here must equal the version in the @Database annotation; the two strings closing this
    // call are schema hashes that RoomOpenHelper checks against room_master_table when the file
    // opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only userId is NOT NULL and it alone forms the key; every other column is nullable TEXT,
        // matching the false, 0 entries in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`userId` TEXT NOT NULL, `imageurl` TEXT, `user_name` TEXT, `user_phone` TEXT, `user_avatar` TEXT, `user_user` TEXT, `user_driver` TEXT, `user_marketer` TEXT, `token` TEXT, `user_admin` TEXT, `user_validity_status` TEXT, `user_deleted_at` TEXT, `user_created_at` TEXT, `user_updated_at` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_table` (`id` TEXT NOT NULL, `business_id` TEXT, `amount` TEXT, `assigned` TEXT, `paid` TEXT, `delivered` TEXT, `confirmed` TEXT, `cancelled` TEXT, `created_by` TEXT, `created_at` TEXT, `updated_at` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `business_table` (`business_id` TEXT NOT NULL, `business_name` TEXT, `business_location` TEXT, `business_location_name` TEXT, `business_contact` TEXT, `business_user_id` TEXT, `business_updated_at` TEXT, `business_created_at` TEXT, PRIMARY KEY(`business_id`))");
        // Row 42 holds the schema hash, and the value inserted is the same string passed as the
        // first hash to RoomOpenHelper, so the two must change together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"91d1f4e08ecfc4b13b4cfefdb55b1ba5\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables, not room_master_table; a following createAllTables
        // rewrites its row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `user_table`");
        _db.execSQL("DROP TABLE IF EXISTS `order_table`");
        _db.execSQL("DROP TABLE IF EXISTS `business_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so the loop is guarded; callbacks run in the order they sit in
        // the list.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before tracking starts and before the callbacks run, so the callbacks
        // see this database as already open.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Rebuilds the expected shape of each table and compares it with TableInfo.read from the
      // file, throwing on the first table that differs, so later tables go unchecked. In each
      // Column the third argument marks NOT NULL and the fourth gives the 1-based position in the
      // primary key, 0 for none; userId is true, 1.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserTable = new HashMap<String, TableInfo.Column>(14);
        _columnsUserTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 1));
        _columnsUserTable.put("imageurl", new TableInfo.Column("imageurl", "TEXT", false, 0));
        _columnsUserTable.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsUserTable.put("user_phone", new TableInfo.Column("user_phone", "TEXT", false, 0));
        _columnsUserTable.put("user_avatar", new TableInfo.Column("user_avatar", "TEXT", false, 0));
        _columnsUserTable.put("user_user", new TableInfo.Column("user_user", "TEXT", false, 0));
        _columnsUserTable.put("user_driver", new TableInfo.Column("user_driver", "TEXT", false, 0));
        _columnsUserTable.put("user_marketer", new TableInfo.Column("user_marketer", "TEXT", false, 0));
        _columnsUserTable.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsUserTable.put("user_admin", new TableInfo.Column("user_admin", "TEXT", false, 0));
        _columnsUserTable.put("user_validity_status", new TableInfo.Column("user_validity_status", "TEXT", false, 0));
        _columnsUserTable.put("user_deleted_at", new TableInfo.Column("user_deleted_at", "TEXT", false, 0));
        _columnsUserTable.put("user_created_at", new TableInfo.Column("user_created_at", "TEXT", false, 0));
        _columnsUserTable.put("user_updated_at", new TableInfo.Column("user_updated_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTable = new TableInfo("user_table", _columnsUserTable, _foreignKeysUserTable, _indicesUserTable);
        final TableInfo _existingUserTable = TableInfo.read(_db, "user_table");
        // Any difference between the declared and the found table, such as a missing column or a
        // changed NOT NULL flag, throws here and stops the database from opening.
        if (! _infoUserTable.equals(_existingUserTable)) {
          throw new IllegalStateException("Migration didn't properly handle user_table(com.veltetor.app.customer.sembe.hustlewithsembe.Profile.user.User).\n"
                  + " Expected:\n" + _infoUserTable + "\n"
                  + " Found:\n" + _existingUserTable);
        }
        // order_table has eleven columns, with id as its only key and only NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsOrderTable = new HashMap<String, TableInfo.Column>(11);
        _columnsOrderTable.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOrderTable.put("business_id", new TableInfo.Column("business_id", "TEXT", false, 0));
        _columnsOrderTable.put("amount", new TableInfo.Column("amount", "TEXT", false, 0));
        _columnsOrderTable.put("assigned", new TableInfo.Column("assigned", "TEXT", false, 0));
        _columnsOrderTable.put("paid", new TableInfo.Column("paid", "TEXT", false, 0));
        _columnsOrderTable.put("delivered", new TableInfo.Column("delivered", "TEXT", false, 0));
        _columnsOrderTable.put("confirmed", new TableInfo.Column("confirmed", "TEXT", false, 0));
        _columnsOrderTable.put("cancelled", new TableInfo.Column("cancelled", "TEXT", false, 0));
        _columnsOrderTable.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0));
        _columnsOrderTable.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsOrderTable.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderTable = new TableInfo("order_table", _columnsOrderTable, _foreignKeysOrderTable, _indicesOrderTable);
        final TableInfo _existingOrderTable = TableInfo.read(_db, "order_table");
        if (! _infoOrderTable.equals(_existingOrderTable)) {
          throw new IllegalStateException("Migration didn't properly handle order_table(com.veltetor.app.customer.sembe.hustlewithsembe.Orders.Order).\n"
                  + " Expected:\n" + _infoOrderTable + "\n"
                  + " Found:\n" + _existingOrderTable);
        }
        // business_table is keyed by business_id, and this map must agree column for column with
        // its CREATE statement in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsBusinessTable = new HashMap<String, TableInfo.Column>(8);
        _columnsBusinessTable.put("business_id", new TableInfo.Column("business_id", "TEXT", true, 1));
        _columnsBusinessTable.put("business_name", new TableInfo.Column("business_name", "TEXT", false, 0));
        _columnsBusinessTable.put("business_location", new TableInfo.Column("business_location", "TEXT", false, 0));
        _columnsBusinessTable.put("business_location_name", new TableInfo.Column("business_location_name", "TEXT", false, 0));
        _columnsBusinessTable.put("business_contact", new TableInfo.Column("business_contact", "TEXT", false, 0));
        _columnsBusinessTable.put("business_user_id", new TableInfo.Column("business_user_id", "TEXT", false, 0));
        _columnsBusinessTable.put("business_updated_at", new TableInfo.Column("business_updated_at", "TEXT", false, 0));
        _columnsBusinessTable.put("business_created_at", new TableInfo.Column("business_created_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBusinessTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBusinessTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBusinessTable = new TableInfo("business_table", _columnsBusinessTable, _foreignKeysBusinessTable, _indicesBusinessTable);
        final TableInfo _existingBusinessTable = TableInfo.read(_db, "business_table");
        if (! _infoBusinessTable.equals(_existingBusinessTable)) {
          throw new IllegalStateException("Migration didn't properly handle business_table(com.veltetor.app.customer.sembe.hustlewithsembe.Businesses.Business).\n"
                  + " Expected:\n" + _infoBusinessTable + "\n"
                  + " Found:\n" + _existingBusinessTable);
        }
      }
    }, "91d1f4e08ecfc4b13b4cfefdb55b1ba5", "f2d02b1e6a02e8025e7be4dbd39cb555");
    // The file name comes from the builder configuration, customer_database when built through
    // getDatabase, and the callback carries the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the tables named here have their changes tracked for observing queries, so a new entity
    // table must be added to this list.
    return new InvalidationTracker(this, "user_table","order_table","business_table");
  }

  // Empties all three tables inside one transaction, so if any DELETE throws, none of the
  // deletions are kept.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_table`");
      _db.execSQL("DELETE FROM `order_table`");
      _db.execSQL("DELETE FROM `business_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back unless setTransactionSuccessful was reached; the checkpoint and
      // VACUUM below still run after a failure.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The first null check avoids the lock once the DAO exists; the second stops two threads that
  // both saw null from building two instances.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same lazy pattern as userDao, locked on the same database object.
  @Override
  public BusinessDao businessDao() {
    if (_businessDao != null) {
      return _businessDao;
    } else {
      synchronized(this) {
        if(_businessDao == null) {
          _businessDao = new BusinessDao_Impl(this);
        }
        return _businessDao;
      }
    }
  }
}
