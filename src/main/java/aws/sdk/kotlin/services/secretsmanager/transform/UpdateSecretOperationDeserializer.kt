/*
 * Turns the HTTP response of an UpdateSecret call into either an UpdateSecretResponse or a thrown
 * exception. deserialize checks the status first and sends any non-success response to
 * throwUpdateSecretError. That function reads the body once, parses the error code and hands the
 * call to a deserializer chosen by that code. A successful body goes to
 * deserializeUpdateSecretOperationBody, which fills a builder from the JSON keys ARN, Name and
 * VersionId before the builder is corrected and built.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretResponse
import aws.smithy.kotlin.runtime.awsprotocol.setAseErrorMetadata
import aws.smithy.kotlin.runtime.awsprotocol.withPayload
import aws.smithy.kotlin.runtime.awsprotocol.json.RestJsonErrorDeserializer
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.isSuccess
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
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
import aws.sdk.kotlin.services.secretsmanager.serde.MalformedPolicyDocumentExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.DecryptionFailureDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.LimitExceededExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.EncryptionFailureDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.PreconditionNotMetExceptionDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ResourceExistsExceptionDeserializer

internal class UpdateSecretOperationDeserializer : HttpDeserialize<UpdateSecretResponse> {
    override suspend fun deserialize(context: ExecutionContext, call: HttpCall): UpdateSecretResponse {
        val response = call.response
        // throwUpdateSecretError returns Nothing, so on a non-success status none of the success
        // path below runs.
        if (!response.status.isSuccess()) throwUpdateSecretError(context, call)

        val builder = UpdateSecretResponse.Builder()
        // If readAll gives null, no field is set and the builder is still corrected and built,
        // leaving arn, name and versionId null.
        response.body.readAll()?.let { deserializeUpdateSecretOperationBody(builder, it) }
        // correctErrors runs after body parsing, so it sees whatever fields the body set, and it
        // also runs when there was no body.
        builder.correctErrors()
        return builder.build()
    }
}

internal suspend fun throwUpdateSecretError(context: ExecutionContext, call: HttpCall): Nothing {
    // The body is read into memory once here. wrappedResponse carries those bytes as its body, and
    // wrappedCall is what each specific error deserializer receives, so they can still read the
    // payload after this read.
    val payload = call.response.body.readAll()
    val wrappedResponse = call.response.withPayload(payload)
    val wrappedCall = call.copy(response = wrappedResponse)
    
    val errorDetails = try {
        // The error code and message come from the headers and the payload together.
        RestJsonErrorDeserializer.deserialize(call.response.headers, payload)
    } catch (ex: Exception) {
        // A payload that cannot be parsed becomes a generic SecretsManagerException with the parse
        // failure as its cause. Metadata is still attached, with null error details.
        throw SecretsManagerException("Failed to parse response as 'awsJson1_1' error", ex)
        .apply { 
            setAseErrorMetadata(wrappedResponse, null)
        }
    }
    // Codes are matched exactly. For example, "ResourceNotFoundException" goes to its own
    // deserializer, while any unlisted code yields a generic SecretsManagerException that carries
    // only the parsed message.
    val ex = when(errorDetails.code) {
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
    // Metadata from the wrapped response and the parsed details is attached in every branch,
    // including the generic fallback, before the exception is thrown.
    ex.setAseErrorMetadata(wrappedResponse, errorDetails)
    throw ex
}
internal fun deserializeUpdateSecretOperationBody(builder: UpdateSecretResponse.Builder, payload: ByteArray) {
    val deserializer = JsonDeserializer(payload)

    // The descriptors are rebuilt on each call. The loop below matches on the index each one gets
    // once it is added to OBJ_DESCRIPTOR.
    val ARN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ARN"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val VERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionId"))

    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(ARN_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(VERSIONID_DESCRIPTOR)
    }

    deserializer.deserializeStruct(OBJ_DESCRIPTOR) {
        loop@while(true) {
            // findNextFieldIndex returns null at the end of the object, and unknown keys are
            // skipped. For example, {"ARN":"a","Tags":[],"Name":"n"} sets arn, skips Tags, sets
            // name and leaves versionId null.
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
