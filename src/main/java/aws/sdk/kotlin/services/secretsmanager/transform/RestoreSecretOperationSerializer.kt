/*
 * Builds the HTTP request for a restore-secret call as a POST to the root path, with a JSON body
 * taken from serializeRestoreSecretOperationBody.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

class RestoreSecretOperationSerializer : HttpSerialize<RestoreSecretRequest> {
    override suspend fun serialize(context: ExecutionContext, input: RestoreSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            // The path is fixed at the root, and nothing from the input goes into the URL.
            path.encoded = "/"
        }
        
        val payload = serializeRestoreSecretOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        
        // setMissing adds the awsJson 1.1 content type only when no Content-Type header is already
        // present, so an existing value is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        
        return builder
    }
}
