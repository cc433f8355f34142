/*
 * Reads a ListSecrets response: on success it fills NextToken and SecretList from the JSON body,
 * and on any other status it throws. The error path puts the payload back into the response and
 * parses the error code and message. It then maps known codes to their own exception types and
 * attaches response metadata before throwing. On success, unknown keys are skipped and a null
 * entry in SecretList fails the read.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ListSecretsResponse
import aws.sdk.kotlin.services.secretsmanager.model.SecretListEntry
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

internal class ListSecretsOperationDeserializer : HttpDeserializer.NonStreaming<ListSecretsResponse> {
    override fun deserialize(context: ExecutionContext, call: HttpCall, payload: ByteArray?): ListSecretsResponse {
        if (!call.response.status.isSuccess()) throwListSecretsError(context, call, payload)

        val builder = ListSecretsResponse.Builder()
        // A null payload gives a response with NextToken and SecretList both unset.
        if (payload != null) {
            deserializeListSecretsOperationBody(builder, payload)
        }
        builder.correctErrors()
        return builder.build()
    }
}

/**
 * Returns Nothing, because every path through it ends in a throw.
 */
private fun throwListSecretsError(context: ExecutionContext, call: HttpCall, payload: ByteArray?): Nothing {
    // The bytes already read are put back as the response body. This way the metadata attached
    // below, and each error deserializer, see a call that carries this payload.
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    val errorDetails = try {
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // If the body can't be parsed as an error, a generic exception wraps the cause. It carries
        // the response but no error details.
        val e = SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        e.setAseErrorMetadata(wrappedCall.response, null)
        throw e
    }

    // Known codes get their own exception type, each reading Message from the body. Any other code
    // falls back to a generic exception holding the parsed message.
    val e = when (errorDetails.code) {
        "InternalServiceError" -> InternalServiceErrorDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidNextTokenException" -> InvalidNextTokenExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidParameterException" -> InvalidParameterExceptionDeserializer().deserialize(context, wrappedCall, payload)
        "InvalidRequestException" -> InvalidRequestExceptionDeserializer().deserialize(context, wrappedCall, payload)
        else -> SecretsManagerException(errorDetails.message)
    }
    // Metadata is attached after the branch, so known and generic exceptions alike carry the
    // response and error details.
    e.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw e
}

private fun deserializeListSecretsOperationBody(builder: ListSecretsResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val SECRETLIST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SecretList"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(NEXTTOKEN_DESCRIPTOR)
        field(SECRETLIST_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@ while (true) {
            when (findNextFieldIndex()) {
                NEXTTOKEN_DESCRIPTOR.index -> builder.nextToken = deserializeString()
                // The list is read with the outer deserializer, and each entry is handed to
                // deserializeSecretListEntryDocument.
                SECRETLIST_DESCRIPTOR.index -> builder.secretList = deserializer.deserializeList(SECRETLIST_DESCRIPTOR) {
                    val col0 = mutableListOf<SecretListEntry>()
                    while (hasNextElement()) {
                        // A JSON null inside SecretList fails the whole response instead of being
                        // skipped. For example, [{...}, null] throws at the second element.
                        val el0 = if (nextHasValue()) {
                            deserializeSecretListEntryDocument(deserializer)
                        } else {
                            throw DeserializationException("Invalid server response, missing required field from 'SecretList'.")
                        }
                        col0.add(el0)
                    }
                    col0
                }
                null -> break@loop
                else -> skipValue()
            }
        }
    }
}
