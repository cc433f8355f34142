/*
 * Writes the JSON body of a DeleteSecret request and returns the bytes for a caller to place in
 * the request. ForceDeleteWithoutRecovery, RecoveryWindowInDays and SecretId each appear only when
 * set. The function is internal rather than private, so other code in the package can call it.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretRequest
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal fun serializeDeleteSecretOperationBody(context: ExecutionContext, input: DeleteSecretRequest): ByteArray {
    val serializer = JsonSerializer()
    val FORCEDELETEWITHOUTRECOVERY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("ForceDeleteWithoutRecovery"))
    // RecoveryWindowInDays is held as a Long and written as a JSON whole number.
    val RECOVERYWINDOWINDAYS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Long, JsonSerialName("RecoveryWindowInDays"))
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FORCEDELETEWITHOUTRECOVERY_DESCRIPTOR)
        field(RECOVERYWINDOWINDAYS_DESCRIPTOR)
        field(SECRETID_DESCRIPTOR)
    }

    // With all three members null the body is just {}, which is still a non-empty byte array.
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        input.forceDeleteWithoutRecovery?.let { field(FORCEDELETEWITHOUTRECOVERY_DESCRIPTOR, it) }
        input.recoveryWindowInDays?.let { field(RECOVERYWINDOWINDAYS_DESCRIPTOR, it) }
        input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
    }

    return serializer.toByteArray()
}
