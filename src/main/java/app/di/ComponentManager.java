/*
 * Retained-scope component holding the app component and a RetainedLifecycleImpl. DoubleCheck
 * makes componentProvider create that lifecycle on the first getRetainedLifecycle call and return
 * the same instance afterwards. componentParams pairs the app component with this manager through
 * the self field, which always refers to this object.
 */
package app.di;

import javax.inject.Provider;

import dagger.hilt.android.lifecycle.RetainedLifecycle;

import dagger.internal.DoubleCheck;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class ComponentManager extends ActivityRetainedComponentBase {

  public final ComponentManager self = this;

  public final AppComponent appComponent;

  public Provider<RetainedLifecycle> componentProvider;

  public ComponentManager(AppComponent appComponent) {
    this.appComponent = appComponent;
    this.componentProvider = DoubleCheck.provider(new ComponentFactory<>());
  }

  @Override
  public RetainedLifecycle getRetainedLifecycle() {
    return componentProvider.get();
  }

  public static final class ComponentFactory<T> implements Provider<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }

  @Override
  public ComponentParams componentParams() {
    return new ComponentParams(appComponent, self);
  }
}
