/*
 * Checks a new jar against a fixed sequence of rules and saves it only if every rule passes. The
 * first failing rule returns JarParamsError.Error with a localized message from the app's string
 * resources, and nothing is inserted. On success the jar goes to the repository and
 * JarParamsError.None is returned.
 */
package app.usecases

import android.app.Application
import app.models.Jar
import app.models.JarParamsError
import app.models.JarType
import com.drateren.jamjars.R
import java.time.LocalDate
import domain.repository.JarRepository

class AddJar(
    private val repository: JarRepository,
    private val app: Application,
) {
    suspend operator fun invoke(jar: Jar): JarParamsError {
        if (jar.name.isBlank())
            return JarParamsError.Error(app.getString(R.string.blank_name_error))
        if (jar.name.length > 25)
            return JarParamsError.Error(app.getString(R.string.long_name_error))
        // NaN or infinite allocations are rejected here; the message depends on the jar type, and
        // the when must cover every JarType.
        if (jar.amountAllocated.isNaN() || jar.amountAllocated.isInfinite())
            return JarParamsError.Error(
                app.getString(
                    when (jar.jarType) {
                        JarType.SAVINGS -> R.string.invalid_allocated_savings
                        JarType.DEBT -> R.string.invalid_allocated_debt
                    }
                )
            )
        if (jar.jarType == JarType.DEBT && jar.goalAmount <= 0.0)
            return JarParamsError.Error(
                app.getString(R.string.no_owed_debt),
            )
        // Savings jars with a zero goal pass; NaN fails through isFinite.
        if (jar.goalAmount < 0.0 || !jar.goalAmount.isFinite())
            return JarParamsError.Error(
                app.getString(R.string.negative_goal),
            )
        if (jar.jarType == JarType.DEBT && jar.amountAllocated > jar.goalAmount)
            return JarParamsError.Error(
                app.getString(R.string.paid_more_than_owed),
            )
        // A deadline of today passes, and a null deadline skips this check.
        if (jar.deadline?.isBefore(LocalDate.now()) == true)
            return JarParamsError.Error(
                app.getString(R.string.invalid_deadline),
            )
        repository.insertJar(jar)
        return JarParamsError.None
    }
}
