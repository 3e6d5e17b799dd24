package com.drateren.jamjars.presentation.overview

import app.models.AmountUpdate
import app.models.DeadlineUpdate
import app.models.GoalUpdate
import app.models.JarAction
import app.models.NameUpdate
import app.models.NoteUpdate
import repository.JarRepository
import java.time.LocalDate
import kotlinx.coroutines.flow.FlowCollector

class OverviewViewModel(
    private val jarRepository: JarRepository, private val webSocketService: WebSocketService
){

    private class ItemCollector(
        private val jarRepository: JarRepository
    ) : FlowCollector<JarAction> {
        /**
         * Every received action is appended to the repository, one per emission.
         */
        override suspend fun emit(value: JarAction) {
            jarRepository.addAction(value)
        }
    }


    private suspend fun collectMessages() {
        // collect suspends until the message flow completes, so each collect* method needs its own
        // coroutine to run alongside the others.
        webSocketService.messages().collect(ItemCollector(jarRepository))
    }
    private suspend fun collectNameUpdates() {
        webSocketService.nameUpdates().collect(object : FlowCollector<NameUpdate> {
            override suspend fun emit(value: NameUpdate) {
                jarRepository.updateName(value.newName, value.id)
                jarRepository.updateHash(value.newHash, value.id)
            }
        })
    }

    private suspend fun collectAmountUpdates() {
        webSocketService.amountUpdates().collect(object : FlowCollector<AmountUpdate> {
            // In every handler the hash is written after the field it accompanies. The next update
            // from the same flow waits until this emit returns.
            override suspend fun emit(value: AmountUpdate) {
                jarRepository.updateAmount(value.newAmount, value.id)
                jarRepository.addAction(value.action)
                jarRepository.updateHash(value.newHash, value.id)
            }
        })
    }

    private suspend fun collectGoalUpdates() {
        webSocketService.goalUpdates().collect(object : FlowCollector<GoalUpdate> {
            override suspend fun emit(value: GoalUpdate) {
                jarRepository.updateGoal(value.newGoal, value.id)
                jarRepository.updateHash(value.newHash, value.id)
            }
        })
    }

    private suspend fun collectDeadlineUpdates() {
        webSocketService.deadlineUpdates().collect(object : FlowCollector<DeadlineUpdate> {
            override suspend fun emit(value: DeadlineUpdate) {
                // A null deadline is passed through as null. Otherwise the value counts days from
                // 1970-01-01 and is widened to Long for LocalDate.ofEpochDay.
                jarRepository.updateDeadline(value.newDeadline?.let {
                    LocalDate.ofEpochDay(
                        it.toLong()
                    )
                }, value.id)
                jarRepository.updateHash(value.newHash, value.id)
            }
        })
    }

    private suspend fun collectNoteUpdates() {
        webSocketService.noteUpdates().collect(object : FlowCollector<NoteUpdate> {
            override suspend fun emit(value: NoteUpdate) {
                jarRepository.updateNote(value.newNote, value.id)
                jarRepository.updateHash(value.newHash, value.id)
            }
        })
    }

}
