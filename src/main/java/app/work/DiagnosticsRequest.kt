/*
 * Defines a WorkManager request that runs the library's DiagnosticsWorker, with a builder that
 * sets the overwriting input merger, so that when merged inputs share a key, the last one merged
 * wins.
 */
package app.work

import androidx.work.OverwritingInputMerger
import androidx.work.WorkRequest
import androidx.work.impl.workers.DiagnosticsWorker

class DiagnosticsRequest(builder: Builder) :
    WorkRequest(
        id = builder.id,
        workSpec = builder.workSpec,
        tags = builder.tags
    ) {

    class Builder : WorkRequest.Builder<Builder, DiagnosticsRequest>(DiagnosticsWorker::class.java) {

        init {
            workSpec.inputMergerClassName = OverwritingInputMerger::class.java.name
        }

        override fun getThis(): Builder = this

        override fun buildInternal(): DiagnosticsRequest = DiagnosticsRequest(this)
    }
}
