/*
 * Builds a MalformedPolicyDocumentException from an error body, taking its message from the body's
 * Message member when a payload exists.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.MalformedPolicyDocumentException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class MalformedPolicyDocumentExceptionDeserializer : HttpDeserializer.NonStreaming<MalformedPolicyDocumentException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): MalformedPolicyDocumentException {
        val builder = MalformedPolicyDocumentException.Builder()
        // Without a payload the message stays unset; context and call play no part.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
