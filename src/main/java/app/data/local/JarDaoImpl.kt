/*
 * Implements JarDao with Room over the Jar table. Writes go through an insert or delete adapter or
 * one of the per-column shared UPDATE statements, each inside CoroutinesRoom.execute with a
 * transaction that commits only if the statement does not throw. A shared statement is acquired,
 * bound, executed, then released after the transaction ends. findById runs its query once and
 * frees it at once, while the two observe methods return Flows that re-run their query after each
 * change to Jar. Both sides share the column encodings: epoch days for dates, 1 or 0 for booleans,
 * one text for the theme, constant names for the jar type.
 */
package app.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.color.ColorCodec
import app.data.Persistence
import app.models.Jar
import app.models.JarType
import app.theme.JarTheme
import java.time.LocalDate
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The field initialisers build each statement helper from __db once, and every call on this
 * instance then reuses those helpers.
 */
class JarDaoImpl(
    private val __db: RoomDatabase,
) : JarDao {
  /**
   * Adapter used by replaceJar. Its bind fills the thirteen placeholders in the column order
   * listed in createQuery, so the two must change together.
   */
  private val __insertAdapterOfJar: EntityInsertionAdapter<Jar> = object : EntityInsertionAdapter<Jar>(__db) {
    // OR REPLACE turns a unique-key conflict into delete-then-insert, so saving a jar whose key
    // already exists overwrites that row instead of failing.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Jar` (`name`,`amountAllocated`,`goalAmount`,`deadline`,`jarTheme`,`note`,`pinned`,`shared`,`hash`,`isArchived`,`jarType`,`group`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Placeholder indexes are 1-based and follow the column list. Each nullable field binds NULL
    // when absent, and each non-null field is bound directly.
    protected override fun bind(statement: SupportSQLiteStatement, `value`: Jar) {
      if (value.name == null) {
        statement.bindNull(1)
      } else {
        statement.bindString(1, value.name)
      }
      statement.bindDouble(2, value.amountAllocated)
      statement.bindDouble(3, value.goalAmount)
      // Dates are stored as a day count from epoch day 0, so a date ten days after it binds as 10.
      // A null deadline binds NULL.
      val _tmpDeadline: Long? = value.deadline?.toEpochDay()
      if (_tmpDeadline == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpDeadline)
      }
      // Theme colors are stored as one ';'-separated string
      val _tmp: String =
          "${ColorCodec.formatColor(value.jarTheme.primary)};${ColorCodec.formatColor(value.jarTheme.secondary)};${ColorCodec.formatColor(value.jarTheme.tertiary)};${ColorCodec.formatColor(value.jarTheme.background)}"
      if (_tmp == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmp)
      }
      if (value.note == null) {
        statement.bindNull(6)
      } else {
        statement.bindString(6, value.note)
      }
      // Booleans are stored as 1 or 0. The readers treat any nonzero value as true, so a stored 2
      // would also read back as true.
      val _tmp_1: Int = if (value.pinned) 1 else 0
      statement.bindLong(7, _tmp_1.toLong())
      val _tmp_2: Int = if (value.shared) 1 else 0
      statement.bindLong(8, _tmp_2.toLong())
      if (value.hash == null) {
        statement.bindNull(9)
      } else {
        statement.bindString(9, value.hash)
      }
      val _tmp_3: Int = if (value.isArchived) 1 else 0
      statement.bindLong(10, _tmp_3.toLong())
      // The jar type is stored by its constant name, so DEBT is stored as the text DEBT. A null
      // type binds NULL.
      val _tmp_4: String? = value.jarType?.jarTypeToString()
      if (_tmp_4 == null) {
        statement.bindNull(11)
      } else {
        statement.bindString(11, _tmp_4)
      }
      if (value.group == null) {
        statement.bindNull(12)
      } else {
        statement.bindString(12, value.group)
      }
      // id comes last because it is last in the column list.
      if (value.id == null) {
        statement.bindNull(13)
      } else {
        statement.bindString(13, value.id)
      }
    }
  }

  /**
   * Used by deleteJar. It matches rows by id alone, so the other fields of the passed Jar do not
   * affect which row is removed.
   */
  private val __deleteAdapterOfJar: JarDeleteAdapter = JarDeleteAdapter(__db)

  /**
   * Each SharedSQLiteStatement field hands out a reusable compiled statement through acquire and
   * release. The update methods bind their arguments in the order the placeholders appear in the
   * SQL, not in the order of their own parameters.
   */
  private val __updateHashQuery: UpdateHashQuery = UpdateHashQuery(__db)

  private val __updateSharedQuery: UpdateSharedQuery = UpdateSharedQuery(__db)

  private val __updateNameQuery: UpdateNameQuery = UpdateNameQuery(__db)

  private val __updateAmountAllocatedQuery: UpdateAmountAllocatedQuery =
      UpdateAmountAllocatedQuery(__db)

  private val __updateGoalAmountQuery: UpdateGoalAmountQuery = UpdateGoalAmountQuery(__db)

  private val __updateThemeQuery: UpdateThemeQuery = UpdateThemeQuery(__db)

  private val __updateJarTypeQuery: UpdateJarTypeQuery = UpdateJarTypeQuery(__db)

  private val __updateNoteQuery: UpdateNoteQuery = UpdateNoteQuery(__db)

  private val __updateDeadlineQuery: UpdateDeadlineQuery = UpdateDeadlineQuery(__db)

  /**
   * Its SQL has no WHERE clause, so unshareAll clears shared on every row.
   */
  private val __resetSharedQuery: ResetSharedQuery = ResetSharedQuery(__db)

  /**
   * Rewrites the id column itself. See updateId for which argument supplies the new value.
   */
  private val __updateIdQuery: UpdateIdQuery = UpdateIdQuery(__db)

  private val __archiveQuery: ArchiveQuery = ArchiveQuery(__db)

  private val __unarchiveQuery: UnarchiveQuery = UnarchiveQuery(__db)

  /**
   * Inserts or overwrites the whole row through the insert adapter. The true argument marks the
   * call as transactional for CoroutinesRoom.
   */
  public override suspend fun replaceJar(jar: Jar): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      // setTransactionSuccessful is reached only if insert does not throw. endTransaction in
      // finally then commits, or rolls back if the transaction was never marked successful.
      __db.beginTransaction()
      try {
        __insertAdapterOfJar.insert(jar)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes the row whose id equals jar.id. A jar with a null id matches no row, since NULL never
   * equals anything in SQL.
   */
  public override suspend fun deleteJar(jar: Jar): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfJar.handle(jar)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Sets name for the matching id. Placeholder 1 is the new name and placeholder 2 is the id, the
   * reverse of the parameter order, so the binding follows the SQL rather than the signature.
   */
  public override suspend fun updateName(id: String?, name: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // acquire hands out the shared statement. It must go back through release in the finally
      // below, after the transaction ends.
      val _stmt: SupportSQLiteStatement = __updateNameQuery.acquire()
      if (name == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, name)
      }
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      // Arguments are bound before the transaction opens, so only the execution runs inside it.
      __db.beginTransaction()
      try {
        // The row count returned here is dropped. An id that matches no row, including a null id,
        // completes without error.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        // Released after endTransaction, so the statement returns for reuse even when execution
        // threw.
        __updateNameQuery.release(_stmt)
      }
    }
  })

  /**
   * Follows the same acquire, bind, execute and release sequence as updateName, with the amount
   * bound as a double at placeholder 1.
   */
  public override suspend fun updateAmountAllocated(amount: Double, id: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateAmountAllocatedQuery.acquire()
      _stmt.bindDouble(1, amount)
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateAmountAllocatedQuery.release(_stmt)
      }
    }
  })

  /**
   * Writes goalAmount for the given id, following the same flow as updateAmountAllocated.
   */
  public override suspend fun updateGoalAmount(goalAmount: Double, id: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateGoalAmountQuery.acquire()
      _stmt.bindDouble(1, goalAmount)
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateGoalAmountQuery.release(_stmt)
      }
    }
  })

  /**
   * Replaces only the theme text of one row. It encodes the theme exactly as the insert adapter
   * does, so both write paths produce the same format.
   */
  public override suspend fun updateTheme(theme: JarTheme, id: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateThemeQuery.acquire()
      // The readers pass this text to Persistence.decodeQuad, so any change to the separators or
      // the color order must stay readable there.
      val _tmp: String =
          "${ColorCodec.formatColor(theme.primary)};${ColorCodec.formatColor(theme.secondary)};${ColorCodec.formatColor(theme.tertiary)};${ColorCodec.formatColor(theme.background)}"
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateThemeQuery.release(_stmt)
      }
    }
  })

  /**
   * Stores the type under its constant name via jarTypeToString, the same encoding the insert
   * adapter uses.
   */
  public override suspend fun updateJarType(jarType: JarType?, id: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateJarTypeQuery.acquire()
      val _tmp: String? = jarType?.jarTypeToString()
      if (_tmp == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, _tmp)
      }
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateJarTypeQuery.release(_stmt)
      }
    }
  })

  /**
   * Sets note for the id. A null note binds NULL and clears the stored text.
   */
  public override suspend fun updateNote(id: String?, note: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateNoteQuery.acquire()
      if (note == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, note)
      }
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateNoteQuery.release(_stmt)
      }
    }
  })

  /**
   * The Boolean parameter, named pinned here, is written to the shared column as 1 or 0.
   */
  public override suspend fun updateShared(pinned: Boolean, id: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateSharedQuery.acquire()
      val _tmp: Int = if (pinned) 1 else 0
      _stmt.bindLong(1, _tmp.toLong())
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateSharedQuery.release(_stmt)
      }
    }
  })

  /**
   * A null deadline binds NULL, which the readers turn back into a null LocalDate through their
   * isNull check.
   */
  public override suspend fun updateDeadline(deadline: LocalDate?, id: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateDeadlineQuery.acquire()
      val _tmpDeadline: Long? = deadline?.toEpochDay()
      if (_tmpDeadline == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindLong(1, _tmpDeadline)
      }
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateDeadlineQuery.release(_stmt)
      }
    }
  })

  /**
   * group is bound to placeholder 1, the new id, and id to placeholder 2, the row to match. The
   * row whose id equals id therefore gets group as its new id.
   */
  public override suspend fun updateId(id: String?, group: String?): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateIdQuery.acquire()
      if (group == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, group)
      }
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateIdQuery.release(_stmt)
      }
    }
  })

  /**
   * hash is non-null, so placeholder 1 always receives text. Only the id can bind NULL.
   */
  public override suspend fun updateHash(id: String?, hash: String): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateHashQuery.acquire()
      _stmt.bindString(1, hash)
      if (id == null) {
        _stmt.bindNull(2)
      } else {
        _stmt.bindString(2, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __updateHashQuery.release(_stmt)
      }
    }
  })

  /**
   * The argument, named hash, is compared with the id column. The method returns the first
   * matching row, or null when no row matches.
   */
  public override suspend fun findById(hash: String?): Jar? {
    val _sql: String = "SELECT * FROM Jar WHERE id = ?"
    // Acquires a pooled query with one argument slot. Because this query runs only once, it is
    // released in the finally below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    if (hash == null) {
      _statement.bindNull(_argIndex)
    } else {
      _statement.bindString(_argIndex, hash)
    }
    // The signal lets Room cancel the running query if the calling coroutine is cancelled.
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    // false means a plain read that is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Jar?> {
      public override fun call(): Jar? {
        // Runs the bound query. The cursor is closed in finally whether the mapping succeeds or
        // throws.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are resolved by name once, before any row is read. A column missing
          // from the result throws IllegalArgumentException instead of reading a wrong index.
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfAmountAllocated: Int = getColumnIndexOrThrow(_cursor, "amountAllocated")
          val _columnIndexOfGoalAmount: Int = getColumnIndexOrThrow(_cursor, "goalAmount")
          val _columnIndexOfDeadline: Int = getColumnIndexOrThrow(_cursor, "deadline")
          val _columnIndexOfJarTheme: Int = getColumnIndexOrThrow(_cursor, "jarTheme")
          val _columnIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
          val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_cursor, "pinned")
          val _columnIndexOfShared: Int = getColumnIndexOrThrow(_cursor, "shared")
          val _columnIndexOfHash: Int = getColumnIndexOrThrow(_cursor, "hash")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfJarType: Int = getColumnIndexOrThrow(_cursor, "jarType")
          val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: Jar?
          if (_cursor.moveToFirst()) {
            _result = Jar(
              name = _cursor.getString(_columnIndexOfName),
              amountAllocated = _cursor.getDouble(_columnIndexOfAmountAllocated),
              goalAmount = _cursor.getDouble(_columnIndexOfGoalAmount),
              deadline = if (_cursor.isNull(_columnIndexOfDeadline)) null else {
                    // Inverse of toEpochDay: a stored 10 becomes the date ten days after epoch day
                    // 0.
                    val _tmp: Long = _cursor.getLong(_columnIndexOfDeadline)
                    LocalDate.ofEpochDay(_tmp)
                  },
              jarTheme = run {
                      val _tmp: String = _cursor.getString(_columnIndexOfJarTheme)
                      // Rebuilds the theme object from the text written by the insert adapter or
                      // by updateTheme.
                      Persistence.decodeQuad(_tmp)
                  },
              note = _cursor.getString(_columnIndexOfNote),
              pinned = _cursor.getLong(_columnIndexOfPinned) != 0L,
              shared = _cursor.getLong(_columnIndexOfShared) != 0L,
              hash = _cursor.getString(_columnIndexOfHash),
              isArchived = _cursor.getLong(_columnIndexOfIsArchived) != 0L,
              jarType = run {
                      // The column is NOT NULL. Text that is not a known type name throws
                      // IllegalArgumentException.
                      val _tmp_1: String = _cursor.getString(_columnIndexOfJarType)
                      _tmp_1.stringToJarType()
                      },
              group = _cursor.getString(_columnIndexOfGroup),
              id = _cursor.getString(_columnIndexOfId)
            )
          } else {
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed before the query goes back to the pool, on both success and
          // failure.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the archived jars and emits again after each change to the Jar table. No matching rows
   * yields an empty list, not a missing emission.
   */
  public override fun observeArchivedJars(): Flow<List<Jar>> {
    val _sql: String = "SELECT * FROM Jar WHERE isArchived = 1"
    // The query takes no arguments, so it has zero bind slots. Every re-run of call reuses this
    // same statement.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Listing Jar as the observed table is what triggers the re-queries, so writes to other tables
    // do not.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Jar"), object : Callable<List<Jar>> {
      public override fun call(): List<Jar> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfAmountAllocated: Int = getColumnIndexOrThrow(_cursor, "amountAllocated")
          val _columnIndexOfGoalAmount: Int = getColumnIndexOrThrow(_cursor, "goalAmount")
          val _columnIndexOfDeadline: Int = getColumnIndexOrThrow(_cursor, "deadline")
          val _columnIndexOfJarTheme: Int = getColumnIndexOrThrow(_cursor, "jarTheme")
          val _columnIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
          val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_cursor, "pinned")
          val _columnIndexOfShared: Int = getColumnIndexOrThrow(_cursor, "shared")
          val _columnIndexOfHash: Int = getColumnIndexOrThrow(_cursor, "hash")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfJarType: Int = getColumnIndexOrThrow(_cursor, "jarType")
          val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          // A fresh list is built per run, so each emission is an independent snapshot.
          val _result: MutableList<Jar> = mutableListOf()
          // The cursor starts before the first row, so the loop visits each row once and ends at
          // once on an empty result.
          while (_cursor.moveToNext()) {
            val _item: Jar
            _item = Jar(
              name = _cursor.getString(_columnIndexOfName),
              amountAllocated = _cursor.getDouble(_columnIndexOfAmountAllocated),
              goalAmount = _cursor.getDouble(_columnIndexOfGoalAmount),
              deadline = if (_cursor.isNull(_columnIndexOfDeadline)) null else {
                    val _tmp: Long = _cursor.getLong(_columnIndexOfDeadline)
                    LocalDate.ofEpochDay(_tmp)
                  },
              jarTheme = run {
                      val _tmp: String = _cursor.getString(_columnIndexOfJarTheme)
                      Persistence.decodeQuad(_tmp)
                  },
              note = _cursor.getString(_columnIndexOfNote),
              pinned = _cursor.getLong(_columnIndexOfPinned) != 0L,
              shared = _cursor.getLong(_columnIndexOfShared) != 0L,
              hash = _cursor.getString(_columnIndexOfHash),
              isArchived = _cursor.getLong(_columnIndexOfIsArchived) != 0L,
              jarType = run {
                      val _tmp_1: String = _cursor.getString(_columnIndexOfJarType)
                      _tmp_1.stringToJarType()
                      },
              group = _cursor.getString(_columnIndexOfGroup),
              id = _cursor.getString(_columnIndexOfId)
            )
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The flow may run the query many times, so the pooled statement cannot be released after
      // one run. It is released only when this callable is garbage collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Sets the archived flag. After the flows re-query, the jar drops out of observeActiveJars and
   * appears in observeArchivedJars.
   */
  public override suspend fun archiveJar(id: String?): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __archiveQuery.acquire()
      if (id == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __archiveQuery.release(_stmt)
      }
    }
  })

  /**
   * Resets shared to 0 on every row in one statement, with nothing bound.
   */
  public override suspend fun unshareAll(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __resetSharedQuery.acquire()
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __resetSharedQuery.release(_stmt)
      }
    }
  })

  /**
   * Reverse of archiveJar: sets isArchived back to 0 for the id.
   */
  public override suspend fun unarchiveJar(id: String?): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __unarchiveQuery.acquire()
      if (id == null) {
        _stmt.bindNull(1)
      } else {
        _stmt.bindString(1, id)
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
        __unarchiveQuery.release(_stmt)
      }
    }
  })

  /**
   * Uses the same mapping as observeArchivedJars but filters on isArchived=0. A row holding any
   * value other than 0 or 1 there appears in neither flow.
   */
  public override fun observeActiveJars(): Flow<List<Jar>> {
    val _sql: String = "SELECT * FROM Jar WHERE isArchived=0"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Jar"), object : Callable<List<Jar>> {
      public override fun call(): List<Jar> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _columnIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfAmountAllocated: Int = getColumnIndexOrThrow(_cursor, "amountAllocated")
          val _columnIndexOfGoalAmount: Int = getColumnIndexOrThrow(_cursor, "goalAmount")
          val _columnIndexOfDeadline: Int = getColumnIndexOrThrow(_cursor, "deadline")
          val _columnIndexOfJarTheme: Int = getColumnIndexOrThrow(_cursor, "jarTheme")
          val _columnIndexOfNote: Int = getColumnIndexOrThrow(_cursor, "note")
          val _columnIndexOfPinned: Int = getColumnIndexOrThrow(_cursor, "pinned")
          val _columnIndexOfShared: Int = getColumnIndexOrThrow(_cursor, "shared")
          val _columnIndexOfHash: Int = getColumnIndexOrThrow(_cursor, "hash")
          val _columnIndexOfIsArchived: Int = getColumnIndexOrThrow(_cursor, "isArchived")
          val _columnIndexOfJarType: Int = getColumnIndexOrThrow(_cursor, "jarType")
          val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_cursor, "group")
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _result: MutableList<Jar> = mutableListOf()
          while (_cursor.moveToNext()) {
            val _item: Jar
            _item = Jar(
              name = _cursor.getString(_columnIndexOfName),
              amountAllocated = _cursor.getDouble(_columnIndexOfAmountAllocated),
              goalAmount = _cursor.getDouble(_columnIndexOfGoalAmount),
              deadline = if (_cursor.isNull(_columnIndexOfDeadline)) null else {
                    val _tmp: Long = _cursor.getLong(_columnIndexOfDeadline)
                    LocalDate.ofEpochDay(_tmp)
                  },
              jarTheme = run {
                      val _tmp: String = _cursor.getString(_columnIndexOfJarTheme)
                      Persistence.decodeQuad(_tmp)
                  },
              note = _cursor.getString(_columnIndexOfNote),
              pinned = _cursor.getLong(_columnIndexOfPinned) != 0L,
              shared = _cursor.getLong(_columnIndexOfShared) != 0L,
              hash = _cursor.getString(_columnIndexOfHash),
              isArchived = _cursor.getLong(_columnIndexOfIsArchived) != 0L,
              jarType = run {
                      val _tmp_1: String = _cursor.getString(_columnIndexOfJarType)
                      _tmp_1.stringToJarType()
                      },
              group = _cursor.getString(_columnIndexOfGroup),
              id = _cursor.getString(_columnIndexOfId)
            )
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Defers the release for the same reason as the archived flow.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The when has no else branch, so adding a JarType constant stops compilation here until that
   * constant gets a name.
   */
  private fun JarType.jarTypeToString(): String {
    val _result: String = when (this) {
      JarType.SAVINGS -> "SAVINGS"
      JarType.DEBT -> "DEBT"
    }
    return _result
  }

  /**
   * The match is exact and case-sensitive, so savings in lower case is rejected like any other
   * unknown text.
   */
  private fun String.stringToJarType(): JarType {
    val _result: JarType = when (this) {
      "SAVINGS" -> JarType.SAVINGS
      "DEBT" -> JarType.DEBT
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + this)
    }
    return _result
  }
}
