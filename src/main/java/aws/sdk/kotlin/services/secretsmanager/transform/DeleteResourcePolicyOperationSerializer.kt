/*
 * Encodes a DeleteResourcePolicy request as a JSON object body whose only possible member is
 * SecretId, and returns the encoded bytes.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

internal fun serializeDeleteResourcePolicyOperationBody(context: ExecutionContext, input: DeleteResourcePolicyRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on every call, and the object descriptor registers SecretId so
    // that the struct serializer knows about its single field.
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SECRETID_DESCRIPTOR)
    }
    run {
        val objSerializer = serializer.beginStruct(OBJ_DESCRIPTOR)
        run {
            // A null secretId writes nothing, so the body becomes an object with no members rather
            // than one holding a JSON null.
            input.secretId?.let { objSerializer.field(SECRETID_DESCRIPTOR, it) }
        }
        objSerializer.endStruct()
    }
    return serializer.toByteArray()
}
