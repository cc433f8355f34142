/*
 * Turns the HTTP answer of BatchGetSecretValue into a BatchGetSecretValueResponse, or into a
 * thrown exception. deserialize checks the status first. On failure, throwBatchGetSecretValueError
 * reads the error code and hands the call to the matching error deserializer. On success, the JSON
 * body's Errors, NextToken and SecretValues are read into the builder, and the entries of both
 * lists are parsed by their own document readers.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ApiErrorType
import aws.sdk.kotlin.services.secretsmanager.model.BatchGetSecretValueResponse
import aws.sdk.kotlin.services.secretsmanager.model.SecretValueEntry
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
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

internal class BatchGetSecretValueOperationDeserializer : HttpDeserializer.NonStreaming<BatchGetSecretValueResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): BatchGetSecretValueResponse {
        // throwBatchGetSecretValueError returns Nothing, so a non-success status never reaches the
        // body parsing below.
        if (!call.response.status.isSuccess()) throwBatchGetSecretValueError(context, call, payload)

        val builder = BatchGetSecretValueResponse.Builder()
        // A null payload gives a response whose fields are all null rather than an error.
        if (payload != null) {
            deserializeBatchGetSecretValueOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

private fun throwBatchGetSecretValueError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The bytes already read are put back into a copy of the call, and that copy is what each
    // error deserializer below receives.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // When the error body itself can't be parsed, a base SecretsManagerException is thrown
        // with the parse failure as its cause and no error details in its metadata.
        val e = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedCall.response, null)
        throw e
    }

    // For example, the code "ResourceNotFoundException" yields a ResourceNotFoundException, while
    // a code not listed here, or a null code, falls to a base SecretsManagerException carrying the
    // body's message.
    val e = when (errorDetails.code) {
        "DecryptionFailure" -> DecryptionFailureDeserializer().deserialize(context, wrappedCall, payload)
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidNextTokenException" -> InvalidNextTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "ResourceNotFoundException" -> ResourceNotFoundExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SecretsManagerException(errorDetails.message)
    }
    // Metadata is set on whichever exception was chosen, from the wrapped response and the parsed
    // details.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

private fun deserializeBatchGetSecretValueOperationBody(builder: BatchGetSecretValueResponse.Builder, payload: ByteArray) {
    // This same deserializer instance is passed to the element readers, so they continue from the
    // current position in the payload.
    val deserializer = JsonDeserializer(payload)
    val ERRORS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Errors"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val SECRETVALUES_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SecretValues"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ERRORS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(SECRETVALUES_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                // Each element of Errors must be a value; a null element stops the whole read with
                // a DeserializationException instead of being dropped.
                ERRORS_DESCRIPTOR.index -> builder.errors = deserializer.deserializeList(ERRORS_DESCRIPTOR) {
                    val col0 = mutableListOf<ApiErrorType>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeApiErrorTypeDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'Errors'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // SecretValues follows the same rule: one null element fails the entire response.
                SECRETVALUES_DESCRIPTOR.index -> builder.secretValues = deserializer.deserializeList(SECRETVALUES_DESCRIPTOR) {
                    val col0 = mutableListOf<SecretValueEntry>()
                    while (hasNextElement()) {
                        val el0 = if (nextHasValue()) {
                            deserializeSecretValueEntryDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'SecretValues'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                // The loop ends at the end of the object, and top-level fields without a
                // descriptor are skipped.
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
