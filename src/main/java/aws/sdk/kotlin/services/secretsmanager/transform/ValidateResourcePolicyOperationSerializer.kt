/*
 * Builds the HTTP request for a ValidateResourcePolicy call: a POST to the root path whose body is
 * a JSON object carrying the request's ResourcePolicy and SecretId strings. The serializer class
 * sets the method and path, takes the body bytes from the top-level function, then adds the JSON
 * 1.1 content type.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.serializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

public class ValidateResourcePolicyOperationSerializer : HttpSerialize<ValidateResourcePolicyRequest> {
    override suspend fun serialize(context: ExecutionContext, input: ValidateResourcePolicyRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url { path.encoded = "/" }
        builder.body = ByteArrayContent(serializeValidateResourcePolicyOperationBody(context, input))
        if (builder.body !is HttpBody.Empty) {
            // setMissing leaves any Content-Type already on the builder untouched.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

internal fun serializeValidateResourcePolicyOperationBody(context: ExecutionContext, input: ValidateResourcePolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val ResourcePolicyDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResourcePolicy"))
    val SecretIdDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    // The object descriptor registers both fields, and each JsonSerialName becomes the key written
    // in the JSON output.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ResourcePolicyDescriptor)
        field(SecretIdDescriptor)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null property is skipped rather than written as null, so a request with only secretId
        // "abc" serializes to {"SecretId":"abc"}.
        input.resourcePolicy?.let { field(ResourcePolicyDescriptor, it) }
        input.secretId?.let { field(SecretIdDescriptor, it) }
    }
    // Returns the finished JSON text as bytes for the request body.
    return serializer.toByteArray()
}
