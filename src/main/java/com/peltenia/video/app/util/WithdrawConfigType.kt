/*
 * Gson TypeToken that keeps the List<ExtractConfig> element type for deserialization.
 */
package com.peltenia.video.app.util

import com.google.gson.reflect.TypeToken
import com.peltenia.video.data.model.bean.ExtractConfig

class WithdrawConfigType : TypeToken<List<ExtractConfig>>()
