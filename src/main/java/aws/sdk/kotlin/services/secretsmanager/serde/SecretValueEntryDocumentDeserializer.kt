/*
 * Reads one SecretValueEntry from a JSON object. Each known key is routed by its descriptor index
 * to a builder setter, and unknown keys are skipped. The builder is finished once the object
 * closes. The descriptors are rebuilt on every call and registered in OBJ_DESCRIPTOR before
 * deserializeStruct starts, because findNextFieldIndex can only match keys registered there.
 * VersionStages is read as a nested list of strings that refuses null elements.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.SecretValueEntry
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal fun deserializeSecretValueEntryDocument(deserializer: Deserializer): SecretValueEntry {
    val builder = SecretValueEntry.Builder()
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val CREATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val SECRETBINARY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("SecretBinary"))
    val SECRETSTRING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretString"))
    val VERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionId"))
    val VERSIONSTAGES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("VersionStages"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATEDDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SECRETBINARY_DESCRIPTOR)
        field(SECRETSTRING_DESCRIPTOR)
        field(VERSIONID_DESCRIPTOR)
        field(VERSIONSTAGES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // findNextFieldIndex returns null at the end of the object, which leaves the loop. A
            // key that appears twice is assigned twice, so its last value wins.
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // CreatedDate is a JSON number of seconds since the epoch, so a value of 12.5
                // becomes an instant 12.5 seconds after it.
                CREATEDDATE_DESCRIPTOR.index -> builder.createdDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                SECRETBINARY_DESCRIPTOR.index -> builder.secretBinary = deserializeByteArray()
                SECRETSTRING_DESCRIPTOR.index -> builder.secretString = deserializeString()
                VERSIONID_DESCRIPTOR.index -> builder.versionId = deserializeString()
                VERSIONSTAGES_DESCRIPTOR.index -> builder.versionStages = deserializer.deserializeList(VERSIONSTAGES_DESCRIPTOR) {
                    val col0 = mutableListOf<String>()
                    while (hasNextElement()) {
                        // A null element aborts the whole entry: ["AWSCURRENT", null] throws here,
                        // while an empty array gives an empty list.
                        val el0 = if (nextHasValue()) {
                            deserializeString()
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'VersionStages'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
    // Runs even when the object had no known keys, so an empty {} still reaches build with every
    // field unset.
    builder.correctErrors()
    return builder.build()
}
