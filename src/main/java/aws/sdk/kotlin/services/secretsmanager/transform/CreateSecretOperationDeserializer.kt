/*
 * Turns a CreateSecret HTTP response into a CreateSecretResponse, sending non-success statuses to
 * throwCreateSecretError and success bodies to deserializeCreateSecretOperationBody.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

/**
 * Deserializer for CreateSecret operation
 */
internal class CreateSecretOperationDeserializer : HttpDeserialize<CreateSecretResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): CreateSecretResponse {
        val response = call.response
        // throwCreateSecretError returns Nothing, so a failed status never reaches the builder
        // below.
        if (!response.status.isSuccess()) {
            throwCreateSecretError(context, call)
        }

        val builder = CreateSecretResponse.Builder()
        val payload = response.body.readAll()
        // A missing body is not an error here; the fields are simply left unset.
        if (payload != null) {
            deserializeCreateSecretOperationBody(builder, payload)
        }
        // Called after any body fields are copied in and before build.
        builder.correctErrors()
        return builder.build()
    }
}
