/*
 * Reads one JSON object from a Deserializer into a SecretListEntry. A descriptor is declared for
 * each expected key, and all of them are registered in one object descriptor. The object is then
 * walked field by field: each field index is matched to a descriptor and the decoded value is
 * written onto a builder. Nested values are handed to their own document deserializers over the
 * same Deserializer. The builder goes through correctErrors before build produces the result.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ExternalSecretRotationMetadataItem
import aws.sdk.kotlin.services.secretsmanager.model.SecretListEntry
import aws.sdk.kotlin.services.secretsmanager.model.Tag
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.Deserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct

/**
 * The deserializer must be positioned at the start of the object. A key that never appears leaves
 * its builder property untouched, and an unrecognised key is skipped rather than rejected.
 * Descriptors are rebuilt on every call, so nothing is shared between calls.
 */
internal fun deserializeSecretListEntryDocument(deserializer: Deserializer): SecretListEntry {
    val builder = SecretListEntry.Builder()

    // The `when` below matches on each descriptor's index. Any descriptor used there must
    // therefore also be registered in OBJ_DESCRIPTOR_0, so that findNextFieldIndex can report it.
    val OBJ_DESCRIPTOR_0_ARN_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val OBJ_DESCRIPTOR_0_CREATEDDATE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedDate"))
    val OBJ_DESCRIPTOR_0_DELETEDDATE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("DeletedDate"))
    val OBJ_DESCRIPTOR_0_DESCRIPTION_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ExternalSecretRotationMetadata"))
    val OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExternalSecretRotationRoleArn"))
    val OBJ_DESCRIPTOR_0_KMSKEYID_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyId"))
    val OBJ_DESCRIPTOR_0_LASTACCESSEDDATE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastAccessedDate"))
    val OBJ_DESCRIPTOR_0_LASTCHANGEDDATE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastChangedDate"))
    val OBJ_DESCRIPTOR_0_LASTROTATEDDATE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastRotatedDate"))
    val OBJ_DESCRIPTOR_0_NAME_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val OBJ_DESCRIPTOR_0_NEXTROTATIONDATE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("NextRotationDate"))
    val OBJ_DESCRIPTOR_0_OWNINGSERVICE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OwningService"))
    val OBJ_DESCRIPTOR_0_PRIMARYREGION_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PrimaryRegion"))
    val OBJ_DESCRIPTOR_0_ROTATIONENABLED_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RotationEnabled"))
    val OBJ_DESCRIPTOR_0_ROTATIONLAMBDAARN_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RotationLambdaARN"))
    val OBJ_DESCRIPTOR_0_ROTATIONRULES_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RotationRules"))
    val OBJ_DESCRIPTOR_0_SECRETVERSIONSTOSTAGES_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("SecretVersionsToStages"))
    // Describes the inner list that sits under each key of SecretVersionsToStages. It carries no
    // serial name and is not registered in OBJ_DESCRIPTOR_0, because it names no key of this
    // object.
    val OBJ_DESCRIPTOR_0_SECRETVERSIONSTOSTAGES_C0_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.List)
    val OBJ_DESCRIPTOR_0_TAGS_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val OBJ_DESCRIPTOR_0_TYPE_DESCRIPTOR: SdkFieldDescriptor = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    // Registration covers every keyed descriptor above. Without an entry here, the matching JSON
    // key would fall through to skipValue and be silently dropped.
    val OBJ_DESCRIPTOR_0: SdkObjectDescriptor = SdkObjectDescriptor.build {
        field(OBJ_DESCRIPTOR_0_ARN_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_CREATEDDATE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_DELETEDDATE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_DESCRIPTION_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_KMSKEYID_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_LASTACCESSEDDATE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_LASTCHANGEDDATE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_LASTROTATEDDATE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_NAME_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_NEXTROTATIONDATE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_OWNINGSERVICE_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_PRIMARYREGION_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_ROTATIONENABLED_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_ROTATIONLAMBDAARN_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_ROTATIONRULES_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_SECRETVERSIONSTOSTAGES_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_TAGS_DESCRIPTOR)
        field(OBJ_DESCRIPTOR_0_TYPE_DESCRIPTOR)
    }
    // Each iteration reads at most one field value. Every branch must consume exactly that value,
    // or the next findNextFieldIndex call would start reading from the wrong position.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR_0) {
        loop@while(true) {
            // A null index ends the object. Any index not listed in the branches reaches
            // skipValue, which consumes the unknown value so the loop can continue.
            when(findNextFieldIndex()) {
                OBJ_DESCRIPTOR_0_ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Timestamps are read as epoch seconds, so the JSON number 1700000000 becomes an
                // instant that many seconds after the Unix epoch. The same rule applies to every
                // date field in this object.
                OBJ_DESCRIPTOR_0_CREATEDDATE_DESCRIPTOR.index -> builder.createdDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OBJ_DESCRIPTOR_0_DELETEDDATE_DESCRIPTOR.index -> builder.deletedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OBJ_DESCRIPTOR_0_DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                // An empty JSON array yields an empty list, not null. Elements keep their array
                // order.
                OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR.index -> builder.externalSecretRotationMetadata = deserializeList(OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR) {
                    val col0 = mutableListOf<ExternalSecretRotationMetadataItem>()
                    while (hasNextElement()) {
                        // A JSON null element is rejected with DeserializationException instead of
                        // being stored as a null. Non-null elements are decoded by the item
                        // deserializer, which reads from the same deserializer and leaves it after
                        // the element.
                        val el0 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'ExternalSecretRotationMetadata'.") else deserializeExternalSecretRotationMetadataItemDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                OBJ_DESCRIPTOR_0_EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR.index -> builder.externalSecretRotationRoleArn = deserializeString()
                OBJ_DESCRIPTOR_0_KMSKEYID_DESCRIPTOR.index -> builder.kmsKeyId = deserializeString()
                OBJ_DESCRIPTOR_0_LASTACCESSEDDATE_DESCRIPTOR.index -> builder.lastAccessedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OBJ_DESCRIPTOR_0_LASTCHANGEDDATE_DESCRIPTOR.index -> builder.lastChangedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OBJ_DESCRIPTOR_0_LASTROTATEDDATE_DESCRIPTOR.index -> builder.lastRotatedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OBJ_DESCRIPTOR_0_NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                OBJ_DESCRIPTOR_0_NEXTROTATIONDATE_DESCRIPTOR.index -> builder.nextRotationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OBJ_DESCRIPTOR_0_OWNINGSERVICE_DESCRIPTOR.index -> builder.owningService = deserializeString()
                OBJ_DESCRIPTOR_0_PRIMARYREGION_DESCRIPTOR.index -> builder.primaryRegion = deserializeString()
                // A JSON boolean maps directly onto rotationEnabled. A missing key leaves the
                // builder value unset rather than false.
                OBJ_DESCRIPTOR_0_ROTATIONENABLED_DESCRIPTOR.index -> builder.rotationEnabled = deserializeBoolean()
                OBJ_DESCRIPTOR_0_ROTATIONLAMBDAARN_DESCRIPTOR.index -> builder.rotationLambdaArn = deserializeString()
                // The nested object is decoded by its own deserializer, which consumes the whole
                // struct before control returns to this loop.
                OBJ_DESCRIPTOR_0_ROTATIONRULES_DESCRIPTOR.index -> builder.rotationRules = deserializeRotationRulesTypeDocument(deserializer)
                // Builds a map from string keys to lists of strings. For example,
                // {"a":["X","Y"],"b":[]} becomes a → [X, Y] and b → []. If a key repeats, the
                // later list replaces the earlier one because of the indexed assignment below.
                OBJ_DESCRIPTOR_0_SECRETVERSIONSTOSTAGES_DESCRIPTOR.index -> builder.secretVersionsToStages = deserializeMap(OBJ_DESCRIPTOR_0_SECRETVERSIONSTOSTAGES_DESCRIPTOR) {
                    val col0 = mutableMapOf<String, List<String>?>()
                    while (hasNextEntry()) {
                        // The key is read before its value is checked. This means a null value is
                        // detected only after the key has been consumed.
                        val k0 = key()
                        // A null map value is rejected, even though the map's value type allows
                        // null. Each non-null value is read as a list using the unnamed element
                        // descriptor.
                        val v0 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'SecretVersionsToStages'.") else deserializeList(OBJ_DESCRIPTOR_0_SECRETVERSIONSTOSTAGES_C0_DESCRIPTOR) {
                            val col1 = mutableListOf<String>()
                            while (hasNextElement()) {
                                // Within a stage list, every element must be a non-null string. A
                                // single null element aborts the whole deserialization with
                                // DeserializationException.
                                val el1 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'SecretVersionsToStages'.") else deserializeString()
                                col1.add(el1)
                            }
                            col1
                        }
                        col0[k0] = v0
                    }
                    col0
                }
                // Tags follow the same pattern as the rotation metadata list: an empty array gives
                // an empty list, and order is preserved.
                OBJ_DESCRIPTOR_0_TAGS_DESCRIPTOR.index -> builder.tags = deserializeList(OBJ_DESCRIPTOR_0_TAGS_DESCRIPTOR) {
                    val col0 = mutableListOf<Tag>()
                    while (hasNextElement()) {
                        // A null tag element throws DeserializationException. Each non-null
                        // element is decoded by the tag deserializer from the shared deserializer.
                        val el0 = if (!nextHasValue()) throw DeserializationException("Invalid server response, missing required field from 'Tags'.") else deserializeTagDocument(deserializer)
                        col0.add(el0)
                    }
                    col0
                }
                OBJ_DESCRIPTOR_0_TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                // The labelled break exits the `while`, not just the `when`; a plain break would
                // not end the read loop. Control then leaves deserializeStruct once the object is
                // closed.
                null -> break@loop
                else -> skipValue()
            }
        }
    }

    // correctErrors runs on the builder after every field has been read and before build is
    // called. Its result, rather than the raw builder, is what produces the returned
    // SecretListEntry.
    return builder.correctErrors().build()
}
