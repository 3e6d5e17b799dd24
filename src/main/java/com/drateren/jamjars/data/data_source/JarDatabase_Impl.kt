/*
 * Room database class for the Jar, JarAction and PendingAction tables. RoomOpenHelper checks
 * schema version 7 and the stored identity hash when the database opens. It creates the tables for
 * a new file, or runs migrations and then onValidateSchema to compare the live tables with the
 * expected TableInfo. onOpen installs the database and starts invalidation tracking, which lets
 * observers of these tables react to writes. The DAO objects are built lazily and shared, and
 * clearAllTables empties all three tables in one transaction.
 */
package com.drateren.jamjars.data.data_source

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.data.local.AppSettingsRepository
import app.data.local.JarActionDaoImpl
import app.data.local.JarDao
import app.data.local.JarDaoImpl
import app.data.local.JarSummaryDao
import app.data.local.PendingActionDaoImpl
import java.util.Collections

/**
 * Three tables are defined here: Jar, JarAction and PendingAction. The CREATE statements in
 * createAllTables, the expected columns in onValidateSchema and both hash strings must change
 * together, or the schema check fails when the database opens.
 */
public class JarDatabase_Impl : JarDatabase() {
  /**
   * lazy builds each DAO on first access, synchronized by default, and every later access returns
   * that same instance bound to this database.
   */
  private val jarDao: Lazy<JarDao> = lazy {
    JarDaoImpl(this)
  }

  private val jarSummaryDao: Lazy<JarSummaryDao> = lazy {
    JarActionDaoImpl(this)
  }

  private val appSettingsRepository: Lazy<AppSettingsRepository> = lazy {
    PendingActionDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate carries schema version 7. The two strings after it are the identity hash and
    // the legacy hash compared with the row stored in room_master_table.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(7) {
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // This runs when the file is new, and after dropAllTables during destructive fallback.
        // group is back-quoted because GROUP is an SQL keyword, and the columns without NOT NULL
        // are the ones onValidateSchema expects to be nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Jar` (`name` TEXT NOT NULL, `amountAllocated` REAL NOT NULL, `goalAmount` REAL NOT NULL, `deadline` INTEGER, `jarTheme` TEXT NOT NULL, `note` TEXT, `pinned` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `hash` TEXT, `isArchived` INTEGER NOT NULL, `jarType` TEXT NOT NULL, `group` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `JarAction` (`actionType` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER, `jarId` TEXT NOT NULL, `otherJarId` TEXT, `note` TEXT, `username` TEXT, `actionId` TEXT NOT NULL, PRIMARY KEY(`actionId`))")
        // This index on jarId serves lookups of one jar's actions. onValidateSchema expects
        // exactly this name, this column and ASC order.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_JarAction_jarId` ON `JarAction` (`jarId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `PendingAction` (`shareRequest` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row, id 42. Its hash must equal the first hash
        // string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02de46ddc5ff18fd3d11548450e8bcf7')")
      }

