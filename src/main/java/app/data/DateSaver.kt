/*
 * Saves a nullable date state as its epoch day count, writing 0L when the date is null.
 */
package app.data

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope
import java.time.LocalDate

object DateSaver : Function2<SaverScope, MutableState<LocalDate?>, Any> {
    override fun invoke(p1: SaverScope, state: MutableState<LocalDate?>): Any {
        return state.value?.toEpochDay() ?: 0L;
    }
}
