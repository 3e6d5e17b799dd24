package app.di;

import generated.GeneratedComponentMarker;

import ui.WidgetEntryPoint;

/**
 * Joins the activity and widget entry points in one base type.
 */
public abstract class ActivityComponentBase implements AppInjector, WidgetEntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2, GeneratedComponentMarker {}
