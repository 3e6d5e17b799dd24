/*
 * Holds the immutable state of the overview screen: jars split into pinned and other maps, per-jar
 * actions and dated stats, pending actions, totals, the chosen folder sort and whether the sort
 * controls show.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Jar
import app.models.JarAction
import app.models.OrderType
import app.models.PendingAction
import app.models.Sort
import java.time.LocalDate

data class OverviewState(
    val jamJars: Map<String, Jar> = emptyMap(),
    val pinned: Map<String, Jar> = emptyMap(),
    val actions: Map<Jar, List<JarAction>> = emptyMap(),
    val pending: List<PendingAction> = emptyList(),
    val stats: Map<Jar, List<Pair<LocalDate, Double>>> = emptyMap(),
    val folderOrder: Sort = Sort.Name(OrderType.Ascending),
    val totalAmount: Double = 0.0,
    val totalGoal: Double = 0.0,
    val isSortingSectionVisible: Boolean = false,
    val lastEditedJar: Jar? = null
)
