/*
 * Reads the JSON of a rotate-secret response and maps its failures to exceptions.
 * throwRotateSecretError reads the error body, takes the error code from it and throws the
 * matching SecretsManagerException subtype. deserializeRotateSecretOperationBody copies ARN, Name
 * and VersionId from a success payload into the response builder.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.sdk.kotlin.services.secretsmanager.serde.InternalServiceErrorDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidRequestExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidParameterExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ResourceNotFoundExceptionDeserializer

internal suspend fun throwRotateSecretError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read once here, and the response is rebuilt around those bytes so the per-error
    // deserializers can read the payload again.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    
    // If the error envelope cannot be parsed, a generic SecretsManagerException is thrown instead,
    // carrying the cause and the response metadata.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedResponse)
        throw e
    }
    
    // Known codes are handed to their own deserializers, while any other code becomes a plain
    // SecretsManagerException that keeps only the parsed message.
    val e: SecretsManagerException = when(errorDetails.code) {
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        else -> SecretsManagerException(errorDetails.message)
    }
    // The metadata is attached after the exception is chosen, so every branch gets the response
    // and the error details.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

/**
 * Each descriptor gets an index when it is added to OBJ_DESCRIPTOR, and findNextFieldIndex returns
 * those indices to select a builder field.
 */
internal fun deserializeRotateSecretOperationBody(builder: RotateSecretResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val VERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionId"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(VERSIONID_DESCRIPTOR)
    }
    
    
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop reads fields until findNextFieldIndex returns null and skips unknown members.
        // For example, {"ARN":"a","Foo":1} sets arn to "a", skips Foo and leaves name and
        // versionId unset.
        loop@while (true) {
            when(findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                VERSIONID_DESCRIPTOR.index -> builder.versionId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
