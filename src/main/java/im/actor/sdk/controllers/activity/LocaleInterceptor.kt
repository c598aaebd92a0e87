/*
 * Lets each ViewPump inflation proceed first, then rebuilds the result with its context replaced
 * by the one ActorSDKApplication.setLocale returns when given that context and true.
 */
package im.actor.sdk.controllers.activity

import im.actor.sdk.ActorSDKApplication
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class LocaleInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result: InflateResult = chain.proceed(chain.request())
        val builder = result.toBuilder()
        return builder.context(
            ActorSDKApplication.setLocale(
                result.context(),
                true
            )
        ).build()
    }
}
