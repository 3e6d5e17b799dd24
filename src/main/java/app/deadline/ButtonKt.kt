/*
 * Draws a full-width, rounded, outlined row showing one label that runs onClick when tapped
 * anywhere inside it.
 */
package app.deadline

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TextButton(text: String, onClick: () -> Unit) {
    // clip comes before clickable so the touch ripple stays inside the rounded corners, and the
    // border uses the same 20 dp shape so the outline and the clip line up.
    Box(
        modifier = Modifier
            .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .border(1.dp, MaterialTheme.colorScheme.secondary.copy(alpha = 0.5f), RoundedCornerShape(20.dp))
            .clickable { onClick() }
    ) {
        // With only the label inside, SpaceBetween leaves it at the start edge; the 16 dp inner
        // padding sets how tall the tap area is.
        Row(
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // The label uses the secondary colour at full opacity, while the border uses that
            // colour at 50% alpha.
            Text(
                text = text,
                color = MaterialTheme.colorScheme.secondary,
                fontSize = 16.sp
            )
        }
    }
}
