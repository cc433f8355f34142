/*
 * Turns the HTTP reply of the DescribeSecret call into either a DescribeSecretResponse or a thrown
 * exception. The deserializer class checks the status first and sends a non-success reply to
 * throwDescribeSecretError. That function reads the error code and hands the payload to a matching
 * per-code error deserializer, or else builds a generic SecretsManagerException. A success body
 * goes to deserializeDescribeSecretOperationBody, which fills a shared builder by walking JSON
 * keys matched through field descriptors and hands nested items to per-type document readers. The
 * builder then passes through correctErrors before it is built.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.ExternalSecretRotationMetadataItem
import aws.sdk.kotlin.services.secretsmanager.model.ReplicationStatusType
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.sdk.kotlin.services.secretsmanager.model.Tag
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserializer
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeMap
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

/**
 * Stateless reader for the whole DescribeSecret reply; the runtime passes it the payload already
 * read into memory.
 */
internal class DescribeSecretOperationDeserializer : HttpDeserializer.NonStreaming<DescribeSecretResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): DescribeSecretResponse {
        // throwDescribeSecretError returns Nothing, so a non-success reply never reaches the
        // builder below.
        if (!call.response.status.isSuccess()) throwDescribeSecretError(context, call, payload)

        val builder = DescribeSecretResponse.Builder()
        // A null payload is not an error: the response is built with every field left at its
        // builder default.
        if (payload != null) {
            deserializeDescribeSecretOperationBody(builder, payload)
        }
        // correctErrors runs whether or not a body was read, and always before build.
        builder.correctErrors()
        return builder.build()
    }
}

