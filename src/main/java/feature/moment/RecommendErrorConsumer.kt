/*
 * Error path of the recommend accost load: prints the failure's stack trace.
 */
package feature.moment

import io.reactivex.functions.Consumer

object RecommendErrorConsumer : Consumer<Any> {

	override fun accept(obj: Any) {
		(obj as Throwable).printStackTrace()
	}
}
