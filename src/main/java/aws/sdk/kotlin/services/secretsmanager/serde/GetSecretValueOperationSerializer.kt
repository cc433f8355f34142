/*
 * Builds the HTTP request for GetSecretValue: a POST to the root path whose body is a JSON object
 * holding whichever of SecretId, VersionId and VersionStage are set on the input. The serializer
 * class makes the request builder and asks the private body function for the JSON bytes. It sets
 * them as the body and then adds the JSON 1.1 content type when the body isn't empty.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueRequest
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

internal class GetSecretValueOperationSerializer : HttpSerializer.NonStreaming<GetSecretValueRequest> {
    override fun serialize(context: ExecutionContext, input: GetSecretValueRequest): HttpRequestBuilder {
        val builder =  HttpRequestBuilder().apply {
            method = HttpMethod.POST
            url.path.encoded = "/"
        }

        val payload = serializeGetSecretValueOperationBody(context, input)
        builder.body = HttpBody.fromBytes(payload)

        // The content type is added only for a non-Empty body, and setMissing leaves any
        // Content-Type already present unchanged.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}

/**
 * Null input members are left out of the JSON entirely, so an input with only secretId set
 * serializes to an object with the single member SecretId.
 */
private fun serializeGetSecretValueOperationBody(context: ExecutionContext, input: GetSecretValueRequest): ByteArray {
    val serializer = JsonSerializer()
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    val VERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionId"))
    val VERSIONSTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionStage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
            field(SECRETID_DESCRIPTOR)
            field(VERSIONID_DESCRIPTOR)
            field(VERSIONSTAGE_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
        input.versionId?.let { field(VERSIONID_DESCRIPTOR, it) }
        input.versionStage?.let { field(VERSIONSTAGE_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
