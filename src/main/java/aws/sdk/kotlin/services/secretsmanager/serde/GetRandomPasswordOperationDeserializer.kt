/*
 * Turns the HTTP result of a GetRandomPassword call into a response. Any non-success status goes
 * to throwGetRandomPasswordError, which always throws. A success fills a fresh builder from the
 * body, when there is one.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetRandomPasswordOperationDeserializer: HttpDeserializer.NonStreaming<GetRandomPasswordResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetRandomPasswordResponse =
        if (!call.response.status.isSuccess())
            throwGetRandomPasswordError(context, call, payload)
        else
            GetRandomPasswordResponse.Builder().apply {
                if (payload != null)
                    deserializeGetRandomPasswordOperationBody(this, payload)
                // correctErrors runs even when the payload is null, so a success with no body
                // still passes through it before build.
                correctErrors()
            }
            .build()
}
