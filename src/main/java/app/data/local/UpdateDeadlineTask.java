/*
 * Binds a deadline and a hash into dao.__preparedStmtOfUpdateDeadline, runs it, and returns Unit.
 */
package app.data.local;

import j$.time.LocalDate;

import java.util.concurrent.Callable;

import a5.f_2;

import kotlin.Unit;

import app.db.t_2;
import app.db.x_2;

public final class UpdateDeadlineTask implements Callable {

    public final JarDaoImpl dao;
    public final LocalDate deadline;
    public final String hash;

    public UpdateDeadlineTask(final JarDaoImpl dao, final LocalDate deadline, final String hash) {
        this.dao = dao;
        this.deadline = deadline;
        this.hash = hash;
    }

    @Override
    public final Object call() {
        x_2 _stmt = dao.__preparedStmtOfUpdateDeadline;
        f_2 _arg = _stmt.a();
        int _argIndex = 1;
        final Long _tmp;
        // The date is bound as its epoch-day count, the days since 1970-01-01: 1970-01-11 becomes
        // 10 and 1969-12-31 becomes -1. A null deadline is bound with p0.
        if (deadline != null) {
            _tmp = deadline.toEpochDay();
        } else {
            _tmp = null;
        }
        if (_tmp == null) {
            _arg.p0(_argIndex);
        } else {
            _arg.E(_tmp, _argIndex);
        }
        _argIndex = 2;
        // The hash fills index 2, or goes to p0 when it is null.
        if (hash == null) {
            _arg.p0(_argIndex);
        } else {
            _arg.t(_argIndex, hash);
        }
        t_2 _db = dao.__db;
        // _db.p() is reached only if v() returns normally, while _db.k() and then _stmt.d(_arg)
        // run even when it throws.
        _db.c();
        try {
            _arg.v();
            _db.p();
            return Unit.INSTANCE;
        } finally {
            _db.k();
            _stmt.d(_arg);
        }
    }
}
