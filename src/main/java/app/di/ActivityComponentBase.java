/*
 * Abstract type with no members that only gathers four interfaces, including AppInjector and
 * WidgetEntryPoint, for a generated component.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import ui.WidgetEntryPoint;

public abstract class ActivityComponentBase implements AppInjector, WidgetEntryPoint,
        ActivityComponentEntryPoint, GeneratedComponent {}
