/*
 * Builds a LimitExceededException from an error body, taking the message from the shared Message
 * reader.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.LimitExceededException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class LimitExceededExceptionDeserializer : HttpDeserializer.NonStreaming<LimitExceededException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): LimitExceededException {
        val builder = LimitExceededException.Builder()
        // The message is set only when a payload exists; the call itself plays no part.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
