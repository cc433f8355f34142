/*
 * Builds an InvalidNextTokenException from an error payload by reading the message out of the body
 * bytes, or from nothing when the payload is null.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.InvalidNextTokenException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class InvalidNextTokenExceptionDeserializer : HttpDeserializer.NonStreaming<InvalidNextTokenException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): InvalidNextTokenException {
        val builder = InvalidNextTokenException.Builder()
        payload?.let {
            deserializeInvalidNextTokenExceptionError(builder, it)
        }
        builder.correctErrors()
        return builder.build()
    }
}

private fun deserializeInvalidNextTokenExceptionError(builder: InvalidNextTokenException.Builder, payload: ByteArray) {
    // Message extraction is delegated to the shared deserializeErrorMessage helper, with no
    // per-field descriptors in this file.
    builder.message = deserializeErrorMessage(payload)
}
