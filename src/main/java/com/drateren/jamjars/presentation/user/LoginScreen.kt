/*
 * Shows a login form with email and password fields plus Login and Forgot password buttons, and
 * reacts to login outcomes from UserViewModel. A LaunchedEffect collects the view model's
 * loginState while the screen is in composition, shows a toast for each result and navigates on
 * success. The field text lives in saveable state created here and handed to the change handlers
 * and click actions as state holders. The top bar comes from ScreenScaffold.
 */
package com.drateren.jamjars.presentation.user

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import app.auth.ui.LoginComposables
import common.hiltViewModel
import components.ActionButton
import components.InputTextField
import components.PasswordField
import navigation.navigateAfterLogin
import kotlinx.coroutines.flow.collectLatest

@Composable
fun LoginScreen(
    navController: NavHostController,
    model: UserViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    // The key is a constant, so recomposition never restarts this effect; it starts once on
    // entering composition and is cancelled when the screen leaves it.
    LaunchedEffect(key1 = true) {
        // loginState has no replay, so a result emitted before this collector starts, or after the
        // screen leaves, is never shown here.
        model.loginState.collectLatest { result ->
            when (result) {
                is UserViewModel.LoginResult.LoginError -> {
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                }
                is UserViewModel.LoginResult.LoginSuccess -> {
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    // Only a success navigates, and only after its toast; an error leaves the user
                    // on this screen with the typed text kept.
                    navigateAfterLogin(navController)
                }

            }
        }
    }
    // Both fields start empty and survive configuration changes because the text is saved, not
    // just remembered.
    val emailState = rememberSaveable { mutableStateOf("") }
    val passwordState = rememberSaveable { mutableStateOf("") }

    Scaffold(
        topBar = {
            ScreenScaffold(navController,)
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(it)
                    .fillMaxSize()
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                InputTextField(
                    value = emailState.value,
                    onValueChange = EmailChangeHandler(emailState)
                )
                PasswordField(
                    value = passwordState.value,
                    onValueChange = PasswordChangeHandler(passwordState)
                )
                ActionButton(
                    text = "Login",
                    onClick = LoginClickAction(model, emailState, passwordState)
                )
                ActionButton(
                    text = "Forgot password",
                    onClick = ForgotPasswordClickAction(model, emailState)
                )
            }
        }
    )
}

/**
 * The opt-in is required because TopAppBar is experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenScaffold(screenController: NavHostController) {
    // The bar uses the theme's primary color, and its back icon runs the action built from the
    // passed controller.
    TopAppBar(
        navigationIcon = {
            IconButton(onClick = ResetAction(screenController)) {
                LoginComposables.backButton()
            }
        },
        title = {
            LoginComposables.loginScreen()
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.primary)
    )
}
