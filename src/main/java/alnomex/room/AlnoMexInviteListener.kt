package alnomex.room

/**
 * Callback of the invite sheet to the fragment that opened it.
 */
interface AlnoMexInviteListener {
    fun onDismiss()
}
