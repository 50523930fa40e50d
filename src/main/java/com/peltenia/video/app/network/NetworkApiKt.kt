package com.peltenia.video.app.network

import kotlin.LazyThreadSafetyMode

val apiService: ApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ApiServiceInitializer)
