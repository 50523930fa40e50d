/*
 * Declares a view model that adds no behavior to BaseViewModel.
 */
package com.peltenia.video.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class WebViewModel : BaseViewModel()
