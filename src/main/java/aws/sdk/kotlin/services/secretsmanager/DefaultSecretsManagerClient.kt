/*
 * Turns each secrets-service operation into a suspend function that hands off to one shared round
 * trip. Every public method pairs an operation name with a newly built serializer and
 * deserializer. roundTrip serializes the input into an HttpRequestBuilder, adds the target header,
 * and copies the method, path, headers and body into a JDK HttpRequest. It sends that request
 * through the one HttpClient this instance owns. The answer is rebuilt as a smithy HttpResponse,
 * so the operation's deserializer reads it through the same ExecutionContext the serializer used;
 * nothing else is kept between calls beyond the endpoint string and the client.
 */
package aws.sdk.kotlin.services.secretsmanager

import aws.sdk.kotlin.services.secretsmanager.model.BatchGetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.BatchGetSecretValueResponse
import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyRequest
import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyResponse
import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordRequest
import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordResponse
import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueResponse
import aws.sdk.kotlin.services.secretsmanager.model.ListSecretsRequest
import aws.sdk.kotlin.services.secretsmanager.model.ListSecretsResponse
import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretVersionStageRequest
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretVersionStageResponse
import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyRequest
import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyResponse
import aws.sdk.kotlin.services.secretsmanager.serde.BatchGetSecretValueOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.BatchGetSecretValueOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.DeleteResourcePolicyOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.DeleteResourcePolicyOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.DeleteSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.DeleteSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.DescribeSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.DescribeSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.GetRandomPasswordOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.GetRandomPasswordOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.GetSecretValueOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.GetSecretValueOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.ListSecretsOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.ListSecretsOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.serde.RotateSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.transform.CancelRotateSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.CancelRotateSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.transform.CreateSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.CreateSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.transform.RestoreSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.RestoreSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.transform.RotateSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.UpdateSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.UpdateSecretOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.transform.UpdateSecretVersionStageOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.UpdateSecretVersionStageOperationSerializer
import aws.sdk.kotlin.services.secretsmanager.transform.ValidateResourcePolicyOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.ValidateResourcePolicyOperationSerializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.operation.HttpDeserialize
import aws.smithy.kotlin.runtime.http.readAll
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse.BodyHandlers

internal const val ServiceApiVersion: String = "2017-10-17"

/**
 * The client of the secrets service at [endpointUrl], such as http://localhost:8080. Each method
 * sends one request and answers the operation's response, or throws the SecretsManagerException
 * that the service's error maps to.
 */
public class DefaultSecretsManagerClient(private val endpointUrl: String) {
    /**
     * One JDK client with default settings serves every call on this instance, so concurrent
     * operations from different coroutines all go through the same client and its connections.
     */
    private val httpClient: HttpClient = HttpClient.newHttpClient()

    /**
     * Every operation has the same shape. The string names the service operation and ends up in
     * X-Amz-Target, so it must match the service's spelling exactly. The serializer and
     * deserializer are created anew on each call rather than cached.
     */
    public suspend fun batchGetSecretValue(input: BatchGetSecretValueRequest): BatchGetSecretValueResponse =
        roundTrip("BatchGetSecretValue", BatchGetSecretValueOperationDeserializer()) { BatchGetSecretValueOperationSerializer().serialize(it, input) }

    public suspend fun cancelRotateSecret(input: CancelRotateSecretRequest): CancelRotateSecretResponse =
        roundTrip("CancelRotateSecret", CancelRotateSecretOperationDeserializer()) { CancelRotateSecretOperationSerializer().serialize(it, input) }

    public suspend fun createSecret(input: CreateSecretRequest): CreateSecretResponse =
        roundTrip("CreateSecret", CreateSecretOperationDeserializer()) { CreateSecretOperationSerializer().serialize(it, input) }

    public suspend fun deleteResourcePolicy(input: DeleteResourcePolicyRequest): DeleteResourcePolicyResponse =
        roundTrip("DeleteResourcePolicy", DeleteResourcePolicyOperationDeserializer()) { DeleteResourcePolicyOperationSerializer().serialize(it, input) }

    public suspend fun deleteSecret(input: DeleteSecretRequest): DeleteSecretResponse =
        roundTrip("DeleteSecret", DeleteSecretOperationDeserializer()) { DeleteSecretOperationSerializer().serialize(it, input) }

    public suspend fun describeSecret(input: DescribeSecretRequest): DescribeSecretResponse =
        roundTrip("DescribeSecret", DescribeSecretOperationDeserializer()) { DescribeSecretOperationSerializer().serialize(it, input) }

