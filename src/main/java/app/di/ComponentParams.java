/*
 * Immutable pair of the app component and the retained ComponentManager, created by
 * ComponentManager.componentParams.
 */
package app.di;

public final class ComponentParams {
  public final AppComponent singleton;
  public final ComponentManager retained;

  public ComponentParams(AppComponent singleton, ComponentManager retained) {
    this.singleton = singleton;
    this.retained = retained;
  }
}
