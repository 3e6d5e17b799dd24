package app.di;

/**
 * Injects the application once at start; the hand-written graph has nothing to inject.
 */
public interface AppInjector {
  default void injectApp() {}
}
