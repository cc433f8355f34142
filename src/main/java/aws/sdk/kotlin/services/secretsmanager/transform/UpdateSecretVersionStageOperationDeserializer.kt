/*
 * Reads an UpdateSecretVersionStage HTTP response. A failure status goes to
 * throwUpdateSecretVersionStageError, which never returns. A success body, when present, fills the
 * response builder before build.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretVersionStageResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class UpdateSecretVersionStageOperationDeserializer : HttpDeserialize<UpdateSecretVersionStageResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): UpdateSecretVersionStageResponse {
        val response = call.response
        if (!response.status.isSuccess()) throwUpdateSecretVersionStageError(context, call)

        val builder = UpdateSecretVersionStageResponse.Builder()
        val payload = response.body.readAll()
        if (payload != null) {
            deserializeUpdateSecretVersionStageOperationBody(builder, payload)
        }

        // Reached for every success, including one whose body was null, so the result may have no
        // fields set.
        builder.correctErrors()
        return builder.build()
    }
}
