/*
 * Reads one JSON object into a ReplicationStatusType, filling KmsKeyId, LastAccessedDate, Region,
 * Status and StatusMessage. It reads from the caller's deserializer and stops at the end of the
 * object, skipping keys it doesn't know. A caller walking a list of these objects can therefore
 * continue after each one.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ReplicationStatusType
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeReplicationStatusTypeDocument(deserializer: Deserializer): ReplicationStatusType {
    val builder = ReplicationStatusType.Builder()
    val KMSKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyId"))
    val LASTACCESSEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastAccessedDate"))
    val REGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Region"))
    val STATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Enum, JsonSerialName("Status"))
    val STATUSMESSAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("StatusMessage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(KMSKEYID_DESCRIPTOR)
        field(LASTACCESSEDDATE_DESCRIPTOR)
        field(REGION_DESCRIPTOR)
        field(STATUS_DESCRIPTOR)
        field(STATUSMESSAGE_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                KMSKEYID_DESCRIPTOR.index -> builder.kmsKeyId = deserializeString()
                // LastAccessedDate is read as seconds since the Unix epoch, so a value of 60 means
                // one minute after it.
                LASTACCESSEDDATE_DESCRIPTOR.index -> builder.lastAccessedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                REGION_DESCRIPTOR.index -> builder.region = deserializeString()
                // Status is described as an enum but stored as the raw string, so a value this
                // client doesn't know still comes through unchanged.
                STATUS_DESCRIPTOR.index -> builder.status = deserializeString()
                STATUSMESSAGE_DESCRIPTOR.index -> builder.statusMessage = deserializeString()
                // Members absent from the JSON stay unset in the builder.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    builder.correctErrors()
    return builder.build()
}
