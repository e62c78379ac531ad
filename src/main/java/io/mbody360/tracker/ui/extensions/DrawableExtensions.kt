package io.mbody360.tracker.ui.extensions

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import io.mbody360.tracker.main.ui.adapters.ChatAdapter

/**
 * Returns a copy of this drawable with every corner rounded by radiusPx except the one that type
 * leaves square. A BitmapDrawable (Picasso's included) is read through its bitmap, so a fade that
 * is still running does not show in the copy.
 */
fun Drawable.clipImageViewFromDrawable(type: ChatAdapter.RoundCornerType, radiusPx: Int): Bitmap {
    val source = (this as? BitmapDrawable)?.bitmap ?: toBitmap()
    val r = radiusPx.toFloat()
    // Pairs of x and y radii: top left, top right, bottom right, bottom left.
    val radii = when (type) {
        ChatAdapter.RoundCornerType.ALL_BUT_TOP_RIGHT -> floatArrayOf(r, r, 0f, 0f, r, r, r, r)
        ChatAdapter.RoundCornerType.ALL_BUT_TOP_LEFT -> floatArrayOf(0f, 0f, r, r, r, r, r, r)
    }
    val output = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
    val path = Path()
    path.addRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radii, Path.Direction.CW)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    Canvas(output).drawPath(path, paint)
    return output
}

/** Draws the drawable at its intrinsic size, or at its bounds when it has none. */
private fun Drawable.toBitmap(): Bitmap {
    val width = if (intrinsicWidth > 0) intrinsicWidth else bounds.width().coerceAtLeast(1)
    val height = if (intrinsicHeight > 0) intrinsicHeight else bounds.height().coerceAtLeast(1)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val oldBounds = copyBounds()
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    bounds = oldBounds
    return bitmap
}
