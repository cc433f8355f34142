/*
 * Encodes a DeleteResourcePolicyRequest as a JSON object whose only possible key is SecretId, and
 * returns the bytes that the request serializer wraps as the HTTP body.
 */
@file:JvmName("DeleteResourcePolicyOperationSerializerKt")

package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDeleteResourcePolicyOperationBody(context: ExecutionContext, input: DeleteResourcePolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SECRETID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null secretId writes no key at all, so the result is then an empty JSON object rather
        // than one holding a null value.
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
