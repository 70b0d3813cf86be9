package ranges

/**
 * Ints from [start] by [step] up to (or, with a negative step, down to) [endInclusive]; [last] is the last one reached.
 */
open class IntProgression(start: Int, endInclusive: Int, private val step: Int) : Iterable<Int> {
    private val first = start

    private val last = when {
        step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - mod(mod(endInclusive, step) - mod(start, step), step)
        else -> if (start <= endInclusive) endInclusive else endInclusive + mod(mod(start, -step) - mod(endInclusive, -step), -step)
    }

    fun first(): Int = first

    fun last(): Int = last

    fun step(): Int = step

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): IntIterator = IntProgressionIterator(first, last, step)

    private fun mod(a: Int, b: Int): Int = ((a % b) + b) % b
}
