/*
 * Turns the HTTP response of the cancel-rotation call into a CancelRotateSecretResponse. A
 * non-success status goes to throwCancelRotateSecretError; otherwise a builder is filled from the
 * JSON body by deserializeCancelRotateSecretOperationBody.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CancelRotateSecretOperationDeserializer : HttpDeserialize<CancelRotateSecretResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): CancelRotateSecretResponse {
        val response = call.response
        // The error helper returns Nothing, so a failed status never reaches the body parsing
        // below.
        if (!response.status.isSuccess()) throwCancelRotateSecretError(context, call)

        val builder = CancelRotateSecretResponse.Builder()
        val payload = response.body.readAll()

        // A null body skips parsing and leaves every builder field unset before correctErrors and
        // build run.
        if (payload != null) {
            deserializeCancelRotateSecretOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
