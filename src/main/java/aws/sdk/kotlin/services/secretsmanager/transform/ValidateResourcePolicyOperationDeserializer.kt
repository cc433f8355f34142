/*
 * Turns the HTTP response of the ValidateResourcePolicy call into either a response object or a
 * thrown exception. deserialize checks the status first and sends any non-success response to
 * throwValidateResourcePolicyError. That function reads the body once, matches the error code to a
 * per-error deserializer and always throws. On success, the JSON body fills the builder's
 * PolicyValidationPassed flag and its ValidationErrors list, and unknown keys are skipped.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyResponse
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.sdk.kotlin.services.secretsmanager.model.ValidationErrorsEntry
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.deserializeList
import aws.smithy.kotlin.runtime.serde.deserializeStruct
import aws.smithy.kotlin.runtime.serde.json.JsonDeserializer
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.sdk.kotlin.services.secretsmanager.serde.InternalServiceErrorDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidRequestExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidParameterExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ResourceNotFoundExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.MalformedPolicyDocumentExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.deserializeValidationErrorsEntryDocument

public class ValidateResourcePolicyOperationDeserializer : HttpDeserialize<ValidateResourcePolicyResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): ValidateResourcePolicyResponse {
        val response = call.response
        if (!response.status.isSuccess()) {
            // Every path through this call ends in a throw, so the builder code below runs only
            // for a success status.
            throwValidateResourcePolicyError(context, call)
        }
        val builder = ValidateResourcePolicyResponse.Builder()
        val payload = response.body.readAll()
        // With no body, every field stays unset, yet the builder still goes through correctErrors
        // and build.
        if (payload != null) {
            deserializeValidateResourcePolicyOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

internal suspend fun throwValidateResourcePolicyError(context: ExecutionContext, call: HttpCall) {
    // The body stream is read in full here, so withPayload wraps the response around these bytes.
    // This lets the chosen error deserializer read them again through wrappedCall.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)

    // If the error body cannot be parsed, a generic SecretsManagerException is thrown with the
    // parse failure as its cause. Its metadata comes from the response, with null error details.
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        val parseError = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        parseError.setAseErrorMetadata(wrappedResponse, null)
        throw parseError
    }

    // The code is matched exactly and case-sensitively. Any other code, including a null one,
    // falls to a generic exception that carries the server's message.
    val e = when (errorDetails.code) {
        "MalformedPolicyDocumentException" -> MalformedPolicyDocumentExceptionDeserializer().deserialize(context, wrappedCall)
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        else -> SecretsManagerException(errorDetails.message)
    }

    // Response metadata and error details are attached to whichever exception was chosen, the
    // generic fallback included.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

internal fun deserializeValidateResourcePolicyOperationBody(builder: ValidateResourcePolicyResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    // Each descriptor's index comes from the order of the field() calls below, and
    // findNextFieldIndex returns those indices to the when.
    val PolicyValidationPassedDescriptor = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("PolicyValidationPassed"))
    val ValidationErrorsDescriptor = SdkFieldDescriptor(SerialKind.List, JsonSerialName("ValidationErrors"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(PolicyValidationPassedDescriptor)
        field(ValidationErrorsDescriptor)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        // The loop ends only when findNextFieldIndex returns null at the end of the object. Keys
        // that match no descriptor go to skipValue, so extra fields do not fail the parse.
        loop@while (true) {
            when (findNextFieldIndex()) {
                PolicyValidationPassedDescriptor.index -> builder.policyValidationPassed = deserializeBoolean()
                ValidationErrorsDescriptor.index -> builder.validationErrors =
                    deserializer.deserializeList(ValidationErrorsDescriptor) {
                        val col0 = mutableListOf<ValidationErrorsEntry>()
                        // For example, an array of an entry, a null and another entry yields a
                        // two-element list.
                        while (hasNextElement()) {
                            // null elements are consumed and skipped
                            val el0 = if (nextHasValue()) { deserializeValidationErrorsEntryDocument(deserializer) } else { deserializeNull(); continue }
                            col0.add(el0)
                        }
                        // The list is assigned to the builder whole, so a repeated
                        // ValidationErrors key would replace the earlier list rather than add to
                        // it.
                        col0
                    }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
