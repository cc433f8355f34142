/*
 * Reads one secret-list entry from a JSON-shaped Deserializer into a SecretListEntry. Local
 * descriptors declare the expected fields, then the struct is walked field by field, and each
 * recognised field is read as its type and stored on a SecretListEntry.Builder. Rotation rules and
 * tags are handed to their own document deserializers, while the version-to-stages map and its
 * string lists are read inline. When the object ends, the builder is finalised and built.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.SecretListEntry
import aws.sdk.kotlin.services.secretsmanager.model.Tag
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.Instant
import aws.sdk.kotlin.services.secretsmanager.serde.deserializeRotationRulesTypeDocument
import aws.sdk.kotlin.services.secretsmanager.serde.deserializeTagDocument
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct

/**
 * Reads a struct starting at the deserializer's current position; on return the whole object has
 * been consumed, including any fields not listed below.
 */
public fun deserializeSecretListEntryDocument(deserializer: Deserializer): SecretListEntry {
    val builder = SecretListEntry.Builder()
    // Descriptors are created anew on every call; each pairs a serial kind with the JSON member
    // name it stands for.
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val CREATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedDate"))
    val DELETEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("DeletedDate"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val KMSKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyId"))
    val LASTACCESSEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastAccessedDate"))
    val LASTCHANGEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastChangedDate"))
    val LASTROTATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastRotatedDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val NEXTROTATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("NextRotationDate"))
    val OWNINGSERVICE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OwningService"))
    val PRIMARYREGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PrimaryRegion"))
    val ROTATIONENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RotationEnabled"))
    val ROTATIONLAMBDAARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RotationLambdaARN"))
    val ROTATIONRULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RotationRules"))
    val SECRETVERSIONSTOSTAGES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("SecretVersionsToStages"))
    // Element descriptor for the string lists inside SecretVersionsToStages; it has no JSON name
    // and is not registered on OBJ_DESCRIPTOR because it is only passed to the nested
    // deserializeList call.
    val SECRETVERSIONSTOSTAGES_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    // A descriptor added above needs a field() call here to be matched by findNextFieldIndex, and
    // a branch in the when below for its value to be stored.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATEDDATE_DESCRIPTOR)
        field(DELETEDDATE_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(KMSKEYID_DESCRIPTOR)
        field(LASTACCESSEDDATE_DESCRIPTOR)
        field(LASTCHANGEDDATE_DESCRIPTOR)
        field(LASTROTATEDDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(NEXTROTATIONDATE_DESCRIPTOR)
        field(OWNINGSERVICE_DESCRIPTOR)
        field(PRIMARYREGION_DESCRIPTOR)
        field(ROTATIONENABLED_DESCRIPTOR)
        field(ROTATIONLAMBDAARN_DESCRIPTOR)
        field(ROTATIONRULES_DESCRIPTOR)
        field(SECRETVERSIONSTOSTAGES_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }
    // Fields may arrive in any order; the loop keeps asking for the next field until the object
    // ends.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // If a field appears twice, the later value overwrites the earlier one on the builder.
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Timestamps are read as strings and converted with Instant.fromEpochSeconds, so
                // each date field is expected in epoch-seconds form.
                CREATEDDATE_DESCRIPTOR.index -> builder.createdDate = Instant.fromEpochSeconds(deserializeString())
                DELETEDDATE_DESCRIPTOR.index -> builder.deletedDate = Instant.fromEpochSeconds(deserializeString())
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                KMSKEYID_DESCRIPTOR.index -> builder.kmsKeyId = deserializeString()
                LASTACCESSEDDATE_DESCRIPTOR.index -> builder.lastAccessedDate = Instant.fromEpochSeconds(deserializeString())
                LASTCHANGEDDATE_DESCRIPTOR.index -> builder.lastChangedDate = Instant.fromEpochSeconds(deserializeString())
                LASTROTATEDDATE_DESCRIPTOR.index -> builder.lastRotatedDate = Instant.fromEpochSeconds(deserializeString())
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                NEXTROTATIONDATE_DESCRIPTOR.index -> builder.nextRotationDate = Instant.fromEpochSeconds(deserializeString())
                OWNINGSERVICE_DESCRIPTOR.index -> builder.owningService = deserializeString()
                PRIMARYREGION_DESCRIPTOR.index -> builder.primaryRegion = deserializeString()
                ROTATIONENABLED_DESCRIPTOR.index -> builder.rotationEnabled = deserializeBoolean()
                ROTATIONLAMBDAARN_DESCRIPTOR.index -> builder.rotationLambdaArn = deserializeString()
                // Rotation rules are a nested object, so the same deserializer is handed to
                // deserializeRotationRulesTypeDocument to read it in place.
                ROTATIONRULES_DESCRIPTOR.index -> builder.rotationRules = deserializeRotationRulesTypeDocument(deserializer)
                // Builds a map from version key to stage list. Example: {"v1": ["A", null], "v2":
                // null} yields {"v1": ["A"]}, because null list elements and null map values are
                // both skipped.
                SECRETVERSIONSTOSTAGES_DESCRIPTOR.index -> builder.secretVersionsToStages =
                    deserializer.deserializeMap(SECRETVERSIONSTOSTAGES_DESCRIPTOR) {
                        val col0 = mutableMapOf<String, List<String>>()
                        while (hasNextEntry()) {
                            val key0 = key()
                            // A null value has its token consumed and the loop moves on without
                            // storing the key, so that key is absent rather than mapped to null or
                            // to an empty list.
                            val value0 = if (nextHasValue()) {
                                deserializer.deserializeList(SECRETVERSIONSTOSTAGES_C0_DESCRIPTOR) {
                                    val col1 = mutableListOf<String>()
                                    while (hasNextElement()) {
                                        // Null elements are consumed and dropped, so the resulting
                                        // list can be shorter than the JSON array.
                                        val el0 = if (nextHasValue()) {
                                            deserializeString()
                                        } else {
                                            deserializeNull()
                                            continue
                                        }
                                        col1.add(el0)
                                    }
                                    col1
                                }
                            } else {
                                deserializeNull()
                                continue
                            }
                            col0[key0] = value0
                        }
                        col0
                    }
                // Tags are a list of nested objects, each handed to deserializeTagDocument; null
                // elements are consumed and skipped, so [tagA, null] yields a one-element list.
                TAGS_DESCRIPTOR.index -> builder.tags =
                    deserializer.deserializeList(TAGS_DESCRIPTOR) {
                        val col0 = mutableListOf<Tag>()
                        while (hasNextElement()) {
                            val el0 = if (nextHasValue()) {
                                deserializeTagDocument(deserializer)
                            } else {
                                deserializeNull()
                                continue
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // A null index marks the end of the object and leaves the loop; any other
                // unmatched index has its value skipped, so unknown fields do not stop parsing.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs on the builder before build(), after every field present in the input has
    // been set.
    builder.correctErrors()
    return builder.build()
}
