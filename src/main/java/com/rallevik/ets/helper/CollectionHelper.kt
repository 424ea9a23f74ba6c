package com.rallevik.ets.helper

/** Small collection helpers shared by screens. */
object CollectionHelper {
    /** Comma separated, e.g. ["DR", "FR"] gives "DR,FR". */
    fun joinToString(items: List<String>): String = items.joinToString(",")
}
