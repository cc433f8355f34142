/*
 * Encodes a restore-secret request as a JSON object whose only possible member is SecretId.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeRestoreSecretOperationBody(context: ExecutionContext, input: RestoreSecretRequest): ByteArray {
    val serializer = JsonSerializer()
    
    // The descriptors are rebuilt on every call, and SECRETID_DESCRIPTOR must be registered in
    // OBJ_DESCRIPTOR before serializeStruct uses it.
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(SECRETID_DESCRIPTOR)
    }
    
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null secretId is left out, so a request without one encodes as the empty object {}.
        input.secretId?.let{field(SECRETID_DESCRIPTOR, it)}
    }
    return serializer.toByteArray()
}
