/*
 * Builds an InvalidRequestException from an error body, reading its message with the shared
 * Message reader.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.InvalidRequestException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidRequestExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidRequestException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidRequestException {
        val builder = InvalidRequestException.Builder()
        // A null payload leaves the message unset; neither context nor call is read.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
