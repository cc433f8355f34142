/*
 * Turns the HTTP response of a GetSecretValue call into either a GetSecretValueResponse or a
 * thrown exception. On a success status, the JSON body is read member by member into a response
 * builder, and then the builder is built. On any other status, error details are parsed from the
 * headers and payload. The error code picks a matching per-error deserializer, error metadata is
 * attached, and the exception is thrown. Field descriptors are rebuilt on every call, and the
 * indices they get from the object descriptor are how each JSON member is matched to a builder
 * property.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueResponse
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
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
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.time.TimestampFormat

internal class GetSecretValueOperationDeserializer : HttpDeserializer.NonStreaming<GetSecretValueResponse> {
    /**
     * The error path comes first, and throwGetSecretValueError returns Nothing, so the code below
     * runs only for success statuses.
     */
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): GetSecretValueResponse {
        if (!call.response.status.isSuccess()) throwGetSecretValueError(context, call, payload)

        val builder = GetSecretValueResponse.Builder()
        // With a null payload no body members are read, and the builder is built with only what
        // correctErrors leaves in it.
        if (payload != null) {
            deserializeGetSecretValueOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Never returns normally: every path ends in a throw, either from the parse failure branch or
 * after the code dispatch.
 */
private fun throwGetSecretValueError(
    context: ExecutionContext,
    call: HttpCall,
    payload: ByteArray?,
): Nothing {
    // The already-read payload bytes are attached to a copy of the call, so the per-error
    // deserializers and the error metadata all work from the same bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error details can't be parsed, a generic SecretsManagerException wraps the cause and
    // is thrown with metadata from the response alone, because no error details exist.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedCall.response, null)
        throw e
    }

    // A known code picks its own exception type; for example, the code "DecryptionFailure" is
    // handled by DecryptionFailureDeserializer. Any unlisted code falls back to a generic
    // SecretsManagerException that carries only the parsed message.
    val e = when (errorDetails.code) {
        "DecryptionFailure" -> DecryptionFailureDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SecretsManagerException(errorDetails.message)
    }
    // Metadata is set on whichever exception was chosen, including the generic fallback, and uses
    // the parsed error details.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)

    throw e
}

/**
 * Reads the success body; each descriptor names one JSON member, and the object descriptor assigns
 * the index that findNextFieldIndex reports for it.
 */
private fun deserializeGetSecretValueOperationBody(builder: GetSecretValueResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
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
        // Members are read in whatever order they appear in the JSON. A null index ends the
        // object, and unknown members are skipped, so extra members in a response don't stop
        // parsing.
        loop@while(true) {
            when(findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                // CreatedDate is read in the epoch-seconds timestamp format.
                CREATEDDATE_DESCRIPTOR.index -> builder.createdDate = deserializeInstant(TimestampFormat.EPOCH_SECONDS)
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                // SecretBinary is declared as a blob and is read into a ByteArray.
                SECRETBINARY_DESCRIPTOR.index -> builder.secretBinary = deserializeByteArray()
                SECRETSTRING_DESCRIPTOR.index -> builder.secretString = deserializeString()
                VERSIONID_DESCRIPTOR.index -> builder.versionId = deserializeString()
                // VersionStages is collected into a fresh list. A null element throws
                // DeserializationException instead of being stored, so ["a", null] fails while
                // ["a", "b"] yields two entries.
                VERSIONSTAGES_DESCRIPTOR.index -> builder.versionStages = run {
                    val col0 = mutableListOf<String>()
                    deserializer.deserializeList(VERSIONSTAGES_DESCRIPTOR) {
                        while(hasNextElement()) {
                            val el0 = if (nextHasValue()) { deserializeString() } else { throw DeserializationException("Invalid server response, missing required field from 'VersionStages'.") }
                            col0.add(el0)
                        }
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
