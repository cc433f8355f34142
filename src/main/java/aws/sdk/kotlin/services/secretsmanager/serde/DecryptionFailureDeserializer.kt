/*
 * Builds a DecryptionFailure error from a response body, taking its text from the shared Message
 * reader.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DecryptionFailure
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DecryptionFailureDeserializer : HttpDeserializer.NonStreaming<DecryptionFailure> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DecryptionFailure {
        val builder = DecryptionFailure.Builder()
        // Only the payload is read. With no payload the message stays unset, and context and call
        // are ignored.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
