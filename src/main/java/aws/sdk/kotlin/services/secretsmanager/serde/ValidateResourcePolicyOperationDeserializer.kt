/*
 * Reads a ValidateResourcePolicy JSON response body into a response builder, and turns an error
 * response into a thrown exception. The body reader walks the top-level object field by field,
 * matching keys to descriptors and skipping unknown keys. Each ValidationErrors element is handed
 * to deserializeValidationErrorsEntryDocument. The error path parses the error code from the
 * headers and payload, picks a code-specific deserializer, attaches error metadata and throws.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyResponse
import aws.sdk.kotlin.services.secretsmanager.model.ValidationErrorsEntry
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName

/**
 * Fills the caller's builder in place, so a field missing from the payload keeps whatever value
 * the builder already had.
 */
private fun deserializeValidateResourcePolicyOperationBody(builder: ValidateResourcePolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val POLICYVALIDATIONPASSED_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("PolicyValidationPassed"))
    val VALIDATIONERRORS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ValidationErrors"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(POLICYVALIDATIONPASSED_DESCRIPTOR)
        field(VALIDATIONERRORS_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            // Returns the matching descriptor's index for a known key, null at the end of the
            // object, and some other value for keys not in OBJ_DESCRIPTOR.
            when (findNextFieldIndex()) {
                POLICYVALIDATIONPASSED_DESCRIPTOR.index -> builder.policyValidationPassed = deserializeBoolean()
                VALIDATIONERRORS_DESCRIPTOR.index -> builder.validationErrors =
                    deserializer.deserializeList(VALIDATIONERRORS_DESCRIPTOR) {
                        val col0 = mutableListOf<ValidationErrorsEntry>()
                        while (hasNextElement()) {
                            // list elements must not be null
                            val el0 = if (nextHasValue()) {
                                deserializeValidationErrorsEntryDocument(deserializer)
                            } else {
                                throw DeserializationException("Invalid server response, missing required field from 'ValidationErrors'.")
                            }
                            col0.add(el0)
                        }
                        col0
                    }
                // The loop's only exit is the end of the object.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}

/**
 * Return type Nothing: every path ends in a throw.
 */
private fun throwValidateResourcePolicyError(context: ExecutionContext, call: HttpCall, payload: ByteArray): Nothing {
    // The payload has already been read, so it is reattached to a copied call; this lets each
    // code-specific deserializer read the body again.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    // If the error body itself can't be parsed, a generic exception carrying only response
    // metadata is thrown, with no error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val e = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        setAseErrorMetadata(e, wrappedCall.response, null)
        throw e
    }

    // For example, code "ResourceNotFoundException" selects that deserializer, while an unlisted
    // code becomes a plain SecretsManagerException with the parsed message.
    val ex = when (errorDetails.code) {
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "MalformedPolicyDocumentException" -> MalformedPolicyDocumentExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SecretsManagerException(errorDetails.message)
    }
    setAseErrorMetadata(ex, wrappedResponse, errorDetails)
    throw ex
}
