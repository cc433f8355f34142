/*
 * Builds the HTTP request for GetRandomPassword. It is a POST to the root path, and its body is
 * the JSON that serializeGetRandomPasswordOperationBody produces.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class GetRandomPasswordOperationSerializer : HttpSerializer.NonStreaming<GetRandomPasswordRequest> {
    override fun serialize(context: ExecutionContext, input: GetRandomPasswordRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        val payload = serializeGetRandomPasswordOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)
        // Content-Type is added only for a body that is not Empty, and setMissing keeps any value
        // already on the headers.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
