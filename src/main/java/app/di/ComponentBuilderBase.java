/*
 * Abstract type with no members of its own that gathers activity, widget-activity and view model
 * factory entry points; ViewModelComponentBuilder extends it.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import injectors.ActivityInjector;

import ui.WidgetActivityInjector;

import viewmodel.FactorySupport;
import viewmodel.ViewModelEntryPoint;

public abstract class ComponentBuilderBase implements ActivityInjector, WidgetActivityInjector,
        FactorySupport.FactoryEntryPoint, ViewModelEntryPoint, GeneratedComponent {}
