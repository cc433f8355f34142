/*
 * Builds a ResourceExistsException from an error body, filling its message from the shared Message
 * reader.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ResourceExistsException
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class ResourceExistsExceptionDeserializer : HttpDeserializer.NonStreaming<ResourceExistsException> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ResourceExistsException {
        val builder = ResourceExistsException.Builder()
        // A missing payload leaves the message unset; context and call are not read.
        payload?.let { builder.message = deserializeErrorMessage(it) }
        builder.correctErrors()
        return builder.build()
    }
}
