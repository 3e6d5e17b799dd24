/*
 * Gathers ActivityRetainedComponent with the params and retained-lifecycle entry points;
 * ComponentManager extends it and supplies their methods.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ActivityRetainedComponent;

public abstract class ActivityRetainedComponentBase implements ActivityRetainedComponent,
        ComponentParamsEntryPoint,
        RetainedLifecycleEntryPoint, GeneratedComponent {}
