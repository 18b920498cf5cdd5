package extensions

import android.os.Bundle

/** The value under key when it is a number, else null. */
fun Bundle.getNumber(key: String): Number? = get(key) as? Number
