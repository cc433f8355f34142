/*
 * Builds CreateSecret results from raw response bytes. throwCreateSecretError reads the error body
 * once, rebuilds the call around those buffered bytes, picks an error deserializer by the parsed
 * error code, and always ends by throwing. deserializeCreateSecretOperationBody reads the success
 * JSON into the response builder by matching each key to a field descriptor.
 */
@file:JvmName("CreateSecretOperationDeserializerKt")

package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.ReplicationStatusType
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.smithy.kotlin.runtime.awsprotocol.ErrorDetails
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.sdk.kotlin.services.secretsmanager.serde.InternalServiceErrorDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidRequestExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidParameterExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.MalformedPolicyDocumentExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.DecryptionFailureDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.LimitExceededExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.EncryptionFailureDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.PreconditionNotMetExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ResourceExistsExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.deserializeReplicationStatusTypeDocument
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal suspend fun throwCreateSecretError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read in full here, so the response is rebuilt with the buffered payload, and the
    // copied call gives each error deserializer the same bytes to read again.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    var errorDetails: ErrorDetails
    try {
        // The error code and message come from the response headers and the buffered payload.
        errorDetails = RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the error itself cannot be parsed, a generic exception wraps the cause and gets
        // response metadata but no error details.
        val cause = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(cause, wrappedResponse, null)
        throw cause
    }

    // Codes are matched as exact strings. For example, the code ResourceExistsException selects
    // that deserializer, while an unlisted code yields a plain SecretsManagerException that
    // carries only the parsed message.
    val ex = when (errorDetails.code) {
		"MalformedPolicyDocumentException" -> MalformedPolicyDocumentExceptionDeserializer().deserialize(context, wrappedCall)
		"DecryptionFailure" -> DecryptionFailureDeserializer().deserialize(context, wrappedCall)
		"LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall)
		"InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall)
		"EncryptionFailure" -> EncryptionFailureDeserializer().deserialize(context, wrappedCall)
		"PreconditionNotMetException" -> PreconditionNotMetExceptionDeserializer().deserialize(context, wrappedCall)
		"ResourceExistsException" -> ResourceExistsExceptionDeserializer().deserialize(context, wrappedCall)
		"InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall)
		"InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
		"ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        else -> SecretsManagerException(errorDetails.message)
    }
    // Response metadata and error details are attached to whichever exception was chosen,
    // including the generic fallback.
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}

internal fun deserializeCreateSecretOperationBody(builder: CreateSecretResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // The descriptors are created on every call, and the when below compares the index that
    // findNextFieldIndex returns against each one's index.
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val REPLICATIONSTATUS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ReplicationStatus"))
    val VERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(REPLICATIONSTATUS_DESCRIPTOR)
        field(VERSIONID_DESCRIPTOR)
}

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Each pass handles one JSON key, so keys may arrive in any order.
        loop@while(true) {
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                REPLICATIONSTATUS_DESCRIPTOR.index -> {
					// A fresh list is built for this key, and the builder's list is replaced
					// rather than appended to.
					val col0 = mutableListOf<ReplicationStatusType>()
					deserializer.deserializeList(REPLICATIONSTATUS_DESCRIPTOR) {
					while(hasNextElement()) {
					// A null entry is consumed by deserializeNull and then dropped, so a
					// ReplicationStatus array of [A, null, B] gives a list of two.
					val el0 = if (nextHasValue()) {
						deserializeReplicationStatusTypeDocument(deserializer)
					} else {
						deserializeNull()
						null
					}
						el0?.let { col0.add(it) }
					}
					}
					// An empty JSON array still assigns an empty list, not null.
					builder.replicationStatus = col0
				}
                VERSIONID_DESCRIPTOR.index -> builder.versionId = deserializeString()
                // A null index means the object has no more keys; any other key that matches no
                // descriptor falls to the else branch, and its value is skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
