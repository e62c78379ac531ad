package io.mbody360.tracker.extensions

/** "04" gives "4" and "2024" stays; "0" and "00" give "0". */
fun String.removeZeroFromStart(): String = trimStart('0').ifEmpty { if (isEmpty()) this else "0" }
