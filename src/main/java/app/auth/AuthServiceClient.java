/*
 * Client for a bound service: the constructor passes its callbacks and the constant 16 to f_2, and
 * r() wraps the returned binder in an AuthServiceStub, reusing a local instance when there is one.
 */
package app.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import b9.i_2;

import c9.f_2;

public final class AuthServiceClient extends f_2 {
    public final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, c9.c_2 settings, v8.c_2 options,
                             b9.c_2 connCb, i_2 connFailed) {
        super(context, looper, 16, settings, connCb, connFailed);
        // With no options the extras start as an empty Bundle; otherwise they are built from
        // options.b, and v() returns this same instance.
        extras = (options == null) ? new Bundle() : new Bundle(options.b);
    }

    @Override
    public boolean o() {
        // Returns true only for a non-empty account name, no entry under v8.b_2.a in s.d, and a
        // non-empty s.b; a null account gives false.
        c9.c_2 s = this.y;
        Account acct = s.a;
        String name = acct != null ? acct.name : null;
        if (!TextUtils.isEmpty(name)) {
            c9.u_2 stateObj = (c9.u_2) s.d.get(v8.b_2.a);
            if (stateObj != null) {
                throw null;
            }
            if (!s.b.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int k() {
        return 12451000;
    }

    @Override
    public IInterface r(IBinder binder) {
        if (binder == null) return null;
        // The descriptor must match y(); queryLocalInterface gives null for a remote binder, so
        // that binder gets a new stub.
        IInterface iif = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        if (iif instanceof AuthServiceStub) return (AuthServiceStub) iif;
        return new AuthServiceStub(binder);
    }

    @Override
    public Bundle v() { return extras; }

    @Override
    public String y() { return "com.google.android.gms.auth.api.internal.IAuthService"; }

    @Override
    public String z() { return "com.google.android.gms.auth.service.START"; }
}
