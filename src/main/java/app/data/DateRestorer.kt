package app.data

import app.state.mutableValueHolder
import java.time.LocalDate

object DateRestorer : Function1<Long, Any>{
    override fun invoke(p1: Long): Any {
        // Any saved number, 0L included, comes back as a non-null date.
        return mutableValueHolder(LocalDate.ofEpochDay(p1))
    }
}
