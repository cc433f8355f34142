/*
 * Turns a DeleteSecret HTTP response into a DeleteSecretResponse, sending any non-success status
 * to the error thrower before the body is parsed as a result.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteSecretOperationDeserializer : HttpDeserialize<DeleteSecretResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): DeleteSecretResponse {
        val response = call.response
        // throwDeleteSecretError returns Nothing, so an error status never reaches the builder
        // below.
        if (!response.status.isSuccess()) throwDeleteSecretError(context, call)

        val builder = DeleteSecretResponse.Builder()
        // If there is no body, no fields are set, but correctErrors and build still run on the
        // empty builder.
        response.body.readAll()?.let { deserializeDeleteSecretOperationBody(builder, it) }
        builder.correctErrors()
        return builder.build()
    }
}
