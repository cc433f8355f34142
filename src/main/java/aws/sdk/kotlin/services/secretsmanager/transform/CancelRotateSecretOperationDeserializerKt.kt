/*
 * Holds the two parsing paths for the cancel-rotation response. One turns a failed HTTP call into
 * a thrown service exception; the other copies the JSON fields of a successful body into the
 * response builder. The error path reads the body once and wraps the bytes back into the response
 * and the call, so a per-error deserializer can read them again. It then picks that deserializer
 * by the code the REST-JSON error parser finds, and unknown codes fall back to a generic
 * SecretsManagerException carrying the parsed message.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretResponse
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

internal suspend fun throwCancelRotateSecretError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body stream is read up front, and the copied call carries these bytes, so the specific
    // deserializers and the error metadata work from the same payload.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        throw SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
            .apply { setAseErrorMetadata(wrappedResponse, null) }
    }

    val ex = when (errorDetails.code) {
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        else -> SecretsManagerException(errorDetails.message)
    }
    // Matched and fallback exceptions alike get the wrapped response and parsed details attached
    // before they are thrown.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)

    throw ex
}

/**
 * Reads the ARN, Name and VersionId strings from a successful JSON body into the builder, leaving
 * any of them unset when its key is absent.
 */
internal fun deserializeCancelRotateSecretOperationBody(builder: CancelRotateSecretResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val VERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(VERSIONID_DESCRIPTOR)
    }

    // Field indexes come from the order of the fields in OBJ_DESCRIPTOR, which is what the when
    // branches below compare against.
    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // findNextFieldIndex yields null at the end of the object, which ends the loop; keys
            // outside the three descriptors are skipped, so extra JSON fields do not fail the
            // parse.
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                VERSIONID_DESCRIPTOR.index -> builder.versionId = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
