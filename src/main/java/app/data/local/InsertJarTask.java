/*
 * Inserts one Jar through dao.__insertAdapterOfJar and returns Unit; _db.c() runs first, _db.p()
 * only if f(jar) returns normally, and _db.k() always.
 */
package app.data.local;

import app.models.Jar;

import java.util.concurrent.Callable;

import kotlin.Unit;

import app.db.t_2;

public final class InsertJarTask implements Callable {

    public final JarDaoImpl dao;
    public final Jar jar;

    public InsertJarTask(final JarDaoImpl dao, final Jar jar) {
        this.dao = dao;
        this.jar = jar;
    }

    @Override
    public final Object call() {
        t_2 _db = dao.__db;
        _db.c();
        try {
            dao.__insertAdapterOfJar.f(jar);
            _db.p();
            return Unit.INSTANCE;
        } finally {
            _db.k();
        }
    }
}
