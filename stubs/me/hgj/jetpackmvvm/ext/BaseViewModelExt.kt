// Stand-in for jetpackmvvm's (not served) request helper of its view models.
package me.hgj.jetpackmvvm.ext

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.network.BaseResponse

/**
 * Runs block in the view model's scope (main thread). A successful response hands its data to
 * success; a failed one, or any exception, including one thrown in success, goes to error.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> BaseResponse<T>,
    success: (T) -> Unit,
    error: (AppException) -> Unit = {}
): Job = viewModelScope.launch {
    try {
        val response = block()
        if (response.isSuccess()) success(response.responseData)
        else error(AppException(response.responseCode, response.responseMsg))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        error(e as? AppException ?: AppException(e))
    }
}
