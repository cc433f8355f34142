/*
 * Turns a ListSecretsRequest into a POST request to the root path. Its JSON body carries Filters,
 * IncludePlannedDeletion, MaxResults and NextToken, each only when set. The class builds the
 * request frame and takes the body from the private writer below, adding Content-Type only when
 * none is present.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.ListSecretsRequest
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpMethod
import aws.smithy.kotlin.runtime.http.operation.HttpSerializer
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.SdkObjectDescriptor
import aws.smithy.kotlin.runtime.serde.SerialKind
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.serde.json.JsonSerialName
import aws.smithy.kotlin.runtime.serde.json.JsonSerializer
import aws.smithy.kotlin.runtime.serde.serializeStruct

internal class ListSecretsOperationSerializer : HttpSerializer.NonStreaming<ListSecretsRequest> {
    override fun serialize(context: ExecutionContext, input: ListSecretsRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeListSecretsOperationBody(context, input))
        // The writer always emits at least {}, so this check passes and the header is set unless
        // one already exists.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeListSecretsOperationBody(context: ExecutionContext, input: ListSecretsRequest): ByteArray {
    val serializer = JsonSerializer()
    val FILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Filters"))
    val INCLUDEPLANNEDDELETION_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Boolean, JsonSerialName("IncludePlannedDeletion"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FILTERS_DESCRIPTOR)
        field(INCLUDEPLANNEDDELETION_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // Filters are written only when the list is non-null; an empty list still goes out as [].
        // Each element is written as an object by serializeFilterDocument.
        input.filters?.let {
            listField(FILTERS_DESCRIPTOR) {
                for (element0 in it) {
                    serializeSdkSerializable(element0.asSdkSerializable(::serializeFilterDocument))
                }
            }
        }
        // Boolean and integer members become JSON true/false and numbers; for example, MaxResults
        // 20 becomes "MaxResults":20.
        input.includePlannedDeletion?.let { field(INCLUDEPLANNEDDELETION_DESCRIPTOR, it) }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        // NextToken is written exactly as given, with no check on its contents.
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
    }
    return serializer.toByteArray()
}
