/*
 * Builds the HTTP request for the cancel-rotation call: a POST to the root path whose JSON body
 * comes from serializeCancelRotateSecretOperationBody.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext

internal class CancelRotateSecretOperationSerializer : HttpSerialize<CancelRotateSecretRequest> {
    override suspend fun serialize(context: ExecutionContext, input: CancelRotateSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        // The body is set on every call, even when the request's secretId is null.
        val payload = serializeCancelRotateSecretOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        // setMissing leaves any Content-Type set earlier untouched and adds the JSON 1.1 media
        // type only when none is present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}
