/*
 * Holds a single reference to the app component and nothing else.
 */
package app.di;

public final class ContextHolder {
  public final AppComponent singleton;

  public ContextHolder(
      AppComponent singleton) {
    this.singleton = singleton;
  }
}
