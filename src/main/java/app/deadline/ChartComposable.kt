/*
 * Shows a dialog with a line chart of dated amounts and three range tabs. showRangeChartDialog
 * holds the selected tab index, picks the curve colour from the theme and passes the values to
 * renderValueChart with a window of 7, 30 or 365 days. renderValueChart keys each point by epoch
 * day, pads zeros before the first entry, repeats the last amount up to today, and hands the
 * points to a Vico line chart.
 */
package app.deadline

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.theme.LocalDarkTheme
import app.theme.JarTheme
import com.drateren.jamjars.R
import com.patrykandpatrick.vico.compose.axis.axisLabelComponent
import com.patrykandpatrick.vico.compose.axis.vertical.startAxis
import com.patrykandpatrick.vico.compose.chart.Chart
import com.patrykandpatrick.vico.compose.chart.line.lineChart
import com.patrykandpatrick.vico.compose.m3.style.m3ChartStyle
import com.patrykandpatrick.vico.compose.style.ProvideChartStyle
import com.patrykandpatrick.vico.core.entry.entryModelOf
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.math.max

/**
 * Builds one chart point per epoch day across the selected window, from the earliest and latest
 * entries and the current date, then draws them with a start axis titled with the currency symbol.
 */
@Composable
fun renderValueChart(
    values: List<Pair<LocalDate, Double>>,
    color: Color,
    days: Int,
    currencySymbol: String,
    dateTimeFormatter: DateTimeFormatter,
) {
    // With no entries, the min and max lookups below would have nothing to return, so a message is
    // drawn instead of a chart.
    if (values.isEmpty()) {
        Text(text = stringResource(R.string.no_events))
        return
    }
    // The early return keeps these lookups from being null. When dates repeat, the first extreme
    // pair in list order is taken.
    val lastAmountDate = remember(values) { values.maxByOrNull { it.first.toEpochDay() } }!!
    val firstAmountDate = remember(values) { values.minByOrNull { it.first.toEpochDay() } }!!
    val doublePointsBeforeLastAmount = mutableListOf<Pair<Long, Number>>()
    // Each branch of the range switch is a separate call site, so these remembered values are kept
    // per range and are recomputed when values change.
    val today = remember { LocalDate.now().toEpochDay() }
    // Number of days from the first entry to the last, used to size the zero padding.
    val difference = remember(values) {
        (lastAmountDate.first.toEpochDay() - firstAmountDate.first.toEpochDay()).toInt()
    }
    // This is zero when the last entry is today, and negative when it lies after today, which
    // leaves the carry-forward loop empty.
    val distanceFromToday = remember(values) { today - lastAmountDate.first.toEpochDay() }
    // Days before the first entry are filled with zero so the chart spans the selected range
    for (i in firstAmountDate.first.toEpochDay() - max(
        0L, days - difference - distanceFromToday - 1L
    )..<firstAmountDate.first.toEpochDay()) {
        // Example with days 7, the first entry three days ago and the last entry yesterday:
        // difference is 2 and distanceFromToday is 1. The pad is max(0, 7 - 2 - 1 - 1) = 3, so the
        // days six, five and four days ago each get 0.
        doublePointsBeforeLastAmount.add(Pair(i, 0))
    }
    // Entries older than the window are dropped and list order is kept without sorting. This
    // filter reads the clock again instead of using the remembered today.
    val firstPoints = values.filter {
        it.first.toEpochDay() >= LocalDate.now().toEpochDay() - days
    }.map { Pair(it.first.toEpochDay(), it.second) }
    doublePointsBeforeLastAmount.addAll(firstPoints)
    // The last value is carried forward up to today
    for (i in max(lastAmountDate.first.toEpochDay() + 1, today - days)..<lastAmountDate.first.toEpochDay() + distanceFromToday + 1) {
        // In the example, the range runs from today to today, so today repeats yesterday's amount.
        // The lower bound today - days keeps carried points inside the window when the last entry
        // is older than the window.
        doublePointsBeforeLastAmount.add(Pair(i, lastAmountDate.second))
    }
    // The x values are epoch days and the y values are the amounts or the zero padding.
    val chartEntryModel = entryModelOf(*doublePointsBeforeLastAmount.toTypedArray())
    ProvideChartStyle(m3ChartStyle(entityColors = listOf(color))) {
        Chart(
            startAxis = startAxis(
                valueFormatter = { value, _ -> value.toInt().toString() },
                title = "${stringResource(R.string.value_label)} ($currencySymbol)",
                titleComponent = axisLabelComponent(),
            ),
            modifier = Modifier.fillMaxWidth(),
            chart = lineChart(),
            model = chartEntryModel,
            marker = rememberMarker(),
            isZoomEnabled = false,
        )
    }
}

@Composable
fun showRangeChartDialog(
    modifier: Modifier = Modifier,
    jarTheme: JarTheme,
    showChart: Boolean,
    dateTimeFormatter: DateTimeFormatter,
    currencySymbol: String,
    values: List<Pair<LocalDate, Double>>,
    onDialogDismiss: () -> Unit,
) {
    // Starts on the 7-day tab. Because remember sits outside the showChart check, the chosen tab
    // survives hiding and reshowing the dialog while this composable stays composed.
    val selectedRangeIndex = remember { mutableStateOf(0) }
    // The same colour drives the tab indicator, the selected tab text and the chart line.
    val curve = if (LocalDarkTheme.current) jarTheme.darkColor else jarTheme.lightColor
    // The order here must match the indexes in the when below: 0 for 7 days, 1 for 30 days, 2 for
    // 365 days.
    val rangeList = listOf(
        stringResource(R.string.seven_days),
        stringResource(R.string.one_month),
        stringResource(R.string.one_year)
    )
    if (showChart) {
        AlertDialog(
            onDismissRequest = onDialogDismiss,
            confirmButton = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = onDialogDismiss) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            },
            modifier = modifier,
            title = { Text(text = stringResource(R.string.value_label)) },
            text = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    TabRow(
                        selectedTabIndex = selectedRangeIndex.value,
                        containerColor = MaterialTheme.colorScheme.surface,
                        indicator = { tabPositions ->
                            TabRowDefaults.Indicator(
                                modifier = Modifier.tabIndicatorOffset(tabPositions[selectedRangeIndex.value]),
                                color = curve
                            )
                        }
                    ) {
                        rangeList.forEachIndexed { index, title ->
                            Tab(
                                selected = index == selectedRangeIndex.value,
                                onClick = { selectedRangeIndex.value = index },
                                text = {
                                    Text(text = title)
                                },
                                selectedContentColor = curve,
                                unselectedContentColor = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                    // An index outside 0 to 2 would draw no chart.
                    when (selectedRangeIndex.value) {
                        0 -> renderValueChart(
                            values = values,
                            color = curve,
                            days = 7,
                            currencySymbol = currencySymbol,
                            dateTimeFormatter = dateTimeFormatter
                        )

                        1 -> renderValueChart(
                            values = values,
                            color = curve,
                            days = 30,
                            currencySymbol = currencySymbol,
                            dateTimeFormatter = dateTimeFormatter
                        )

                        2 -> renderValueChart(
                            values = values,
                            color = curve,
                            days = 365,
                            currencySymbol = currencySymbol,
                            dateTimeFormatter = dateTimeFormatter
                        )
                    }
                }
            },
            shape = RoundedCornerShape(20),
            containerColor = MaterialTheme.colorScheme.background,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
        )
    }
}
