/*
 * Runs an HTTP call asynchronously through a CallFactory and hands the response to a
 * caller-supplied block. The method suspends until the call's callback resumes the coroutine.
 */
package app.network

import app.callback.CallbackContinuation
import app.fetch.RequestBlock
import app.fetch.RequestCoroutineContext
import app.http.CallFactory
import app.http.HttpResponse
import app.networkutil.ResponseUtils
import kotlinx.coroutines.suspendCancellableCoroutine

data class CallFactoryNetworkClient(
    val callFactory: CallFactory,
) {
    companion object {
        suspend fun execute(
            callFactory: CallFactory,
            requestContext: RequestCoroutineContext,
            block: RequestBlock
        ): Any? {
            // The request is built from the coroutine context.
            val call = callFactory.newCall(ResponseUtils.createRequest(requestContext))
            // Enqueues the call and suspends until the callback delivers the response; cancelling the coroutine cancels the call.
            val response = suspendCancellableCoroutine<HttpResponse> { continuation ->
                val callback = CallbackContinuation(call, continuation, 1)
                call.enqueue(callback)
                continuation.invokeOnCancellation(callback)
            }
            // use closes the response after the block finishes, including when the block throws;
            // the block's result is returned.
            return response.use { httpResponse ->
                block.invoke(ResponseUtils.createScope(httpResponse))
            }
        }
    }
}
