package app.attachfile

/**
 * The merged empty callbacks that capture nothing (the today screen's GPS check completion, the
 * room sheet's disagree dialog button): [kind] only tells the call sites apart, each does nothing.
 */
class ErrorCallback(val kind: Int) : Function0<Unit> {
    override fun invoke() {
    }
}
