package app.attachfile

/**
 * The callbacks that have nothing to do, under one class: kinds 10 and 11 are the today screen's
 * "complete if needed" step of the GPS-agreement check, 13 the second button of the alnoMex
 * "cannot use" dialog. Every kind returns without an action.
 */
class ErrorCallback(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
