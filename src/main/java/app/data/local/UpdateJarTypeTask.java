/*
 * Binds a JarType and a group string into dao.__preparedStmtOfUpdateJarType, runs it, and returns
 * Unit.
 */
package app.data.local;

import java.util.concurrent.Callable;

import a5.f_2;

import app.models.JarType;

import kotlin.Unit;

import app.db.t_2;
import app.db.x_2;

public final class UpdateJarTypeTask implements Callable {

    public final JarDaoImpl dao;
    public final JarType jarType;
    public final String group;

    public UpdateJarTypeTask(final JarDaoImpl dao, final JarType jarType, final String group) {
        this.dao = dao;
        this.jarType = jarType;
        this.group = group;
    }

    @Override
    public final Object call() {
        x_2 _stmt = dao.__preparedStmtOfUpdateJarType;
        f_2 _arg = _stmt.a();
        int _argIndex = 1;
        if (jarType == null) {
            _arg.p0(_argIndex);
        } else {
            // The enum is bound as the string __JarType_enumToString returns for it; a null
            // jarType is bound through p0 instead.
            _arg.t(_argIndex, JarDaoImpl.__JarType_enumToString(dao, jarType));
        }
        _argIndex = 2;
        // group fills index 2, or goes through p0 when it is null.
        if (group == null) {
            _arg.p0(_argIndex);
        } else {
            _arg.t(_argIndex, group);
        }
        t_2 _db = dao.__db;
        // Binding comes before _db.c(). _db.p() runs only after v() succeeds, while _db.k() and
        // then _stmt.d(_arg) run on every path from v() on.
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
