/*
 * Runs the jar/action join query and turns the cursor into a map from each Jar to its actions. The
 * rows are grouped by Jar equality in insertion order. Column positions are resolved once per run
 * because both tables share a "note" column. Each row builds a Jar and, when any action column is
 * non-null, one JarAction appended to that jar's list. The Flow keeps this object and calls it on
 * every table change, so the query is released only at finalization.
 */
package app.data.local;

import android.database.Cursor;

import app.data.Persistence;
import androidx.room.RoomSQLiteQuery;
import androidx.room.AmbiguousColumnResolver;
import androidx.room.util.DBUtil;
import app.models.Jar;
import app.models.JarAction;
import app.models.JarType;
import app.models.TransactionType;
import app.theme.JarTheme;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class JarWithActionsLoader implements Callable {
    public final JarActionDaoImpl dao;
    public final RoomSQLiteQuery query;

    @Override
    public Map call() {
        // The false argument asks Room not to copy the cursor, and the null means no cancellation
        // signal is used.
        final Cursor cursorQuery = DBUtil.query(dao.database, query, false, null);
        try {
            // Both tables have a "note" column, so the indices are resolved per table.
            final int[][] columnIndices = AmbiguousColumnResolver.resolve(cursorQuery.getColumnNames(), new String[][]{
                    {"note", "name", "amountAllocated", "goalAmount", "deadline", "jarTheme", "pinned", "shared", "hash", "isArchived", "jarType", "group", "id"},
                    {"actionType", "amount", "date", "jarId", "otherJarId", "note", "username", "actionId"}});
            // Row 0 holds the jar table's positions and row 1 the JarAction table's, each in the
            // same order as the name arrays above. So indices 1 to 13 are jar columns and 14 to 21
            // are action columns.
            final int columnIndex1 = columnIndices[0][0];
            final int columnIndex2 = columnIndices[0][1];
            final int columnIndex3 = columnIndices[0][2];
            final int columnIndex4 = columnIndices[0][3];
            final int columnIndex5 = columnIndices[0][4];
            final int columnIndex6 = columnIndices[0][5];
            final int columnIndex7 = columnIndices[0][6];
            final int columnIndex8 = columnIndices[0][7];
            final int columnIndex9 = columnIndices[0][8];
            final int columnIndex10 = columnIndices[0][9];
            final int columnIndex11 = columnIndices[0][10];
            final int columnIndex12 = columnIndices[0][11];
            final int columnIndex13 = columnIndices[0][12];
            final int columnIndex14 = columnIndices[1][0];
            final int columnIndex15 = columnIndices[1][1];
            final int columnIndex16 = columnIndices[1][2];
            final int columnIndex17 = columnIndices[1][3];
            final int columnIndex18 = columnIndices[1][4];
            final int columnIndex19 = columnIndices[1][5];
            final int columnIndex20 = columnIndices[1][6];
            final int columnIndex21 = columnIndices[1][7];
            // The LinkedHashMap keeps jars in the order of their first row; with the newest-first
            // query, the jar with the latest action comes first.
            LinkedHashMap<Jar, List<JarAction>> linkedHashMap = new LinkedHashMap<>();
            while (cursorQuery.moveToNext()) {
                // The note is read first here but passed sixth to Jar, after the name and the
                // other fields, so column order and constructor order differ.
                final String string2 = cursorQuery.isNull(columnIndex1) ? null : cursorQuery.getString(columnIndex1);
                final String string3 = cursorQuery.isNull(columnIndex2) ? null : cursorQuery.getString(columnIndex2);
                final double d = cursorQuery.getDouble(columnIndex3);
                final double d2 = cursorQuery.getDouble(columnIndex4);
                final Long lValueOf = cursorQuery.isNull(columnIndex5) ? null : Long.valueOf(cursorQuery.getLong(columnIndex5));
                // The deadline is stored as a long and converted by Persistence; the null from a
                // NULL column is passed on to that conversion.
                final LocalDate deadline = Persistence.INSTANCE.toLocalDate(lValueOf);
                final JarTheme jarThemeDecodeQuad = Persistence.INSTANCE.decodeQuad(cursorQuery.isNull(columnIndex6) ? null : cursorQuery.getString(columnIndex6));
                // Booleans are stored as integers; any non-zero value reads as true.
                final boolean z = cursorQuery.getInt(columnIndex7) != 0;
                final boolean z2 = cursorQuery.getInt(columnIndex8) != 0;
                final String string4 = cursorQuery.isNull(columnIndex9) ? null : cursorQuery.getString(columnIndex9);
                final boolean z3 = cursorQuery.getInt(columnIndex10) != 0;
                final String string5 = cursorQuery.getString(columnIndex11);
                final JarType jarType_stringToEnum = string5 == null ? null : __JarType_stringToEnum(string5);
                final String string6 = cursorQuery.isNull(columnIndex12) ? null : cursorQuery.getString(columnIndex12);
                final String string7 = cursorQuery.isNull(columnIndex13) ? null : cursorQuery.getString(columnIndex13);
                // Jar arguments follow the constructor's order, not the column order: name,
                // amounts, deadline, theme, note, the flags, hash, type, group, id.
                final Jar jar = new Jar(string3, d, d2, deadline, jarThemeDecodeQuad, string2, z, z2, string4, z3, jarType_stringToEnum, string6, string7);
                // Rows group under one key only if the Jar objects built from them are equal under
                // Jar's equals and hashCode.
                List<JarAction> arrayList = linkedHashMap.get(jar);
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                    linkedHashMap.put(jar, arrayList);
                }
                // An action is built only if at least one action column is non-null; a row with
                // all of them NULL still gives the jar an entry with an empty list.
                if (!(cursorQuery.isNull(columnIndex14) && cursorQuery.isNull(columnIndex15) && cursorQuery.isNull(columnIndex16) && cursorQuery.isNull(columnIndex17) && cursorQuery.isNull(columnIndex18) && cursorQuery.isNull(columnIndex19) && cursorQuery.isNull(columnIndex20) && cursorQuery.isNull(columnIndex21))) {
                    String string8 = cursorQuery.getString(columnIndex14);
                    final TransactionType transactionType_stringToEnum = string8 == null ? null : __TransactionType_stringToEnum(string8);
                    final double d3 = cursorQuery.getDouble(columnIndex15);
                    Long lValueOf2 = cursorQuery.isNull(columnIndex16) ? null : Long.valueOf(cursorQuery.getLong(columnIndex16));
                    String string10 = cursorQuery.isNull(columnIndex18) ? null : cursorQuery.getString(columnIndex18);
                    String string11 = cursorQuery.isNull(columnIndex19) ? null : cursorQuery.getString(columnIndex19);
                    String string12 = cursorQuery.isNull(columnIndex20) ? null : cursorQuery.getString(columnIndex20);
                    // The stored epoch seconds are turned back into a UTC LocalDateTime, the
                    // inverse of the insert adapter: 65 becomes one minute five seconds past the
                    // epoch. The fourth and fifth arguments are jarId and otherJarId.
                    arrayList.add(new JarAction(transactionType_stringToEnum, d3, lValueOf2 != null ? LocalDateTime.ofEpochSecond(lValueOf2, 0, ZoneOffset.UTC) : null, cursorQuery.isNull(columnIndex17) ? null : cursorQuery.getString(columnIndex17), string10, string11, string12, cursorQuery.isNull(columnIndex21) ? null : cursorQuery.getString(columnIndex21)));
                }
            }
            return linkedHashMap;
        } finally {
            // Closing in the finally block frees the cursor even when an unknown enum string
            // throws mid-read.
            cursorQuery.close();
        }
    }

    /**
     * Only SAVINGS and DEBT are accepted; any other stored string throws IllegalArgumentException.
     */
    private static JarType __JarType_stringToEnum(String value) {
        if (value.equals("SAVINGS")) {
            return JarType.SAVINGS;
        }
        if (value.equals("DEBT")) {
            return JarType.DEBT;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
    }

    /**
     * The inverse of the DAO's enum-to-string mapping; the four names must stay in step with it.
     */
    private static TransactionType __TransactionType_stringToEnum(String value) {
        switch (value) {
            case "DEPOSIT":
                return TransactionType.DEPOSIT;
            case "WITHDRAWAL":
                return TransactionType.WITHDRAWAL;
            case "CREATED":
                return TransactionType.CREATED;
            case "TRANSFER":
                return TransactionType.TRANSFER;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
    }

    /**
     * The Flow reuses this loader and its query for every emission, so the query is returned to
     * Room's pool only when the loader is collected.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    public JarWithActionsLoader(JarActionDaoImpl jarActionDaoImpl, RoomSQLiteQuery sqlQuery) {
        this.dao = jarActionDaoImpl;
        this.query = sqlQuery;
    }
}
