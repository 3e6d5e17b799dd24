package tmp
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import org.junit.Test
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
@RunWith(RobolectricTestRunner::class)
class SmokeTest {
  @Test fun starts() { val app = ApplicationProvider.getApplicationContext<Application>(); assertEquals("JamJars", app.getString(com.drateren.jamjars.R.string.app_name)) }
}
