/*
 * Reads at most one Jar from the cursor that a_2.r opens for the query, and returns null when
 * there are no rows. Each column is read at the index j_2.k0 gives for its name, converted to the
 * matching Jar field type, and passed in order to the Jar constructor. Nullable text columns are
 * checked with isNull first. The number and boolean columns are read directly.
 */
package app.data.local;

import android.database.Cursor;

import java.util.concurrent.Callable;

import ah.j_2;

import app.data.converters.TypeConvertersKt;
import app.models.Jar;
import app.models.JarType;

import fe.JarTheme;

import j9.a_2;

import app.db.v_2;

public final class QueryFirstJarTask implements Callable {

    public final JarDaoImpl dao;
    public final v_2 query;

    public QueryFirstJarTask(final JarDaoImpl dao, final v_2 query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        Cursor _result = a_2.r(dao.__db, query);
        try {
            // Each index is fetched once, by column name, before any row is read, and is reused by
            // the getters below.
            int _cursorIndexOfName = j_2.k0(_result, "name");
            int _cursorIndexOfAmountAllocated = j_2.k0(_result, "amountAllocated");
            int _cursorIndexOfGoalAmount = j_2.k0(_result, "goalAmount");
            int _cursorIndexOfDeadline = j_2.k0(_result, "deadline");
            int _cursorIndexOfJarTheme = j_2.k0(_result, "jarTheme");
            int _cursorIndexOfNote = j_2.k0(_result, "note");
            int _cursorIndexOfPinned = j_2.k0(_result, "pinned");
            int _cursorIndexOfShared = j_2.k0(_result, "shared");
            int _cursorIndexOfHash = j_2.k0(_result, "hash");
            int _cursorIndexOfIsArchived = j_2.k0(_result, "isArchived");
            int _cursorIndexOfJarType = j_2.k0(_result, "jarType");
            int _cursorIndexOfGroup = j_2.k0(_result, "group");
            int _cursorIndexOfId = j_2.k0(_result, "id");
            final Jar _result_1;
            // Only the first row is read and any later rows are ignored; an empty result returns
            // null rather than throwing.
            if (_result.moveToFirst()) {
                final String _tmpName;
                if (_result.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _result.getString(_cursorIndexOfName);
                }
                final double _tmpAmountAllocated;
                // Both amounts are read with getDouble and no null check, unlike the nullable text
                // columns.
                _tmpAmountAllocated = _result.getDouble(_cursorIndexOfAmountAllocated);
                final double _tmpGoalAmount;
                _tmpGoalAmount = _result.getDouble(_cursorIndexOfGoalAmount);
                final j$.time.LocalDate _tmpDeadline;
                final Long _tmp;
                // A NULL deadline stays a null Long rather than 0, so toLocalDate receives null
                // for a missing value.
                if (_result.isNull(_cursorIndexOfDeadline)) {
                    _tmp = null;
                } else {
                    _tmp = _result.getLong(_cursorIndexOfDeadline);
                }
                _tmpDeadline = TypeConvertersKt.toLocalDate(_tmp);
                final JarTheme _tmpJarTheme;
                final String _tmp_1;
                if (_result.isNull(_cursorIndexOfJarTheme)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _result.getString(_cursorIndexOfJarTheme);
                }
                // The theme text, or null, goes through decodeQuad to become the JarTheme.
                _tmpJarTheme = TypeConvertersKt.decodeQuad(_tmp_1);
                final String _tmpNote;
                if (_result.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _result.getString(_cursorIndexOfNote);
                }
                final boolean _tmpPinned;
                final int _tmp_2;
                _tmp_2 = _result.getInt(_cursorIndexOfPinned);
                // Flags are stored as integers and any nonzero value counts as true: 1 or 2 give
                // true, and only 0 gives false.
                _tmpPinned = _tmp_2 != 0;
                final boolean _tmpShared;
                final int _tmp_3;
                _tmp_3 = _result.getInt(_cursorIndexOfShared);
                _tmpShared = _tmp_3 != 0;
                final String _tmpHash;
                if (_result.isNull(_cursorIndexOfHash)) {
                    _tmpHash = null;
                } else {
                    _tmpHash = _result.getString(_cursorIndexOfHash);
                }
                final boolean _tmpIsArchived;
                final int _tmp_4;
                _tmp_4 = _result.getInt(_cursorIndexOfIsArchived);
                _tmpIsArchived = _tmp_4 != 0;
                final JarType _tmpJarType;
                final String _tmp_5;
                // jarType is read with no isNull check and then mapped to the enum by
                // __JarType_stringToEnum on the DAO.
                _tmp_5 = _result.getString(_cursorIndexOfJarType);
                _tmpJarType = JarDaoImpl.__JarType_stringToEnum(dao, _tmp_5);
                final String _tmpGroup;
                if (_result.isNull(_cursorIndexOfGroup)) {
                    _tmpGroup = null;
                } else {
                    _tmpGroup = _result.getString(_cursorIndexOfGroup);
                }
                final String _tmpId;
                if (_result.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _result.getString(_cursorIndexOfId);
                }
                // Arguments are positional and must follow the constructor's order: name,
                // amountAllocated, goalAmount, deadline, theme, note, pinned, shared, hash,
                // isArchived, jarType, group, id.
                _result_1 = new Jar(_tmpName,_tmpAmountAllocated,_tmpGoalAmount,_tmpDeadline,_tmpJarTheme,_tmpNote,_tmpPinned,_tmpShared,_tmpHash,_tmpIsArchived,_tmpJarType,_tmpGroup,_tmpId);
            } else {
                _result_1 = null;
            }
            return _result_1;
        } finally {
            // The cursor is closed before query.h() runs. Both run after every call: on success,
            // on an empty result, and when a read throws.
            _result.close();
            query.h();
        }
    }
}
