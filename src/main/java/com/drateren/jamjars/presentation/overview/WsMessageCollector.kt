/*
 * Applies each socket type update to a stored jar, setting its new type first and then its hash.
 */
package com.drateren.jamjars.presentation.overview

import app.models.JarType
import app.models.TypeUpdate
import kotlinx.coroutines.flow.FlowCollector

class WsMessageCollector(
    private val viewModel: OverviewViewModel
) : FlowCollector<TypeUpdate> {
    override suspend fun emit(msg: TypeUpdate) {
        // valueOf throws for a name that is not a JarType constant, which ends collection before
        // the hash is written.
        viewModel.jarRepo.updateJarType(JarType.valueOf(msg.newType), msg.jarId)
        viewModel.jarRepo.updateHash(msg.newHash, msg.jarId)
    }
}
