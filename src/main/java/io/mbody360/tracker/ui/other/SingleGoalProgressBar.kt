/*
 * Builds its title and bar in code, stacked vertically, and clamps whatever progress it is given
 * to the bar's 0 to 100 range.
 */
package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** A goal's name over a bar of its progress, in percent. */
class SingleGoalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val title = TextView(context)
    /**
     * The horizontal style attribute gives a filled bar instead of the default spinning indicator.
     */
    val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        orientation = VERTICAL
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        bar.max = 100
    }

    fun setGoal(name: String, progress: Int) {
        title.text = name
        // Values outside the range are clamped first. For example, 130 shows as a full bar at 100,
        // and -5 shows as an empty bar at 0.
        bar.progress = progress.coerceIn(0, 100)
    }
}
