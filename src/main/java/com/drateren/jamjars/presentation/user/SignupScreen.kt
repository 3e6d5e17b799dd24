/*
 * Renders the sign-up form and validates it before the request is sent. Three saveable text states
 * feed the input fields. Pressing the button checks the email, then the password rules, then that
 * both passwords match, and only when all pass hands the values to SignupRequestCoroutine. Each
 * failing check launches its own emitter on the view model scope rather than showing feedback
 * directly. A single effect collects the view model's login state, showing a toast for errors and
 * successes and navigating home on success.
 */
package com.drateren.jamjars.presentation.user

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import common.hiltViewModel
import androidx.lifecycle.viewModelScope
import components.ActionButton
import components.InputTextField
import components.PasswordField
import components.RepeatPasswordField
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.NavigationUtils
import androidx.navigation.NavHostController
import common.isValidEmail
import java.util.regex.Pattern

@Composable
fun SignupScreen(navController: NavHostController, model: UserViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // The constant key starts this collector once when the screen enters composition and cancels
    // it when the screen leaves. collectLatest drops an unfinished handler when a newer result
    // arrives.
    LaunchedEffect(true) {
        model.loginState.collectLatest { result ->
            if (result is UserViewModel.LoginResult.LoginError) {
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
            } else if (result is UserViewModel.LoginResult.LoginSuccess) {
                Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                NavigationUtils.navigateHome(navController)
            }
        }
    }
    // rememberSaveable keeps the typed text across configuration changes such as rotation.
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val repeat_password = rememberSaveable { mutableStateOf("") }
    Scaffold(
        topBar = { SignupScaffold(navController) }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxWidth()
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
        ) {
            InputTextField(value = email.value) { newEmail ->
                email.value = newEmail
            }
            PasswordField(value = password.value) { newPassword ->
                password.value = newPassword
            }
            RepeatPasswordField(value = repeat_password.value) { newRepPassword ->
                repeat_password.value = newRepPassword
            }
            ActionButton(text = "Sign up") {
                val emailVal = email.value
                val passwordVal = password.value
                val repeatPasswordVal = repeat_password.value
                // The checks stop at the first failure, so each click emits at most one error. For
                // example, an invalid email hides any password problem.
                if (!isValidEmail(emailVal)) {
                    model.viewModelScope.launch { EmailErrorEmitter(model)() }
                // a valid password has at least 6 characters, a digit, a lower and an upper case letter and no whitespace
                } else if (passwordVal.isBlank() || passwordVal.length < 6 || !Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=\\S+$).{4,}$")
                        .matcher(passwordVal).matches()
                ) {
                    // This branch is reached when, for example, "Abc12" fails the length check or
                    // "abc123" lacks an upper-case letter, while "Abc123" passes. The pattern's
                    // own minimum of 4 characters is overridden by the earlier length check of 6.
                    model.viewModelScope.launch { PasswordErrorEmitter(model)() }
                } else {
                    // Matching is exact, so a trailing space in the repeat field counts as a
                    // mismatch.
                    if (passwordVal != repeatPasswordVal) {
                        model.viewModelScope.launch { PasswordMismatchEmitter(model)() }
                    } else {
                        // The launched coroutine only starts the request; its outcome arrives
                        // later through the account service callback.
                        model.viewModelScope.launch {
                            SignupRequestCoroutine(model, email = emailVal, password = passwordVal)
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SignupScaffold(screenController: NavHostController) {
    // Top bar whose back arrow returns to the previous destination through navigateUp.
    TopAppBar(
        title = {
            Text(text = "Sign up")
        },
        navigationIcon = {
            IconButton(onClick = { screenController.navigateUp() }) {
                // A null description gives the icon no label for screen readers.
                Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary),
    )
}
