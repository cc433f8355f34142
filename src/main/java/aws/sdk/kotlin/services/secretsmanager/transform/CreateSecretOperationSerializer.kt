/*
 * Turns a CreateSecretRequest into an HTTP request. The class fixes the method, path and content
 * type, and the body function writes the request fields as one JSON object. Every optional field
 * is written only when set, except ClientRequestToken, which is always present. Tags are written
 * as a JSON array whose elements go through serializeTagDocument, so the tag shape is defined in
 * one place.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.serde.serializeTagDocument
import aws.smithy.kotlin.runtime.client.idempotencyTokenProvider
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.content.ByteArrayContent
import aws.smithy.kotlin.runtime.http.operation.HttpSerialize
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.http.request.url
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class CreateSecretOperationSerializer : HttpSerialize<CreateSecretRequest> {
    /**
     * Every request is a POST to the root path, and the JSON body built below is the whole
     * payload.
     */
    override suspend fun serialize(context: ExecutionContext, input: CreateSecretRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url {
            path.encoded = "/"
        }
        builder.body = ByteArrayContent(serializeCreateSecretOperationBody(context, input))
        // setMissing fills Content-Type only when no earlier step set it, so a header already on
        // the builder is kept.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

/**
 * Builds the JSON body bytes. The context is used only for its token provider, when the request
 * carries no ClientRequestToken.
 */
internal fun serializeCreateSecretOperationBody(context: ExecutionContext, input: CreateSecretRequest): ByteArray {
    val serializer = JsonSerializer()
    val CLIENTREQUESTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("ClientRequestToken"))
    val DESCRIPTION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Description"))
    val KMSKEYID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("KmsKeyId"))
    val NAME_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("Name"))
    val SECRETBINARY_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Blob, JsonSerialName("SecretBinary"))
    val SECRETSTRING_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretString"))
    val TAGS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Tags"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(CLIENTREQUESTTOKEN_DESCRIPTOR)
        field(DESCRIPTION_DESCRIPTOR)
        field(KMSKEYID_DESCRIPTOR)
        field(NAME_DESCRIPTOR)
        field(SECRETBINARY_DESCRIPTOR)
        field(SECRETSTRING_DESCRIPTOR)
        field(TAGS_DESCRIPTOR)
    }

    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Without a caller-supplied token, an idempotency token is generated
        field(CLIENTREQUESTTOKEN_DESCRIPTOR, input.clientRequestToken ?: context.idempotencyTokenProvider.generateToken())
        // Null optionals are left out entirely, so a request with only a name serializes to just
        // ClientRequestToken and Name.
        input.description?.let { field(DESCRIPTION_DESCRIPTOR, it) }
        input.kmsKeyId?.let { field(KMSKEYID_DESCRIPTOR, it) }
        input.name?.let { field(NAME_DESCRIPTOR, it) }
        input.secretBinary?.let { field(SECRETBINARY_DESCRIPTOR, it) }
        input.secretString?.let { field(SECRETSTRING_DESCRIPTOR, it) }
        // A non-null but empty tag list is still written, as an empty Tags array. Only a null list
        // omits the member.
        input.tags?.let {
            listField(TAGS_DESCRIPTOR) {
                for (element0 in it) {
                    serializeSdkSerializable(element0.asSdkSerializable(::serializeTagDocument))
                }
            }
        }
    }
    // Bytes are taken only after serializeStruct has closed the object, since the serializer
    // accumulates output across the struct block.
    return serializer.toByteArray()
}
