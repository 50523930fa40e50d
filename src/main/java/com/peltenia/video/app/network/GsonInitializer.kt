/*
 * Supplies Gson instances for lazy delegates, such as TokenOutInterceptor's gson field.
 */
package com.peltenia.video.app.network

import com.google.gson.Gson
import common.json.gson.factory.GsonFactory

internal object GsonInitializer : () -> Gson {
    override fun invoke(): Gson {
        return GsonFactory.create()
    }
}
