/*
 * Turns the HTTP response of a rotate-secret call into a RotateSecretResponse, and passes any
 * non-success status to throwRotateSecretError, which always throws.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class RotateSecretOperationDeserializer : HttpDeserialize<RotateSecretResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): RotateSecretResponse {
        return if (!call.response.status.isSuccess()) {
            throwRotateSecretError(context, call)
        } else {
            val builder = RotateSecretResponse.Builder()
            // When readAll returns null the JSON step is skipped, and the builder goes to
            // correctErrors and build without any fields set from the body.
            call.response.body.readAll()?.let { deserializeRotateSecretOperationBody(builder, it) }
            builder.correctErrors()
            builder.build()
        }
    }
}
