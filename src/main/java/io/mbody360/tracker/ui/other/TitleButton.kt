package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/** A button showing a title with a second line below it. */
class TitleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {

    fun setTitle(title: String, subtitle: String) {
        text = "$title\n$subtitle"
    }
}
