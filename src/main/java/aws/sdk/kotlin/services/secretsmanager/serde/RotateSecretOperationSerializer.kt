/*
 * Turns a RotateSecretRequest into an HTTP POST to the root path, whose body is the JSON produced
 * by serializeRotateSecretOperationBody; the execution context is passed through to that function.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class RotateSecretOperationSerializer : HttpSerializer.NonStreaming<RotateSecretRequest> {
    override fun serialize(context: ExecutionContext, input: RotateSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        builder.body = HttpBody.fromBytes(serializeRotateSecretOperationBody(context, input))
        // Content-Type is added only when the body is not empty, and setMissing keeps any value
        // already set on the builder.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
