/*
 * Builds the HTTP request for DeleteSecret: a POST to the root path whose body is the JSON
 * produced by serializeDeleteSecretOperationBody, with the JSON 1.1 content type added.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.sdk.kotlin.services.secretsmanager.serde.serializeDeleteSecretOperationBody

internal class DeleteSecretOperationSerializer : HttpSerialize<DeleteSecretRequest> {
    override suspend fun serialize(context: ExecutionContext, input: DeleteSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        val payload = serializeDeleteSecretOperationBody(context, input)

        // The serialized bytes are wrapped as an in-memory byte body.
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already placed on the builder as it is, and adds
            // the JSON 1.1 type only when none exists.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
