/*
 * Application base that builds the Dagger app component through ApplicationComponentManager when
 * it is first requested. The manager's supplier creates DaggerAppComponent with an AppModule
 * wrapping this application. onCreate runs the app injection once, guarded by created, and only
 * then calls the framework onCreate.
 */
package app.di;

import android.app.Application;

import com.drateren.jamjars.JamJarsApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.internal.GeneratedComponentManager;

import app.module.AppModule;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
  public boolean created = false;

  public final ApplicationComponentManager componentManager =
          new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerAppComponent.builder()
                              .appModule(new AppModule(BaseApplication.this))
                              .build();
            }
          });

  @Override
  public void onCreate() {
    if (!created) {
      created = true;
      // The generated component must implement AppInjector and this object must be a JamJarsApp,
      // or these casts throw ClassCastException.
      AppInjector injector = (AppInjector) generatedComponent();
      JamJarsApp app = (JamJarsApp) this;
      injector.injectApp();
    }
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }
}
