/*
 * Reads a RestoreSecret HTTP response. A failure status is handed to throwRestoreSecretError,
 * which always throws. Otherwise the body, if any, fills a response builder that is then built.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class RestoreSecretOperationDeserializer : HttpDeserialize<RestoreSecretResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): RestoreSecretResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwRestoreSecretError(context, call)

        val builder = RestoreSecretResponse.Builder()
        val payload = response.body.readAll()
        // With no body, the response is built with no fields set from the wire.
        if (payload != null) {
            deserializeRestoreSecretOperationBody(builder, payload)
        }

        builder.correctErrors()
        return builder.build()
    }
}
