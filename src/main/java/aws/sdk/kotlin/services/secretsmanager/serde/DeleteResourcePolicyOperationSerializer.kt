/*
 * Builds the DeleteResourcePolicy HTTP request as a POST to the root path whose body is the JSON
 * from serializeDeleteResourcePolicyOperationBody.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteResourcePolicyOperationSerializer : HttpSerializer.NonStreaming<DeleteResourcePolicyRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteResourcePolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url.path.encoded = "/"

        builder.body = HttpBody.fromBytes(serializeDeleteResourcePolicyOperationBody(context, input))

        // Content-Type is set only when the body is not Empty, and setMissing keeps any
        // Content-Type already present instead of overwriting it.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
