/*
 * Turns a DescribeSecretRequest into a POST request to the root path whose JSON body holds only
 * SecretId. The class sets the method, path and body, then adds Content-Type if none is present.
 * It gets the body from the private function below, which writes that single member.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class DescribeSecretOperationSerializer : HttpSerializer.NonStreaming<DescribeSecretRequest> {
    override fun serialize(context: ExecutionContext, input: DescribeSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        // No member of the input goes into the URL.
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeDescribeSecretOperationBody(context, input))
        // The body function writes at least {}, which is two bytes, so this check passes for each
        // request built here.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeDescribeSecretOperationBody(context: ExecutionContext, input: DescribeSecretRequest): ByteArray {
    val serializer = JsonSerializer()
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SECRETID_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null SecretId is simply omitted, giving {}; nothing here rejects a missing ID.
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
