package com.peltenia.video.app

import com.peltenia.video.app.event.AppViewModel
import com.peltenia.video.app.event.EventViewModel

//全局获取 ApplicationViewModel
val appViewModel: AppViewModel by lazy { YoYoApplication.appViewModelInstance }

/**
 * Read on first use and then cached. A read before onCreate throws and is retried next time.
 */
val eventViewModel: EventViewModel by lazy { YoYoApplication.eventViewModelInstance }
