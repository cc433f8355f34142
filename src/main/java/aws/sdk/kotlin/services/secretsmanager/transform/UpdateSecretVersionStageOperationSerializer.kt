/*
 * Builds the HTTP request for the UpdateSecretVersionStage call. The serializer class sets a POST
 * to the root path, hands body encoding to the top-level function, then adds the JSON 1.1 content
 * type. That function writes the request's four optional string fields as one JSON object and
 * leaves out any field that is null.
 */
package aws.sdk.kotlin.services.secretsmanager.transform

import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretVersionStageRequest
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
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer

public class UpdateSecretVersionStageOperationSerializer : HttpSerialize<UpdateSecretVersionStageRequest> {
    override suspend fun serialize(context: ExecutionContext, input: UpdateSecretVersionStageRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()

        builder.method = HttpMethod.POST

        builder.url {
            // The path is fixed at the root and nothing from the input goes into the URL, so every
            // request field travels in the JSON body.
            path.encoded = "/"
        }

        val payload = serializeUpdateSecretVersionStageOperationBody(context, input)
        builder.body = ByteArrayContent(payload)
        if (builder.body !is HttpBody.Empty) {
            // setMissing keeps a Content-Type that is already on the builder instead of replacing
            // it.
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }

        return builder
    }
}
internal fun serializeUpdateSecretVersionStageOperationBody(context: ExecutionContext, input: UpdateSecretVersionStageRequest): ByteArray {
    val serializer = JsonSerializer()
    // The descriptors are rebuilt on each call, and their JSON names are the exact, case-sensitive
    // keys written to the body.
    val MOVETOVERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("MoveToVersionId"))
    val REMOVEFROMVERSIONID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("RemoveFromVersionId"))
    val SECRETID_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("SecretId"))
    val VERSIONSTAGE_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("VersionStage"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(MOVETOVERSIONID_DESCRIPTOR)
        field(REMOVEFROMVERSIONID_DESCRIPTOR)
        field(SECRETID_DESCRIPTOR)
        field(VERSIONSTAGE_DESCRIPTOR)
    }
    serializer.beginStruct(OBJ_DESCRIPTOR)
        .apply {
            // Null fields are skipped rather than written as JSON null: with only secretId and
            // versionStage set, the body holds just the "SecretId" and "VersionStage" keys, in the
            // order of these calls.
            input.moveToVersionId?.let { field(MOVETOVERSIONID_DESCRIPTOR, it) }
            input.removeFromVersionId?.let { field(REMOVEFROMVERSIONID_DESCRIPTOR, it) }
            input.secretId?.let { field(SECRETID_DESCRIPTOR, it) }
            input.versionStage?.let { field(VERSIONSTAGE_DESCRIPTOR, it) }
        }
        .endStruct()
    // This runs after endStruct so the bytes hold the closed object.
    return serializer.toByteArray()
}
