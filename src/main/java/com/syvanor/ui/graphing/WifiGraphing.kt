/*
 * Styles an existing XYPlot for the Wi-Fi graph once, at construction. It drops the legend, lets
 * the graph fill the plot, prints axis labels as whole numbers with range ticks every 10 units,
 * and paints every background layer white or in the theme colour.
 */
package com.syvanor.ui.graphing

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.androidplot.Plot
import com.androidplot.ui.Size
import com.androidplot.ui.SizeMode
import com.androidplot.xy.StepMode
import com.androidplot.xy.XYGraphWidget
import com.androidplot.xy.XYPlot
import com.syvanor.R
import com.syvanor.Settings
import java.text.DecimalFormat

class WifiGraphing(val context: Context, val xyPlotWifi: XYPlot) {
    init {
        xyPlotWifi.layoutManager.remove(xyPlotWifi.legend)
        xyPlotWifi.graph.rangeOriginLinePaint.color = Color.BLACK
        xyPlotWifi.graph.domainOriginLinePaint.color = Color.BLACK

        // FILL with an offset of 0 stretches the graph over the whole plot area.
        xyPlotWifi.graph.setSize(Size(0f, SizeMode.FILL, 0f, SizeMode.FILL))

        xyPlotWifi.graph.getLineLabelStyle(XYGraphWidget.Edge.LEFT).format = DecimalFormat("0")
        xyPlotWifi.graph.getLineLabelStyle(XYGraphWidget.Edge.BOTTOM).format = DecimalFormat("0")
        // Range lines fall on multiples of 10, e.g. 0, 10, 20.
        xyPlotWifi.setRangeStep(StepMode.INCREMENT_BY_VAL, 10.0)


        // Theme value "0" gets plain white; any other value uses the windowBackground colour
        // resource for all three layers.
        if(Settings.theme == "0") {
            xyPlotWifi.backgroundPaint.color = Color.WHITE
            xyPlotWifi.graph.backgroundPaint.color = Color.WHITE
            xyPlotWifi.graph.gridBackgroundPaint.color = Color.WHITE
        } else {
            xyPlotWifi.backgroundPaint.color = ContextCompat.getColor(context, R.color.windowBackground)
            xyPlotWifi.graph.backgroundPaint.color = ContextCompat.getColor(context, R.color.windowBackground)
            xyPlotWifi.graph.gridBackgroundPaint.color = ContextCompat.getColor(context, R.color.windowBackground)
        }
        // No border is drawn, so the plot blends into the background chosen above.
        xyPlotWifi.setBorderStyle(Plot.BorderStyle.NONE, null, null)
    }
}
