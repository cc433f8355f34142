/*
 * Builds the DeleteSecret HTTP request as a POST to the root path, carrying the JSON body from
 * serializeDeleteSecretOperationBody.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class DeleteSecretOperationSerializer : HttpSerializer.NonStreaming<DeleteSecretRequest> {
    override fun serialize(context: ExecutionContext, input: DeleteSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST

        builder.url.path.encoded = "/"

        builder.body = HttpBody.fromBytes(serializeDeleteSecretOperationBody(context, input))

        // The JSON Content-Type is added only for a body that is not Empty, and setMissing leaves
        // any Content-Type header already present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
