package support

/** Base of the range helpers in [ranges.Ranges]. */
open class RangeSupport
