package com.drateren.jamjars.presentation.overview

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.local.PreferenceKeys
import app.di.AppComponent
import app.models.Jar
import app.theme.jarThemes
import com.drateren.jamjars.presentation.MainActivity
import app.di.BaseApplication
import common.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OverviewScreenTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val graph get() = (context.applicationContext as BaseApplication).generatedComponent() as AppComponent

    @Before
    fun onboardingDone() = runBlocking<Unit> {
        context.dataStore.edit { it.clear(); it[PreferenceKeys.onboardingCompletedKey] = true }
    }

    private fun jar(name: String, amount: Double, goal: Double, pinned: Boolean = false) =
        Jar(name, amount, goal, jarTheme = jarThemes[0], pinned = pinned, id = name)

    private fun launch(vararg jars: Jar, test: () -> Unit) {
        runBlocking { jars.forEach { graph.repositoryProvider.get().insertJar(it) } }
        ActivityScenario.launch(MainActivity::class.java).use { test() }
    }

    @Test
    fun newJarAppearsInTheListAndTotals() = launch {
        rule.onNodeWithText("Tap + to add your first jar").assertIsDisplayed()
        rule.onNodeWithContentDescription("Add a new jar").performClick()
        rule.onNode(hasSetTextAction() and hasText("Jar name")).performTextInput("Holiday")
        rule.onNode(hasSetTextAction() and hasText("Amount saved")).performTextInput("30")
        rule.onNode(hasSetTextAction() and hasText("Goal")).performTextInput("200")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5000) { rule.onAllNodesWithText("Saved 30/200").fetchSemanticsNodes().isNotEmpty() }
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE)); println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Holiday").assertIsDisplayed()
        rule.onNodeWithText("Saved 30/200").assertIsDisplayed()
    }
}
