/*
 * Builds view model configuration for one pair of app component and ComponentManager.
 * buildComponent returns a FactoryConfig combining the view model class-name set with a new
 * ComponentImpl. createViewModelComponent returns such a ComponentImpl alone, and each call
 * creates a fresh one. The two inject methods do nothing.
 */
package app.di;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import viewmodel.FactorySupport;

public final class ViewModelComponentBuilder extends ComponentBuilderBase  {

  public final ComponentManager retainedComponent;

  public final AppComponent singletonComponent;
  public ViewModelComponentBuilder(AppComponent singletonComponent,
      ComponentManager retainedComponent) {
    this.singletonComponent = singletonComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public FactorySupport.FactoryConfig buildComponent() {
    return new FactorySupport.FactoryConfig(viewModelClassNames(),    new ComponentImpl(singletonComponent, retainedComponent));
  }

  @Override
  public Set<String> viewModelClassNames() {
    // These are the same eight class names that ViewModelFactory uses as provider keys.
    List names = new ArrayList<String>(8);
    names.add("com.drateren.jamjars.presentation.archive.ArchiveViewModel");
    names.add("com.drateren.jamjars.presentation.onboarding.OnboardingViewModel");
    names.add("com.drateren.jamjars.presentation.overview.OverviewViewModel");
    names.add("com.drateren.jamjars.presentation.premium.PremiumViewModel");
    names.add("com.drateren.jamjars.presentation.settings.SettingsViewModel");
    names.add("com.drateren.jamjars.presentation.splashscreen.SplashScreenViewModel");
    names.add("com.drateren.jamjars.presentation.user.UserViewModel");
    names.add("com.drateren.jamjars.widget.WidgetConfigViewModel");

    // With eight names the default branch always runs and returns an unmodifiable HashSet; the
    // smaller cases would return the compact empty or singleton set.
    switch (names.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.<String>singleton((String) names.get(0));
      default:
        return Collections.unmodifiableSet(new HashSet<String>(names));
    }
  }

  @Override
  public void injectActivity() {}

  @Override
  public void injectWidgetActivity() {}

  @Override
  public ComponentImpl createViewModelComponent() {
    return new ComponentImpl(singletonComponent, retainedComponent);
  }
}
