/*
 * Turns a chosen Sort into an order event sent to the overview view model.
 */
package com.drateren.jamjars.presentation.overview

import app.models.Sort

class FolderOrderChangeHandler(
    val viewModel: OverviewViewModel
) : Function1<Sort, Unit> {
    override fun invoke(it: Sort) = viewModel.onEvent(OverviewEvent.OrderEvent(it))

}
