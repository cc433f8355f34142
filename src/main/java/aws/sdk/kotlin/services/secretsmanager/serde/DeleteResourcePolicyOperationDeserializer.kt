/*
 * Turns a DeleteResourcePolicy response into a DeleteResourcePolicyResponse, reading the body only
 * after the status shows success.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteResourcePolicyOperationDeserializer : HttpDeserializer.NonStreaming<DeleteResourcePolicyResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DeleteResourcePolicyResponse {
        // Any non-success status takes the error path first, so an error body is never read as a
        // normal response.
        if (!call.response.status.isSuccess()) throwDeleteResourcePolicyError(context, call, payload)

        val builder = DeleteResourcePolicyResponse.Builder()
        // A null payload still builds a response, with every member left unset.
        if (payload != null) {
            deserializeDeleteResourcePolicyOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}
