/*
 * Writes a CancelRotateSecretRequest as a JSON object whose only possible key is SecretId and
 * returns the encoded bytes, which the serializer class places in the request body.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeCancelRotateSecretOperationBody(context: ExecutionContext, input: CancelRotateSecretRequest): ByteArray {
    val serializer = JsonSerializer()
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SECRETID_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null secretId is omitted rather than written as a JSON null.
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
    }
    // The bytes are taken only after serializeStruct has closed the object.
    return serializer.toByteArray()
}
