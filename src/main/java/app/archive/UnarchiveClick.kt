package app.archive

import app.models.Jar
import com.drateren.jamjars.presentation.archive.ArchiveViewModel

/** Unarchive callback for one archived jar card. */
class UnarchiveClick(
    private val viewModel: ArchiveViewModel,
    private val jar: Jar,
) : () -> Unit {
    /**
     * Unarchives the jar this callback was built with.
     */
    override fun invoke() {
        viewModel.unarchiveJar(jar)
    }
}
