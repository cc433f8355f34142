/*
 * Builds the HTTP request for ValidateResourcePolicy. serialize sets a POST to "/" and fills the
 * body from serializeValidateResourcePolicyOperationBody. That body is a JSON object with the
 * optional ResourcePolicy and SecretId strings.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyRequest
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

class ValidateResourcePolicyOperationSerializer : HttpSerializer.NonStreaming<ValidateResourcePolicyRequest> {
    override fun serialize(context: ExecutionContext, input: ValidateResourcePolicyRequest): HttpRequestBuilder = HttpRequestBuilder().apply {
        method = HttpMethod.POST
        url.path.encoded = "/"
        val serializerPayload = serializeValidateResourcePolicyOperationBody(context, input)
        body = HttpBody.fromBytes(serializerPayload)
        // The JSON content type is added only for a non-empty body. setMissing leaves any
        // Content-Type already on the builder unchanged.
        if (body !is HttpBody.Empty) {
            headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
    }
}

/**
 * The descriptors are rebuilt on every call. Their JSON names decide the keys written.
 */
private fun serializeValidateResourcePolicyOperationBody(context: ExecutionContext, input: ValidateResourcePolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val RESOURCEPOLICY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ResourcePolicy"))
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(RESOURCEPOLICY_DESCRIPTOR)
        field(SECRETID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Null fields are left out rather than written as JSON null. For example, with secretId
        // null the output is {"ResourcePolicy":"..."}.
        input.resourcePolicy?.let { field(RESOURCEPOLICY_DESCRIPTOR, it) }
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
