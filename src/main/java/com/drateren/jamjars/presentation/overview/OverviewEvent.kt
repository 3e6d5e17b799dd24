/*
 * A closed set of events for the overview screen, so a when over OverviewEvent can cover every
 * case without an else branch.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar
import app.models.JarAction
import app.models.Sort

sealed class OverviewEvent {
    data class DeleteJarEvent(val jar: Jar) : OverviewEvent()
    data class ClickedJarEvent(val jar: Jar) : OverviewEvent()
    data class LongClickEvent(val jar: Jar) : OverviewEvent()
    data class TogglePinnedEvent(val jar: Jar) : OverviewEvent()
    data class OrderEvent(val folderOrder: Sort) : OverviewEvent()
    /**
     * hasPremium travels inside the event, so its handler gets the jar, the action and the premium
     * flag together.
     */
    data class QuickEditEvent(val jar: Jar, val action: JarAction, val hasPremium: Boolean) :
        OverviewEvent()

    data class AddEditJarEvent(val jar: Jar, val hasPremium: Boolean) : OverviewEvent()
    /**
     * eventName is an arbitrary string and is not checked here.
     */
    data class ActionEvent(val action: JarAction, val eventName: String) : OverviewEvent()
    object NewJarEvent : OverviewEvent()
    object EmptyEventSecond : OverviewEvent()
}
