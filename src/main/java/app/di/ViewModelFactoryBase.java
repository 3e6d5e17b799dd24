package app.di;

import dagger.hilt.internal.GeneratedComponent;

import viewmodel.ProviderMaps;

/**
 * Base of the view model factory; exposes the view model providers keyed by class name.
 */
public abstract class ViewModelFactoryBase implements ProviderMaps.ProviderMapEntryPoint, GeneratedComponent {}
