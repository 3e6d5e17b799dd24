/*
 * Renders the account screen, where the user chooses Google sign-in, email login or email sign-up,
 * and reacts to login results from the view model. A launched effect collects the view model's
 * login state for as long as the screen is composed. It shows each message as a toast and
 * navigates up after a success. Google sign-in results come back through an activity-result
 * launcher, and an account read from a RESULT_OK result is handed with the model to
 * AuthWithGoogleCoroutine. The two button composables share width, shape and colours and differ
 * only in where the icon comes from and in padding.
 */
package com.drateren.jamjars.presentation.user

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.rounded.AlternateEmail
import androidx.compose.material.icons.rounded.Email
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import common.hiltViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.drateren.jamjars.R
import kotlinx.coroutines.flow.collectLatest
import navigation.NavigationUtils

/**
 * Button with a badge icon from a drawable resource followed by a label, at a fixed 280 dp width.
 * Unlike VectorIconButton it has no top padding, so stacked buttons sit closer under whatever
 * precedes them.
 */
@Composable
fun ResourceIconButton(
    onClick: () -> Unit,
    @DrawableRes iconResId: Int,
    contentDescription: String,
    buttonText: String
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(280.dp)
            .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
        shape = RoundedCornerShape(20),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        ),
    ) {
        // The row fills the button's width, so the badge starts at the left edge and the label
        // follows it directly with no spacer.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Icon sits on a rounded white badge
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20))
                    .background(Color.White)
                    .padding(8.dp)
            ) {
                // Color.Unspecified leaves the drawable's own colours untinted instead of applying
                // the button's content colour, so a multicolour logo shows as drawn.
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = contentDescription,
                    tint = Color.Unspecified
                )
            }
            Text(text = buttonText)
        }
    }
}

/**
 * Same layout as ResourceIconButton but takes an ImageVector, and pads 8 dp on every side.
 */
@Composable
fun VectorIconButton(
    onClick: () -> Unit,
    icon: ImageVector,
    contentDescription: String,
    buttonText: String
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(280.dp)
            .padding(8.dp),
        shape = RoundedCornerShape(20),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        ),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20))
                    .background(Color.White)
                    .padding(8.dp)
            ) {
                // With an unspecified tint the vector is drawn in its own fill colour, against the
                // white badge rather than the container colour.
                Icon(
                    imageVector = icon,
                    contentDescription = contentDescription,
                    tint = Color.Unspecified
                )
            }
            Text(text = buttonText)
        }
    }
}

/**
 * Wires the login-state collector, the Google result launcher and three sign-in buttons into one
 * scrollable screen. Navigation and the login flow both depend on the passed navController and
 * model.
 */
@Composable
fun UserScreen(
    navController: NavHostController,
    model: UserViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // A constant key starts the collector once on entering composition and does not restart it on
    // recomposition. It is cancelled when the screen leaves composition.
    LaunchedEffect(true) {
        model.loginState.collectLatest { loginResult ->
            when (loginResult) {
                is UserViewModel.LoginResult.LoginError -> Toast.makeText(
                    context, loginResult.message, Toast.LENGTH_SHORT
                ).show()
                is UserViewModel.LoginResult.LoginSuccess -> {
                    // Uses the captured composition context, so the toast is tied to the hosting
                    // activity.
                    Toast.makeText(
                        context, loginResult.message, Toast.LENGTH_SHORT
                    ).show()
                    // Leaving the screen after a success returns the user to whichever destination
                    // opened it. An error keeps them here to retry.
                    NavigationUtils.navigateUp(navController)
                }
            }
        }
    }

    // The launcher is remembered across recompositions, and its callback runs when the started
    // activity returns a result.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any result code other than RESULT_OK, such as a cancelled picker, is dropped without
            // feedback.
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // Passing ApiException makes getResult throw that type when the task failed,
                // instead of returning an account.
                val account: GoogleSignInAccount = task.getResult(ApiException::class.java)
                AuthWithGoogleCoroutine(model, account)
            } catch (e: ApiException) {
                // A failed sign-in is only logged, and the user sees no toast.
                Log.w("User screen", "Google sign in failed", e)
            }
        }
    }

    // The scaffold's padding is applied to the column so the content starts below the top bar.
    Scaffold(
        topBar = { UserScreenScaffold(screenController = navController) }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Disclaimer - By signing in you agree to the following: \n" +
                        "Any jars that you back up will be sent to our server \n" +
                        "You can delete your data by deleting your account at any time from the Settings screen \n" +
                        "Although we endeavour to keep your data in sync, data loss may occur at any time with your jars while sharing and we cannot be held responsible for this. \n",
                modifier = Modifier.padding(24.dp),
                fontSize = 12.sp,
                textAlign = TextAlign.Left
            )
            // The click handler is the value GoogleSignInLauncher returns, computed during
            // composition from the launcher and model, not a call made per click.
            ResourceIconButton(
                onClick = GoogleSignInLauncher(launcher, model),
                iconResId = R.drawable.ic_logo_google,
                contentDescription = "Sign in with Google",
                buttonText = "Sign in with Google"
            )
            // The handler is built from the nav controller in the same way as the Google button's.
            VectorIconButton(
                onClick = NavigateToLoginAction(navController),
                icon = Icons.Rounded.Email,
                contentDescription = "Sign in with email",
                buttonText = "Sign in with email"
            )
            VectorIconButton(
                onClick = NavigateToSignUpAction(navController),
                icon = Icons.Rounded.AlternateEmail,
                contentDescription = "Sign up with email",
                buttonText = "Sign up with email"
            )
        }
    }
}

/**
 * Material3's TopAppBar is experimental, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UserScreenScaffold(
    screenController: NavHostController
) {
    TopAppBar(
        title = { Text(text = "Account") },
        navigationIcon = {
            IconButton(onClick = NavigateUpAction(navController = screenController)) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary
        )
    )
}
