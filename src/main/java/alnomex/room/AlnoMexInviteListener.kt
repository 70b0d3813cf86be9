package alnomex.room

/**
 * Callback of the invite sheet to the fragment that opened it.
 */
interface AlnoMexInviteListener {
    /** The invite sheet closed: the room sheet it covered is shown again. */
    fun showDialog()
}
