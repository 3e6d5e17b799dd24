/*
 * Binds two strings into dao.__preparedStmtOfUpdateGroup, firstValue at index 1 and secondValue at
 * index 2, runs it, and returns Unit.
 */
package app.data.local;

import java.util.concurrent.Callable;

import a5.f_2;

import kotlin.Unit;

import app.db.t_2;
import app.db.x_2;

public final class UpdateGroupTask implements Callable {

    public final JarDaoImpl dao;
    public final String firstValue;
    public final String secondValue;

    public UpdateGroupTask(final JarDaoImpl dao, final String firstValue, final String secondValue) {
        this.dao = dao;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object call() {
        x_2 _stmt = dao.__preparedStmtOfUpdateGroup;
        f_2 _arg = _stmt.a();
        int _argIndex = 1;
        // Neither value is required: a null firstValue or secondValue is bound through p0 instead
        // of t.
        if (firstValue == null) {
            _arg.p0(_argIndex);
        } else {
            _arg.t(_argIndex, firstValue);
        }
        _argIndex = 2;
        if (secondValue == null) {
            _arg.p0(_argIndex);
        } else {
            _arg.t(_argIndex, secondValue);
        }
        t_2 _db = dao.__db;
        // _db.p() follows v() only when it returns normally. The finally block always runs _db.k()
        // first and then gives _arg back through _stmt.d.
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
