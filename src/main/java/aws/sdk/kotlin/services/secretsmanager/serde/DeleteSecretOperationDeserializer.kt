/*
 * Turns a DeleteSecret HTTP response into a DeleteSecretResponse, passing any non-success status
 * to throwDeleteSecretError, which returns Nothing, so the building steps only run on success.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteSecretOperationDeserializer : HttpDeserializer.NonStreaming<DeleteSecretResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteSecretResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwDeleteSecretError(context, call, payload)

        val builder = DeleteSecretResponse.Builder()
        // With no payload the builder keeps its defaults, and correctErrors runs before build
        // either way.
        if (payload != null) {
            deserializeDeleteSecretOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