    public suspend fun getRandomPassword(input: GetRandomPasswordRequest): GetRandomPasswordResponse =
        roundTrip("GetRandomPassword", GetRandomPasswordOperationDeserializer()) { GetRandomPasswordOperationSerializer().serialize(it, input) }

    public suspend fun getSecretValue(input: GetSecretValueRequest): GetSecretValueResponse =
        roundTrip("GetSecretValue", GetSecretValueOperationDeserializer()) { GetSecretValueOperationSerializer().serialize(it, input) }

    public suspend fun listSecrets(input: ListSecretsRequest): ListSecretsResponse =
        roundTrip("ListSecrets", ListSecretsOperationDeserializer()) { ListSecretsOperationSerializer().serialize(it, input) }

    public suspend fun restoreSecret(input: RestoreSecretRequest): RestoreSecretResponse =
        roundTrip("RestoreSecret", RestoreSecretOperationDeserializer()) { RestoreSecretOperationSerializer().serialize(it, input) }

    public suspend fun rotateSecret(input: RotateSecretRequest): RotateSecretResponse =
        roundTrip("RotateSecret", RotateSecretOperationDeserializer()) { RotateSecretOperationSerializer().serialize(it, input) }

    public suspend fun updateSecret(input: UpdateSecretRequest): UpdateSecretResponse =
        roundTrip("UpdateSecret", UpdateSecretOperationDeserializer()) { UpdateSecretOperationSerializer().serialize(it, input) }

    public suspend fun updateSecretVersionStage(input: UpdateSecretVersionStageRequest): UpdateSecretVersionStageResponse =
        roundTrip("UpdateSecretVersionStage", UpdateSecretVersionStageOperationDeserializer()) { UpdateSecretVersionStageOperationSerializer().serialize(it, input) }

    public suspend fun validateResourcePolicy(input: ValidateResourcePolicyRequest): ValidateResourcePolicyResponse =
        roundTrip("ValidateResourcePolicy", ValidateResourcePolicyOperationDeserializer()) { ValidateResourcePolicyOperationSerializer().serialize(it, input) }

    /**
     * Serializes the request in a fresh context, names the operation in X-Amz-Target, POSTs it to
     * the endpoint and hands the answer to the operation's deserializer.
     */
    private suspend fun <T> roundTrip(
        operation: String,
        deserializer: HttpDeserialize<T>,
        serialize: suspend (ExecutionContext) -> HttpRequestBuilder,
    ): T {
        // A new context per call keeps attributes from one operation out of another. The same
        // instance reaches the deserializer at the end, so anything the serializer stores here can
        // be read back when parsing the answer.
        val context = ExecutionContext()
        // The lambda from the public method runs here with its input captured, and the builder it
        // returns supplies the method, path, headers and body used by the rest of this function.
        val request = serialize(context)
        // This is set after serialization, so it replaces any value the serializer may have put
        // under this name; for listSecrets the header reads secretsmanager.ListSecrets.
        request.headers["X-Amz-Target"] = "secretsmanager.$operation"

        // The whole request body is read into memory. When readAll yields null, as for a request
        // with no payload, an empty array is sent instead, so the publisher is never built from
        // null.
        val body = HttpRequest.BodyPublishers.ofByteArray(request.body.readAll() ?: ByteArray(0))
        val httpRequest = HttpRequest.newBuilder(URI.create(endpointUrl.trimEnd('/') + request.url.path.encoded))
            .method(request.method.name, body)
        // Every header from the builder, including X-Amz-Target, is copied with header(), which
        // adds a value rather than replacing earlier ones.
        request.headers.entries.forEach { httpRequest.header(it.key, it.value) }
        // await suspends the coroutine until the JDK future completes instead of blocking a
        // thread, and BodyHandlers.ofByteArray buffers the full response body before the result is
        // available.
        val answer = httpClient.sendAsync(httpRequest.build(), BodyHandlers.ofByteArray()).await()

        // The JDK gives each header name a list of values, and only the first of each list is
        // kept. A header sent twice, say two Set-Cookie lines, reaches the deserializer with just
        // its first value.
        val headers = Headers(answer.headers().map().mapValues { it.value.first() })
        // No status check happens here: a 400 answer is wrapped just as a 200 is, and turning
        // error statuses into exceptions is left to the deserializer.
        val response = HttpResponse(HttpStatusCode(answer.statusCode()), headers, HttpBody.fromBytes(answer.body()))
        // The call pairs the original builder with the rebuilt response, and deserialization
        // reuses the context created at the start, closing the loop with the serializer.
        return deserializer.deserialize(context, HttpCall(request, response))
    }
}
