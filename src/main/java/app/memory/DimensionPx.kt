package app.memory

internal fun coil.size.Dimension.px(scale: coil.size.Scale): Int {
    return when (this) {
        is coil.size.Dimension.Pixels -> px
        // Otherwise pick the bound by the scale's declaration order.
        else -> when (scale.ordinal) {
            // Reordering coil.size.Scale's constants swaps these bounds, and any further constant throws.
            0 -> Int.MIN_VALUE
            1 -> Int.MAX_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
