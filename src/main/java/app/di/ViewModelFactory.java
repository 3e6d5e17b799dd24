/*
 * Each ViewModelSupplier holds the app component and an integer id. Its get switches on that id to
 * construct a new view model from the component's providers, its AppModule and the application
 * that module yields. The constructor gives ids 0 to 7 in the same order the map lists the class
 * names. A field, its id, its switch case and its map key must therefore stay aligned when a model
 * is added or removed.
 */
package app.di;

import androidx.lifecycle.ViewModel;


import com.drateren.jamjars.presentation.archive.ArchiveViewModel;
import com.drateren.jamjars.presentation.onboarding.OnboardingViewModel;
import com.drateren.jamjars.presentation.overview.OverviewViewModel;
import com.drateren.jamjars.presentation.premium.PremiumViewModel;
import com.drateren.jamjars.presentation.settings.SettingsViewModel;
import com.drateren.jamjars.presentation.splashscreen.SplashScreenViewModel;
import com.drateren.jamjars.presentation.user.UserViewModel;
import com.drateren.jamjars.widget.WidgetConfigViewModel;

import javax.inject.Provider;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.providers.ApplicationFactory;

import java.util.Objects;

/**
 * Supplies the app's view models, each one keyed by its class name.
 */
public final class ViewModelFactory extends ViewModelFactoryBase {
  public ViewModelSupplier archiveProvider;
  public ViewModelSupplier onboardingProvider;
  public ViewModelSupplier overviewProvider;
  public ViewModelSupplier premiumProvider;
  public ViewModelSupplier settingsViewModelProvider;
  public ViewModelSupplier splashProvider;
  public ViewModelSupplier userProvider;
  public ViewModelSupplier widgetConfigProvider;

  /**
   * Every supplier shares the same app component; nothing is built until a supplier's get is
   * called.
   */
  public ViewModelFactory(AppComponent singleton,ComponentManager retainedComponent) {
          this.archiveProvider = new ViewModelSupplier<>(singleton, 0);
          this.onboardingProvider = new ViewModelSupplier<>(singleton, 1);
          this.overviewProvider = new ViewModelSupplier<>(singleton, 2);
          this.premiumProvider = new ViewModelSupplier<>(singleton, 3);
          this.settingsViewModelProvider = new ViewModelSupplier<>(singleton, 4);
          this.splashProvider = new ViewModelSupplier<>(singleton, 5);
          this.userProvider = new ViewModelSupplier<>(singleton, 6);
          this.widgetConfigProvider = new ViewModelSupplier<>(singleton, 7);
  }

  @Override
  public Map<String, Provider<ViewModel>> getViewModelProviders() {
    // LinkedHashMap keeps the listed order for iteration; the map always holds eight entries here,
    // so the unmodifiable view is returned.
    Map providers = new LinkedHashMap(8);
    providers.put("com.drateren.jamjars.presentation.archive.ArchiveViewModel", archiveProvider);
    providers.put("com.drateren.jamjars.presentation.onboarding.OnboardingViewModel", onboardingProvider);
    providers.put("com.drateren.jamjars.presentation.overview.OverviewViewModel", overviewProvider);
    providers.put("com.drateren.jamjars.presentation.premium.PremiumViewModel", premiumProvider);
    providers.put("com.drateren.jamjars.presentation.settings.SettingsViewModel", settingsViewModelProvider);
    providers.put("com.drateren.jamjars.presentation.splashscreen.SplashScreenViewModel", splashProvider);
    providers.put("com.drateren.jamjars.presentation.user.UserViewModel", userProvider);
    providers.put("com.drateren.jamjars.widget.WidgetConfigViewModel", widgetConfigProvider);
    return providers.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(providers);
  }

  /**
   * get casts its result to T unchecked, so a supplier must only be used where T is the type that
   * its id builds.
   */
  public static final class ViewModelSupplier<T> implements Provider<T> {
    public final AppComponent singleton;

    public final int providerId;

    public ViewModelSupplier(AppComponent singleton, int providerId) {
      this.singleton = singleton;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      AppComponent singleton = this.singleton;


      // Every call builds a new view model; its dependencies are whatever the component's
      // providers return at that moment.
      switch (providerId) {
        // requireNonNull throws NullPointerException when the AppModule holds no context.
        case 0: return (T) new ArchiveViewModel(singleton.repositoryProvider.get(),singleton.useCasesProvider.get(),singleton.settingsRepositoryProvider.get(), Objects.requireNonNull(singleton.appModule.context));

        case 1: return (T) new OnboardingViewModel(ApplicationFactory.provideApplication(singleton.appModule),singleton.settingsRepositoryProvider.get(),singleton.onboardingRepositoryProvider.get());

        // The overview model takes the most dependencies: the application plus use cases,
        // repository, settings, account, web socket, internet and config services.
        case 2: return (T) new OverviewViewModel(ApplicationFactory.provideApplication(singleton.appModule),singleton.useCasesProvider.get(),singleton.repositoryProvider.get(),singleton.settingsRepositoryProvider.get(),singleton.accountServiceProvider.get(),singleton.webSocketServiceProvider.get(),singleton.internetServiceProvider.get(),singleton.configServiceProvider.get());

        case 3: return (T) new PremiumViewModel(ApplicationFactory.provideApplication(singleton.appModule));
        case 4: return (T) new SettingsViewModel(ApplicationFactory.provideApplication(singleton.appModule),singleton.settingsRepositoryProvider.get(),singleton.useCasesProvider.get(),singleton.repositoryProvider.get(),singleton.accountServiceProvider.get(),singleton.webSocketServiceProvider.get());
        case 5: return (T) new SplashScreenViewModel(singleton.onboardingRepositoryProvider.get(),singleton.settingsRepositoryProvider.get());

        // The user model also receives a sign-in client made by
        // AppComponent.createGoogleSignInClient from this component.
        case 6: return (T) new UserViewModel(singleton.accountServiceProvider.get(), Objects.requireNonNull(singleton.appModule.context),AppComponent.createGoogleSignInClient(singleton));


        case 7: return (T) new WidgetConfigViewModel(ApplicationFactory.provideApplication(singleton.appModule));
        // The factory's constructor only assigns ids 0 to 7; any other id throws AssertionError
        // carrying that id.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
