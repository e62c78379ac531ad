/*
 * Measures as a square by reusing the width constraint for the height.
 */
package io.mbody360.tracker.ui.other

import android.content.Context
import android.util.AttributeSet

import de.hdodenhof.circleimageview.CircleImageView

/** A round image whose height always equals its width. */
class SquareCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CircleImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height receives the same constraint as the width, so an exact 80 px width also
        // measures 80 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
