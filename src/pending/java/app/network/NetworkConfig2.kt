/*
 * Supplies network settings: the ApiService class, a JSON converter factory and a retry limit of
 * 2.
 */
package app.network

import api.ApiService
import app.converter.ConverterFactory
import app.fetch.JsonConverterFactory
import app.onboarding.DeferredProvider
import kotlin.reflect.KClass

class NetworkConfig2 {
    fun getServiceClass(): KClass<*> {
        return ApiService::class
    }

    fun createConverterFactory(): ConverterFactory {
        return JsonConverterFactory(DeferredProvider(15))
    }
    fun getMaxRetries(): Int {
        return 2
    }
}
