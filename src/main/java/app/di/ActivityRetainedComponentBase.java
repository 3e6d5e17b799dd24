package app.di;

import generated.GeneratedComponentMarker;

import retained.RetainedComponent;

/**
 * Joins the retained component interfaces in one base type.
 */
public abstract class ActivityRetainedComponentBase implements RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponentMarker {}
