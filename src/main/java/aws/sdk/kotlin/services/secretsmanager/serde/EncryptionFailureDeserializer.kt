/*
 * Builds an EncryptionFailure error object, reading its Message from the body when there is one.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.EncryptionFailure
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class EncryptionFailureDeserializer : HttpDeserializer.NonStreaming<EncryptionFailure> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): EncryptionFailure {
        val builder = EncryptionFailure.Builder()
        // A null payload leaves the message unset; context and call are not consulted.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
