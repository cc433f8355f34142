/*
 * Turns a BatchGetSecretValueRequest into a POST request to the root path. Its JSON body carries
 * whichever of Filters, MaxResults, NextToken and SecretIdList are set. The serializer class
 * builds the request frame and gets the body from the private function below. That function
 * declares one descriptor per member, writes the set members inside one JSON object and returns
 * the bytes. Content-Type is decided only after the body exists, because it depends on whether the
 * body is empty.
 */
package aws.sdk.kotlin.services.secretsmanager.serde

import aws.sdk.kotlin.services.secretsmanager.model.BatchGetSecretValueRequest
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

internal class BatchGetSecretValueOperationSerializer : HttpSerializer.NonStreaming<BatchGetSecretValueRequest> {
    override fun serialize(context: ExecutionContext, input: BatchGetSecretValueRequest): HttpRequestBuilder {
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.POST
        builder.url.path.encoded = "/"
        builder.body = HttpBody.fromBytes(serializeBatchGetSecretValueOperationBody(context, input))
        // The check passes here because the body function always writes at least an empty object.
        // setMissing keeps any Content-Type that is already present.
        if (builder.body !is HttpBody.Empty) {
            builder.headers.setMissing("Content-Type", "application/x-amz-json-1.1")
        }
        return builder
    }
}

private fun serializeBatchGetSecretValueOperationBody(context: ExecutionContext, input: BatchGetSecretValueRequest): ByteArray {
    val serializer = JsonSerializer()
    val FILTERS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("Filters"))
    val MAXRESULTS_DESCRIPTOR = SdkFieldDescriptor(SerialKind.Integer, JsonSerialName("MaxResults"))
    val NEXTTOKEN_DESCRIPTOR = SdkFieldDescriptor(SerialKind.String, JsonSerialName("NextToken"))
    val SECRETIDLIST_DESCRIPTOR = SdkFieldDescriptor(SerialKind.List, JsonSerialName("SecretIdList"))
    val OBJ_DESCRIPTOR = SdkObjectDescriptor.build {
        field(FILTERS_DESCRIPTOR)
        field(MAXRESULTS_DESCRIPTOR)
        field(NEXTTOKEN_DESCRIPTOR)
        field(SECRETIDLIST_DESCRIPTOR)
    }
    serializer.serializeStruct(OBJ_DESCRIPTOR) {
        // A null list is left out of the JSON, while an empty list is still written as [].
        input.filters?.let {
            listField(FILTERS_DESCRIPTOR) {
                for (element0 in it) {
                    // Each Filter becomes a nested object written by serializeFilterDocument, in
                    // list order.
                    serializeSdkSerializable(element0.asSdkSerializable(::serializeFilterDocument))
                }
            }
        }
        input.maxResults?.let { field(MAXRESULTS_DESCRIPTOR, it) }
        input.nextToken?.let { field(NEXTTOKEN_DESCRIPTOR, it) }
        input.secretIdList?.let {
            listField(SECRETIDLIST_DESCRIPTOR) {
                for (element0 in it) {
                    // Secret IDs go out as plain JSON strings, in the order the list holds them.
                    serializeString(element0)
                }
            }
        }
    }
    return serializer.toByteArray()
}
