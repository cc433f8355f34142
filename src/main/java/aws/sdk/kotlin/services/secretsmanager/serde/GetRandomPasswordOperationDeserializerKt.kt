/*
 * Decodes both outcomes of a GetRandomPassword call. Error responses become thrown exceptions, and
 * success bodies are read field by field into the response builder. On the error path, the code
 * and message are parsed first, and the code then picks an error-specific deserializer. Unmatched
 * codes fall back to a generic SecretsManagerException. Every thrown exception gets error metadata
 * taken from the response copy that carries the payload.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordResponse
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.deserializeStruct

internal fun throwGetRandomPasswordError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The payload has already been read, so the response is rewrapped with it, and the error
    // deserializers get a call that still carries those bytes.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedCall.response, null)
        throw e
    }

    // Codes are matched exactly, and each matched branch throws. Control reaches the generic
    // exception below only for an unrecognised or null code.
    when (errorDetails.code) {
        "InternalServiceError" -> {
            val e = InternalServiceErrorDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
        "InvalidRequestException" -> {
            val e = InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
        "InvalidParameterException" -> {
            val e = InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall, payload)
            e.setAseErrorMetadata(wrappedResponse, errorDetails)
            throw e
        }
    }
    val e = SecretsManagerException(errorDetails.message)
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeGetRandomPasswordOperationBody(builder: GetRandomPasswordResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val RANDOMPASSWORD_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RandomPassword"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(RANDOMPASSWORD_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // Reads fields until findNextFieldIndex returns null at the end of the object. Unknown
        // fields are skipped, so extra keys in the body do not fail the parse, and an absent
        // RandomPassword leaves the builder unset.
        loop@while (true) {
            when(findNextFieldIndex()) {
                RANDOMPASSWORD_DESCRIPTOR.index -> builder.randomPassword = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
