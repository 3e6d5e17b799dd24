/*
 * Holds the app component and the retained ComponentManager together as a ViewModelScopeComponent;
 * ViewModelComponentBuilder creates a new one on each request.
 */
package app.di;

import scope.ViewModelScopeComponent;

public final class ComponentImpl implements ViewModelScopeComponent {

  public final ComponentManager retainedComponent;

  public final AppComponent singletonComponent;
  public ComponentImpl(AppComponent singletonComponent,
      ComponentManager retainedComponent) {
    this.singletonComponent = singletonComponent;
    this.retainedComponent = retainedComponent;
  }
}
