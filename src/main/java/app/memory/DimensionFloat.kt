package app.memory

internal fun coil.size.Dimension.pxOrElse(scale: coil.size.Scale): Float {
    return when (this) {
        is coil.size.Dimension.Pixels -> px.toFloat()
        // Otherwise pick the bound by the scale's declaration order.
        else -> when (scale.ordinal) {
            // Float.MIN_VALUE is the smallest positive float, not the most negative one.
            0 -> Float.MIN_VALUE
            1 -> Float.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
