package com.drateren.jamjars.data.data_source

import a0.f1_2
import app.data.local.AppSettingsRepository
import app.data.local.JarActionDaoImpl
import app.data.local.JarDao
import app.data.local.JarDaoImpl
import app.data.local.JarSummaryDao
import app.data.local.PendingActionDaoImpl
import java.util.Collections
import app.db.g_2
import app.db.l_2
import app.db.u_2

/**
 * Three tables are defined here: Jar, JarAction and PendingAction. The CREATE statements in a, the
 * expected columns in g and both hash strings must change together, or the schema check fails when
 * the database opens.
 */
public class JarDatabase_Impl : JarDatabase() {
  /**
   * Each DAO is built on first access and reused after that. The default lazy mode is
   * synchronized, so concurrent first calls still create a single instance.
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

  public override fun e(config: g_2): a5.c_2 {
    val _openCallback: u_2 = u_2(config, object : u_2.a_2(7) {
      public override fun a(db: b5.c_2): Unit {
        db.r("CREATE TABLE IF NOT EXISTS `Jar` (`name` TEXT NOT NULL, `amountAllocated` REAL NOT NULL, `goalAmount` REAL NOT NULL, `deadline` INTEGER, `jarTheme` TEXT NOT NULL, `note` TEXT, `pinned` INTEGER NOT NULL, `shared` INTEGER NOT NULL, `hash` TEXT, `isArchived` INTEGER NOT NULL, `jarType` TEXT NOT NULL, `group` TEXT, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.r("CREATE TABLE IF NOT EXISTS `JarAction` (`actionType` TEXT NOT NULL, `amount` REAL NOT NULL, `date` INTEGER, `jarId` TEXT NOT NULL, `otherJarId` TEXT, `note` TEXT, `username` TEXT, `actionId` TEXT NOT NULL, PRIMARY KEY(`actionId`))")
        db.r("CREATE INDEX IF NOT EXISTS `index_JarAction_jarId` ON `JarAction` (`jarId`)")
        db.r("CREATE TABLE IF NOT EXISTS `PendingAction` (`shareRequest` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row, id 42. Its hash must equal the first hash
        // string passed to u_2 below.
        db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '02de46ddc5ff18fd3d11548450e8bcf7')")
      }

      public override fun b(db: b5.c_2): Unit {
        // Dropping the tables discards every stored jar, action and pending action.
        db.r("DROP TABLE IF EXISTS `Jar`")
        db.r("DROP TABLE IF EXISTS `JarAction`")
        db.r("DROP TABLE IF EXISTS `PendingAction`")
        if (this@JarDatabase_Impl.g != null) {
          val _size: Int = this@JarDatabase_Impl.g.size
          if (_size > 0) {
            var _index: Int = 0
            do {
              this@JarDatabase_Impl.g.get(_index).javaClass
              _index++
            } while (_index < _size)
          }
        }
      }

      public override fun c(db: b5.c_2): Unit {
        if (this@JarDatabase_Impl.g != null) {
          val _size: Int = this@JarDatabase_Impl.g.size
          if (_size > 0) {
            var _index: Int = 0
            do {
              this@JarDatabase_Impl.g.get(_index).javaClass
              _index++
            } while (_index < _size)
          }
        }
      }

      public override fun d(db: b5.c_2): Unit {
        // The database is assigned before l and the g entries run, so both of them can already use
        // it.
        this@JarDatabase_Impl.a = db
        this@JarDatabase_Impl.l(db)
        if (this@JarDatabase_Impl.g != null) {
          val _size: Int = this@JarDatabase_Impl.g.size
          if (_size > 0) {
            var _index: Int = 0
            do {
              // Entries of g run in list order, and each one receives the opened database.
              this@JarDatabase_Impl.g.get(_index).a(db)
              _index++
            } while (_index < _size)
          }
        }
      }

      public override fun e(): Unit {
      }

      public override fun f(db: b5.c_2): Unit {
        j9.a_2.h(db)
      }

      public override fun g(db: b5.c_2): u_2.b_2 {
        // The boolean mirrors NOT NULL in the CREATE statement. The next number is 1 only for the
        // primary-key column. The map capacity 13 equals the number of Jar columns.
        val _columnsJar: HashMap<String, y4.a_2.a_3> = HashMap<String, y4.a_2.a_3>(13)
        _columnsJar.put("name", y4.a_2.a_3("name", "TEXT", true, 0, null, 1))
        _columnsJar.put("amountAllocated", y4.a_2.a_3("amountAllocated", "REAL", true, 0, null,
            1))
        _columnsJar.put("goalAmount", y4.a_2.a_3("goalAmount", "REAL", true, 0, null, 1))
        _columnsJar.put("deadline", y4.a_2.a_3("deadline", "INTEGER", false, 0, null, 1))
        _columnsJar.put("jarTheme", y4.a_2.a_3("jarTheme", "TEXT", true, 0, null, 1))
        _columnsJar.put("note", y4.a_2.a_3("note", "TEXT", false, 0, null, 1))
        _columnsJar.put("pinned", y4.a_2.a_3("pinned", "INTEGER", true, 0, null, 1))
        _columnsJar.put("shared", y4.a_2.a_3("shared", "INTEGER", true, 0, null, 1))
        _columnsJar.put("hash", y4.a_2.a_3("hash", "TEXT", false, 0, null, 1))
        _columnsJar.put("isArchived", y4.a_2.a_3("isArchived", "INTEGER", true, 0, null, 1))
        _columnsJar.put("jarType", y4.a_2.a_3("jarType", "TEXT", true, 0, null, 1))
        _columnsJar.put("group", y4.a_2.a_3("group", "TEXT", false, 0, null, 1))
        _columnsJar.put("id", y4.a_2.a_3("id", "TEXT", true, 1, null, 1))
        val _foreignKeysJar: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesJar: HashSet<y4.a_2.d> = HashSet<y4.a_2.d>(0)
        val _infoJar: y4.a_2 = y4.a_2("Jar", _columnsJar, _foreignKeysJar, _indicesJar)
        val _existingJar: y4.a_2 = y4.a_2.a(db, "Jar")
        // The check stops at the first table that differs. It returns false together with the
        // expected and found descriptions, so the message names that table.
        if (!_infoJar.equals(_existingJar)) {
          return u_2.b_2("""
              |Jar(com.drateren.jamjars.models.Jar).
              | Expected:
              |""".trimMargin() + _infoJar + """
              |
              | Found:
              |""".trimMargin() + _existingJar, false)
        }
        val _columnsJarAction: HashMap<String, y4.a_2.a_3> = HashMap<String, y4.a_2.a_3>(8)
        _columnsJarAction.put("actionType", y4.a_2.a_3("actionType", "TEXT", true, 0, null, 1))
        _columnsJarAction.put("amount", y4.a_2.a_3("amount", "REAL", true, 0, null, 1))
        _columnsJarAction.put("date", y4.a_2.a_3("date", "INTEGER", false, 0, null, 1))
        _columnsJarAction.put("jarId", y4.a_2.a_3("jarId", "TEXT", true, 0, null, 1))
        _columnsJarAction.put("otherJarId", y4.a_2.a_3("otherJarId", "TEXT", false, 0, null, 1))
        _columnsJarAction.put("note", y4.a_2.a_3("note", "TEXT", false, 0, null, 1))
        _columnsJarAction.put("username", y4.a_2.a_3("username", "TEXT", false, 0, null, 1))
        _columnsJarAction.put("actionId", y4.a_2.a_3("actionId", "TEXT", true, 1, null, 1))
        val _foreignKeysJarAction: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesJarAction: HashSet<y4.a_2.d> = HashSet<y4.a_2.d>(1)
        // This index must match the CREATE INDEX in a: same name, not unique, jarId ascending.
        _indicesJarAction.add(y4.a_2.d("index_JarAction_jarId", false, listOf("jarId"),
            listOf("ASC")))
        val _infoJarAction: y4.a_2 = y4.a_2("JarAction", _columnsJarAction, _foreignKeysJarAction,
            _indicesJarAction)
        val _existingJarAction: y4.a_2 = y4.a_2.a(db, "JarAction")
        if (!_infoJarAction.equals(_existingJarAction)) {
          return u_2.b_2("""
              |JarAction(com.drateren.jamjars.models.JarAction).
              | Expected:
              |""".trimMargin() + _infoJarAction + """
              |
              | Found:
              |""".trimMargin() + _existingJarAction, false)
        }
        val _columnsPendingAction: HashMap<String, y4.a_2.a_3> = HashMap<String, y4.a_2.a_3>(2)
        _columnsPendingAction.put("shareRequest", y4.a_2.a_3("shareRequest", "TEXT", true, 0, null,
            1))
        _columnsPendingAction.put("id", y4.a_2.a_3("id", "TEXT", true, 1, null, 1))
        val _foreignKeysPendingAction: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPendingAction: HashSet<y4.a_2.d> = HashSet<y4.a_2.d>(0)
        val _infoPendingAction: y4.a_2 = y4.a_2("PendingAction", _columnsPendingAction,
            _foreignKeysPendingAction, _indicesPendingAction)
        val _existingPendingAction: y4.a_2 = y4.a_2.a(db, "PendingAction")
        if (!_infoPendingAction.equals(_existingPendingAction)) {
          return u_2.b_2("""
              |PendingAction(com.drateren.jamjars.models.PendingAction).
              | Expected:
              |""".trimMargin() + _infoPendingAction + """
              |
              | Found:
              |""".trimMargin() + _existingPendingAction, false)
        }
        // This is reached only when all three tables match exactly.
        return u_2.b_2(null, true)
      }
    }, "02de46ddc5ff18fd3d11548450e8bcf7", "36876067b768edf7b57f77f249feec8e")
    val _sqliteConfig: a5.c_2.b_2 = a5.c_2.b_2(config.a, config.b, _openCallback, false, false)
    val _helper: a5.c_2 = config.c.b(_sqliteConfig)
    return _helper
  }

  public override fun d(): l_2 {
    // No shadow tables or views are declared. The three names listed are every table tracked.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return l_2(this, _shadowTablesMap, _viewTables, "Jar", "JarAction", "PendingAction")
  }

  public override fun i(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // None of the three DAOs uses type converters, so each one maps to an empty list.
    _typeConvertersMap.put(JarDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(JarSummaryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(AppSettingsRepository::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs exist, so this set is always empty.
   */
  public override fun h(): Set<Class<out f1_2>> {
    val _autoSpecsSet: HashSet<Class<out f1_2>> = HashSet<Class<out f1_2>>()
    return _autoSpecsSet
  }

  public override
      /**
       * No auto migrations are declared, so this list is always empty.
       */
      fun f(autoMigrationSpecs: LinkedHashMap<Class<out f1_2>, f1_2>): List<x4.a_2> {
    val _autoMigrations: MutableList<x4.a_2> = mutableListOf<x4.a_2>()
    return _autoMigrations
  }

  public override fun getJarDao(): JarDao = jarDao.value

  public override fun getTransactionDao(): JarSummaryDao = jarSummaryDao.value

  public override fun getPendingDao(): AppSettingsRepository = appSettingsRepository.value
}
