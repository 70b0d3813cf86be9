package alnomex.room

/**
 * Callback of the invite sheet to the fragment that opened it (the room sheet, which names it
 * BottomSheetCallback): showDialog brings the hidden room sheet back.
 */
interface AlnoMexInviteListener {
    fun showDialog()
    fun onDismiss()
}

typealias BottomSheetCallback = AlnoMexInviteListener
