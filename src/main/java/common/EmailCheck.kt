package common

import android.util.Patterns

/** Whether the text is an e-mail address (the same check as app.common.AppHelpers.isValidEmail). */
fun isValidEmail(email: String?): Boolean = !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
