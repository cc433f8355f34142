/*
 * Builds an InvalidParameterException from an error body, reading the message with the shared
 * Message reader.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.InvalidParameterException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidParameterExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidParameterException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidParameterException {
        val builder = InvalidParameterException.Builder()
        // No payload means no message; the call and context don't affect the result.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
