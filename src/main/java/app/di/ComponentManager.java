package app.di;

import inject.InstanceProvider;

import lifecycle.RetainedLifecycle;

import providers.ProviderWrapper;

import viewmodel.RetainedLifecycleImpl;

/**
 * Retained component that hands out its lifecycle and passes itself on in componentParams.
 */
public final class ComponentManager extends ActivityRetainedComponentBase {

  public final ComponentManager self = this;

  public final AppComponent appComponent;

  public InstanceProvider<RetainedLifecycle> componentProvider;

  public ComponentManager(AppComponent appComponent) {
    this.appComponent = appComponent;
    this.componentProvider = ProviderWrapper.wrap(new ComponentFactory<>());
  }

  @Override
  public RetainedLifecycle getRetainedLifecycle() {
    // ComponentFactory builds a new RetainedLifecycleImpl on every get(); any reuse depends on the
    // wrapper.
    return componentProvider.get();
  }

  public static final class ComponentFactory<T> implements InstanceProvider<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The cast assumes T is RetainedLifecycle, as componentProvider declares.
      return (T) new RetainedLifecycleImpl();
    }
  }

  @Override
  public ComponentParams componentParams() {
    return new ComponentParams(appComponent, self);
  }
}
