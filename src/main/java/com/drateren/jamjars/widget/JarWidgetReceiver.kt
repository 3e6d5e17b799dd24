package com.drateren.jamjars.widget

import androidx.glance.appwidget.GlanceAppWidgetReceiver

/** The home-screen widget's receiver (res/xml/jar_widget_info.xml), drawn by WidgetContent. */
class JarWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget = WidgetContent
}
