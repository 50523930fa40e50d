/*
 * Turns an array resource of resource references into an IntArray of their IDs, using the
 * application's resources.
 */
package com.peltenia.video.app.util

import androidx.annotation.ArrayRes
import com.peltenia.video.app.YoYoApplication

object ResourceArrayUtil {
    @JvmField
    val instance = this
    fun getResourceIds(@ArrayRes arrayId: Int): IntArray {
        val typedArray = YoYoApplication.instance.resources.obtainTypedArray(arrayId)
        // Entries that are not resource references become 0, the default passed to getResourceId.
        return IntArray(typedArray.length()) { i ->
            typedArray.getResourceId(i, 0)
        }.also {
            // Recycled only after all IDs have been copied out.
            typedArray.recycle()
        }
    }
}
