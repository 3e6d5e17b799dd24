/*
 * Binds amount and hash into dao.__preparedStmtOfUpdateAmount, runs it, and returns Unit.
 */
package app.data.local;

import java.util.concurrent.Callable;

import a5.f_2;

import kotlin.Unit;

import app.db.t_2;
import app.db.x_2;

public final class UpdateAmountTask implements Callable {

    public final JarDaoImpl dao;
    public final double amount;
    public final String hash;

    public UpdateAmountTask(final JarDaoImpl dao, final double amount, final String hash) {
        this.dao = dao;
        this.amount = amount;
        this.hash = hash;
    }

    @Override
    public final Object call() {
        x_2 _stmt = dao.__preparedStmtOfUpdateAmount;
        f_2 _arg = _stmt.a();
        int _argIndex = 1;
        // Index 1 gets amount as a double; index 2 gets hash, or p0 when hash is null.
        _arg.l0(amount, _argIndex);
        _argIndex = 2;
        if (hash == null) {
            _arg.p0(_argIndex);
        } else {
            _arg.t(_argIndex, hash);
        }
        t_2 _db = dao.__db;
        // Binding happens before _db.c() and outside the try. From v() on, _db.k() and then
        // _stmt.d(_arg) always run, passing back the _arg taken from _stmt.a().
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
