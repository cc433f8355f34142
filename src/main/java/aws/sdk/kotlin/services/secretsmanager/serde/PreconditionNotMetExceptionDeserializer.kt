/*
 * Builds a PreconditionNotMetException from an error body using the shared Message reader.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.PreconditionNotMetException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class PreconditionNotMetExceptionDeserializer : HttpDeserializer.NonStreaming<PreconditionNotMetException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): PreconditionNotMetException {
        val builder = PreconditionNotMetException.Builder()
        // The message is read only when a payload exists. Otherwise it stays unset, and the call
        // is never consulted.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
