package aws.sdk.kotlin.services.secretsmanager.serde

import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Reads the Message member of a modeled error's body, or null when it has none. The modeled
 * errors other than InternalServiceError have only this member, so their deserializers share it.
 */
internal fun deserializeErrorMessage(payload: ByteArray): String? {
    val deserializer = JsonDeserializer(payload)
    val MESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Message"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MESSAGE_DESCRIPTOR)
    }
    var message: String? = null
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            when(findNextFieldIndex()) {
                MESSAGE_DESCRIPTOR.index -> message = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    return message
}
