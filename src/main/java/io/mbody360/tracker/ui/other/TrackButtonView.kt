package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import io.mbody360.tracker.track.models.TrackItem

/**
 * A tracking row: icon and title. It is activated when the day has entries of its kind, and dimmed
 * when it has none.
 */
class TrackButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val icon = ImageView(context)
    val title = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (32 * resources.displayMetrics.density).toInt()
        addView(icon, LayoutParams(size, size))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = size / 2 })
    }

    fun setItem(item: TrackItem) {
        icon.setImageResource(item.iconRes)
        title.setText(item.titleRes)
        isActivated = item.hasEntries
        alpha = if (item.hasEntries) 1f else OFF_ALPHA
    }

    private companion object {
        const val OFF_ALPHA = 0.5f
    }
}
