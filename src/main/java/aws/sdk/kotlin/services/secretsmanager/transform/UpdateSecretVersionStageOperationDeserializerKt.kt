/*
 * Turns an UpdateSecretVersionStage response into either a result or an exception. The error path
 * reads the body once and parses out the error code and message. It maps five modeled codes,
 * LimitExceededException among them, to typed exceptions, and every other code becomes a plain
 * SecretsManagerException. The success path reads ARN and Name and skips other members.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretVersionStageResponse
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
import aws.sdk.kotlin.services.secretsmanager.serde.LimitExceededExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidRequestExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.InvalidParameterExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ResourceNotFoundExceptionDeserializer

internal suspend fun throwUpdateSecretVersionStageError(context: ExecutionContext, call: HttpCall): Nothing {
    // Reading consumes the body, so the bytes are re-wrapped into a response and a call that the
    // per-code deserializers can read from the start.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A parse failure ends here with a SecretsManagerException whose cause is the parse error,
        // and no code matching is attempted.
        throw SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
            .apply { setAseErrorMetadata(wrappedResponse, null) }
    }

    // The code string must match exactly. A code these branches do not list still throws, but only
    // as the base SecretsManagerException with the parsed message.
    val ex = when (errorDetails.code) {
        "LimitExceededException" -> LimitExceededExceptionDeserializer().deserialize(context, wrappedCall)
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall)
        else -> SecretsManagerException(errorDetails.message)
    }
    // Applied to whichever exception was chosen, so the response and the parsed error details
    // reach typed and fallback exceptions alike.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)

    throw ex
}

internal fun deserializeUpdateSecretVersionStageOperationBody(builder: UpdateSecretVersionStageResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while (true) {
            // A body of {} leaves both fields unset, and a repeated member keeps its last value.
            when (findNextFieldIndex()) {
                ARN_DESCRIPTOR.index -> builder.arn = deserializeString()
                NAME_DESCRIPTOR.index -> builder.name = deserializeString()
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
