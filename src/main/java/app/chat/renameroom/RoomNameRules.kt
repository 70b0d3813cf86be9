package app.chat.renameroom

import android.content.Context
import org.koin.core.context.GlobalContext

/** The rename screen's limits and fixed messages. */
internal object ChatRoomConstants {
    const val MAX_ROOM_NAME = 50
    const val MSG_NOT_ALLOW_EMPTY = "Enter a room name."
    const val MSG_ONLY_USE_SPACE = "A room name cannot be only spaces."
}

internal const val MAX_ROOM_NAME = ChatRoomConstants.MAX_ROOM_NAME

/** Strings of the app's resources for code that holds no context. */
internal object Platform {
    fun getString(resId: Int): String = GlobalContext.get().get<Context>().getString(resId)
}

/** Digits only. */
internal fun String.isNumeric() = isNotEmpty() && all { it in '0'..'9' }

/** A number of a billion or more, which the server cannot keep as a name. */
internal fun String.isBillion() = isNumeric() && (toBigIntegerOrNull()?.let { it >= java.math.BigInteger.valueOf(1_000_000_000L) } ?: false)

/** Characters outside the basic plane (emoji and the like), which the server rejects. */
internal fun String.includeUnicodeException() = any { Character.isSurrogate(it) }

/** Anything other than letters, digits, spaces, '-', '_' and '.'. */
internal fun String.includeSpecialCharacter() = any { !(it.isLetterOrDigit() || it == ' ' || it == '-' || it == '_' || it == '.') }