internal fun throwDescribeSecretError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The already-read payload is attached to a copy of the call, so the per-code deserializers
    // and the error metadata all see the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // Only the error code and message are pulled out here; the per-code deserializers below read
    // any further fields.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val err = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        // If the error body cannot be parsed, the caller gets a generic exception with the parse
        // failure as its cause and no error details.
        setAseErrorMetadata(err, wrappedCall.response, null)
        throw err
    }

    // The error code must match one of these strings exactly; any other code, or no code, falls
    // through to the generic exception after the when.
    when (errorDetails.code) {
        "InternalServiceError" -> {
            val deserializer = InternalServiceErrorDeserializer()
            val err = deserializer.deserialize(context, wrappedCall, payload)
            // Metadata is attached after the specific exception is built, so it carries the parsed
            // code and message as well as the wrapped response.
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
        "InvalidParameterException" -> {
            val deserializer = InvalidParameterExceptionDeserializer()
            val err = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
        "ResourceNotFoundException" -> {
            val deserializer = ResourceNotFoundExceptionDeserializer()
            val err = deserializer.deserialize(context, wrappedCall, payload)
            setAseErrorMetadata(err, wrappedResponse, errorDetails)
            throw err
        }
    }

    // Fallback for codes this operation does not model; it keeps the service's message and
    // metadata, so callers can still inspect the code.
    val err = SecretsManagerException(errorDetails.message)
    setAseErrorMetadata(err, wrappedResponse, errorDetails)
    throw err
}

/**
 * Streams the JSON object once and assigns each recognised key to the builder; keys it does not
 * list are skipped, and absent keys leave builder fields untouched.
 */
internal fun deserializeDescribeSecretOperationBody(builder: DescribeSecretResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    // Each descriptor ties a JSON key to a serial kind; the key strings must match the service's
    // JSON names exactly or the field is silently skipped.
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val CREATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("CreatedDate"))
    val DELETEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("DeletedDate"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ExternalSecretRotationMetadata"))
    val EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ExternalSecretRotationRoleArn"))
    val KMSKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyId"))
    val LASTACCESSEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastAccessedDate"))
    val LASTCHANGEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastChangedDate"))
    val LASTROTATEDDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("LastRotatedDate"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val NEXTROTATIONDATE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Timestamp, JsonSerialName("NextRotationDate"))
    val OWNINGSERVICE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("OwningService"))
    val PRIMARYREGION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("PrimaryRegion"))
    val REPLICATIONSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ReplicationStatus"))
    val ROTATIONENABLED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("RotationEnabled"))
    val ROTATIONLAMBDAARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RotationLambdaARN"))
    val ROTATIONRULES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Struct, JsonSerialName("RotationRules"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val TYPE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Type"))
    val VERSIONIDSTOSTAGES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Map, JsonSerialName("VersionIdsToStages"))

    // Element descriptor for the inner string lists of VersionIdsToStages; it has no JSON name
    // because list elements are not keyed.
    val VERSIONIDSTOSTAGES_C0_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List)

    // Registering the descriptors here gives each one the index that findNextFieldIndex returns
    // and the when below compares against.
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(CREATEDDATE_DESCRIPTOR)
        field(DELETEDDATE_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR)
        field(EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR)
        field(KMSKEYID_DESCRIPTOR)
        field(LASTACCESSEDDATE_DESCRIPTOR)
        field(LASTCHANGEDDATE_DESCRIPTOR)
        field(LASTROTATEDDATE_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(NEXTROTATIONDATE_DESCRIPTOR)
        field(OWNINGSERVICE_DESCRIPTOR)
        field(PRIMARYREGION_DESCRIPTOR)
        field(REPLICATIONSTATUS_DESCRIPTOR)
        field(ROTATIONENABLED_DESCRIPTOR)
        field(ROTATIONLAMBDAARN_DESCRIPTOR)
        field(ROTATIONRULES_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
        field(TYPE_DESCRIPTOR)
        field(VERSIONIDSTOSTAGES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Keys may arrive in any order; each pass reads one key and its value until the object
        // ends.
        loop@while (true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // Timestamps are read as epoch-second numbers, so a value such as 1000 becomes an
                // Instant 1000 seconds after the epoch.
                CREATEDDATE_DESCRIPTOR.index -> builder.createdDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DELETEDDATE_DESCRIPTOR.index -> builder.deletedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                DESCRIPTION_DESCRIPTOR.index -> builder.description = deserializeString()
                // The list is rebuilt element by element; a JSON null inside it throws and fails
                // the whole response rather than being dropped.
                EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR.index -> builder.externalSecretRotationMetadata = deserializer.deserializeList(EXTERNALSECRETROTATIONMETADATA_DESCRIPTOR) { 
                    val col0 = mutableListOf<ExternalSecretRotationMetadataItem>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            // Each item is read by its own document reader from the same
                            // deserializer, which continues from the current position.
                            deserializeExternalSecretRotationMetadataItemDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'ExternalSecretRotationMetadata'.")
                        }

                        col0.add(el0)
                    }
                    col0
                }
                EXTERNALSECRETROTATIONROLEARN_DESCRIPTOR.index -> builder.externalSecretRotationRoleArn = deserializeString()
                KMSKEYID_DESCRIPTOR.index -> builder.kmsKeyId = deserializeString()
                LASTACCESSEDDATE_DESCRIPTOR.index -> builder.lastAccessedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                LASTCHANGEDDATE_DESCRIPTOR.index -> builder.lastChangedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                LASTROTATEDDATE_DESCRIPTOR.index -> builder.lastRotatedDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                NEXTROTATIONDATE_DESCRIPTOR.index -> builder.nextRotationDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                OWNINGSERVICE_DESCRIPTOR.index -> builder.owningService = deserializeString()
                PRIMARYREGION_DESCRIPTOR.index -> builder.primaryRegion = deserializeString()
                // Same non-null element rule as above: one null replication entry fails the whole
                // response.
                REPLICATIONSTATUS_DESCRIPTOR.index -> builder.replicationStatus = deserializer.deserializeList(REPLICATIONSTATUS_DESCRIPTOR) { 
                    val col0 = mutableListOf<ReplicationStatusType>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeReplicationStatusTypeDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'ReplicationStatus'.")
                        }

                        col0.add(el0)
                    }
                    col0
                }
                // Reads a JSON boolean straight into the builder.
                ROTATIONENABLED_DESCRIPTOR.index -> builder.rotationEnabled = deserializeBoolean()
                ROTATIONLAMBDAARN_DESCRIPTOR.index -> builder.rotationLambdaArn = deserializeString()
                // The nested object is read in full by its own document reader before the loop
                // looks for the next key.
                ROTATIONRULES_DESCRIPTOR.index -> builder.rotationRules = deserializeRotationRulesTypeDocument(deserializer)
                // Tags follow the same rule: a null element throws instead of leaving a gap.
                TAGS_DESCRIPTOR.index -> builder.tags = deserializer.deserializeList(TAGS_DESCRIPTOR) { 
                    val col0 = mutableListOf<Tag>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeTagDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'Tags'.")
                        }

                        col0.add(el0)
                    }
                    col0
                }
                TYPE_DESCRIPTOR.index -> builder.type = deserializeString()
                // Two levels deep: for example {"a":["x","y"]} becomes a map from a to the list
                // [x, y]; a null value at either level throws.
                VERSIONIDSTOSTAGES_DESCRIPTOR.index -> builder.versionIdsToStages = deserializer.deserializeMap(VERSIONIDSTOSTAGES_DESCRIPTOR) { 
                    val col0 = mutableMapOf<String, List<String>?>()
                    while (hasNextEntry()) {
                        val k0 = key()
                        val v0 = if (nextHasValue()) {
                            // The inner list reuses the outer deserializer, so it must consume its
                            // whole array before the next map key is read.
                            deserializer.deserializeList(VERSIONIDSTOSTAGES_C0_DESCRIPTOR) { 
                            val col1 = mutableListOf<String>()
                            while (hasNextElement()) {
                                val el1 = if (nextHasValue()) {
                                    deserializeString()
                                } else {
                                    throw DeserializationException("Invalid server response, missing required field from 'VersionIdsToStages'.")
                                }

                                col1.add(el1)
                            }
                            col1
                        }
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'VersionIdsToStages'.")
                        }

                        // A key that repeats in the JSON overwrites the earlier entry, so only the
                        // last list for that key is kept.
                        col0[k0] = v0
                    }
                    col0
                }
                // A null index means the closing brace was reached, which ends the labelled loop
                // and the struct.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
