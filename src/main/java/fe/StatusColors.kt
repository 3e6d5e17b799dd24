package fe

import androidx.compose.ui.graphics.Color

/** The subscription status on the premium screen, and its links. */
val ActiveStatusColor = Color(0xFF3FA66B)
val InactiveStatusColor = Color(0xFFD84B4B)
val LinkColor = Color(0xFF4A8FE0)