      // Only the three app tables are dropped. room_master_table stays and gets its hash rewritten
      // when createAllTables runs again.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `Jar`")
        db.execSQL("DROP TABLE IF EXISTS `JarAction`")
        db.execSQL("DROP TABLE IF EXISTS `PendingAction`")
        if (this@JarDatabase_Impl.mCallbacks != null) {
          val _size: Int = this@JarDatabase_Impl.mCallbacks!!.size
          if (_size > 0) {
            var _index: Int = 0
            do {
              this@JarDatabase_Impl.mCallbacks!!.get(_index).javaClass
              _index++
            } while (_index < _size)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        if (this@JarDatabase_Impl.mCallbacks != null) {
          val _size: Int = this@JarDatabase_Impl.mCallbacks!!.size
          if (_size > 0) {
            var _index: Int = 0
            do {
              this@JarDatabase_Impl.mCallbacks!!.get(_index).javaClass
              _index++
            } while (_index < _size)
          }
        }
      }

      // The database is stored first, so it is set by the time the invalidation tracker is
      // initialised and each registered callback's onOpen runs.
      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        this@JarDatabase_Impl.mDatabase = db
        this@JarDatabase_Impl.internalInitInvalidationTracker(db)
        // The size check guards the do-while, which would otherwise read index 0 of an empty list.
        // Callbacks run in registration order.
        if (this@JarDatabase_Impl.mCallbacks != null) {
          val _size: Int = this@JarDatabase_Impl.mCallbacks!!.size
          if (_size > 0) {
            var _index: Int = 0
            do {
              this@JarDatabase_Impl.mCallbacks!!.get(_index).onOpen(db)
              _index++
            } while (_index < _size)
          }
        }
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // RoomOpenHelper calls this before migration steps and calls onPostMigrate, which does
      // nothing here, after them.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      // Tables are checked in the order Jar, JarAction, PendingAction, and the first mismatch
      // returns at once, so a failure message names only that table. Column arguments are name,
      // declared type, notNull, primary-key position, default value and an origin code.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 13 matches the thirteen Jar columns in createAllTables.
        val _columnsJar: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsJar.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsJar.put("amountAllocated", TableInfo.Column("amountAllocated", "REAL", true, 0, null,
            1))
        _columnsJar.put("goalAmount", TableInfo.Column("goalAmount", "REAL", true, 0, null, 1))
        _columnsJar.put("deadline", TableInfo.Column("deadline", "INTEGER", false, 0, null, 1))
        _columnsJar.put("jarTheme", TableInfo.Column("jarTheme", "TEXT", true, 0, null, 1))
        _columnsJar.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
        _columnsJar.put("pinned", TableInfo.Column("pinned", "INTEGER", true, 0, null, 1))
        _columnsJar.put("shared", TableInfo.Column("shared", "INTEGER", true, 0, null, 1))
        _columnsJar.put("hash", TableInfo.Column("hash", "TEXT", false, 0, null, 1))
        _columnsJar.put("isArchived", TableInfo.Column("isArchived", "INTEGER", true, 0, null, 1))
        _columnsJar.put("jarType", TableInfo.Column("jarType", "TEXT", true, 0, null, 1))
        _columnsJar.put("group", TableInfo.Column("group", "TEXT", false, 0, null, 1))
        // id is the only key column, so its primary-key position is 1 and every other column has
        // 0.
        _columnsJar.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        val _foreignKeysJar: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesJar: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoJar: TableInfo = TableInfo("Jar", _columnsJar, _foreignKeysJar, _indicesJar)
        // read pulls the live columns, foreign keys and indices from SQLite. A column that is
        // added, missing, or differs in type, nullability or key position makes equals false.
        val _existingJar: TableInfo = TableInfo.read(db, "Jar")
        if (!_infoJar.equals(_existingJar)) {
          // The message lists the expected and found TableInfo text. RoomOpenHelper turns a false
          // result into an exception while opening.
          return RoomOpenHelper.ValidationResult(false, """
              |Jar(com.drateren.jamjars.models.Jar).
              | Expected:
              |""".trimMargin() + _infoJar + """
              |
              | Found:
              |""".trimMargin() + _existingJar)
        }
        val _columnsJarAction: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
        _columnsJarAction.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null, 1))
        _columnsJarAction.put("amount", TableInfo.Column("amount", "REAL", true, 0, null, 1))
        _columnsJarAction.put("date", TableInfo.Column("date", "INTEGER", false, 0, null, 1))
        _columnsJarAction.put("jarId", TableInfo.Column("jarId", "TEXT", true, 0, null, 1))
        _columnsJarAction.put("otherJarId", TableInfo.Column("otherJarId", "TEXT", false, 0, null, 1))
        _columnsJarAction.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
        _columnsJarAction.put("username", TableInfo.Column("username", "TEXT", false, 0, null, 1))
        _columnsJarAction.put("actionId", TableInfo.Column("actionId", "TEXT", true, 1, null, 1))
        val _foreignKeysJarAction: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // One index is expected. If index_JarAction_jarId is missing from the file or built
        // differently, the JarAction comparison fails.
        val _indicesJarAction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesJarAction.add(TableInfo.Index("index_JarAction_jarId", false, listOf("jarId"),
            listOf("ASC")))
        val _infoJarAction: TableInfo = TableInfo("JarAction", _columnsJarAction, _foreignKeysJarAction,
            _indicesJarAction)
        val _existingJarAction: TableInfo = TableInfo.read(db, "JarAction")
        if (!_infoJarAction.equals(_existingJarAction)) {
          return RoomOpenHelper.ValidationResult(false, """
              |JarAction(com.drateren.jamjars.models.JarAction).
              | Expected:
              |""".trimMargin() + _infoJarAction + """
              |
              | Found:
              |""".trimMargin() + _existingJarAction)
        }
        // The two columns here are shareRequest and the key id, which match PendingAction's CREATE
        // statement.
        val _columnsPendingAction: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        _columnsPendingAction.put("shareRequest", TableInfo.Column("shareRequest", "TEXT", true, 0, null,
            1))
        _columnsPendingAction.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        val _foreignKeysPendingAction: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesPendingAction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPendingAction: TableInfo = TableInfo("PendingAction", _columnsPendingAction,
            _foreignKeysPendingAction, _indicesPendingAction)
        val _existingPendingAction: TableInfo = TableInfo.read(db, "PendingAction")
        if (!_infoPendingAction.equals(_existingPendingAction)) {
          return RoomOpenHelper.ValidationResult(false, """
              |PendingAction(com.drateren.jamjars.models.PendingAction).
              | Expected:
              |""".trimMargin() + _infoPendingAction + """
              |
              | Found:
              |""".trimMargin() + _existingPendingAction)
        }
        // All three tables matched, so opening continues.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "02de46ddc5ff18fd3d11548450e8bcf7", "36876067b768edf7b57f77f249feec8e")
    // The two false flags are passed unchanged. The helper itself comes from the factory held in
    // config, so a factory chosen on the builder is used here.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Changes are tracked for the three tables by name. The empty maps mean no shadow tables or
   * views depend on them.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Jar", "JarAction", "PendingAction")
  }

  /**
   * Each DAO type maps to an empty list, so none needs a type converter supplied through the
   * builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(JarDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(JarSummaryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AppSettingsRepository::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * With no auto-migration specs or auto-migrations, a version change relies on migrations or
   * fallback configured elsewhere on the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoSpecsSet
  }

  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return _autoMigrations
  }

  /**
   * These accessors return the lazily built instances above, so repeated calls get the same
   * object.
   */
  public override fun jarDao(): JarDao = jarDao.value

  public override fun transactionDao(): JarSummaryDao = jarSummaryDao.value

  public override fun pendingDao(): AppSettingsRepository = appSettingsRepository.value

  /**
   * Calling this on the main thread fails the assertion. The three DELETEs share one transaction,
   * so either all tables are emptied or none is.
   */
  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `Jar`")
      _db.execSQL("DELETE FROM `JarAction`")
      _db.execSQL("DELETE FROM `PendingAction`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A FULL checkpoint copies the WAL into the main file first. VACUUM then reclaims space, and
      // it is skipped while an outer transaction is open because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }
}
