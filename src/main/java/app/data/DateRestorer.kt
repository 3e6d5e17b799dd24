package app.data

import app.state.mutableValueHolder
import java.time.LocalDate

object DateRestorer : Function1<Long, Any>{
    override fun invoke(p1: Long): Any {
        // 0L is how DateSaver stores a null date, so it comes back as null.
        return mutableValueHolder(if (p1 == 0L) null else LocalDate.ofEpochDay(p1))
    }
}
