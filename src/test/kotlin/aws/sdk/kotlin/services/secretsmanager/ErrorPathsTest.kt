/*
 * Checks how operation deserializers turn failed and malformed HTTP responses into exceptions.
 * Live calls through client cover modeled error codes end to end. Hand-built HttpCall objects
 * drive the deserializers directly, so status, headers and body can be chosen exactly. Together
 * the cases cover typed and unknown codes, where the code is read from, bodies that are not JSON,
 * and a null list element.
 */
package aws.sdk.kotlin.services.secretsmanager

import aws.sdk.kotlin.services.secretsmanager.StandIn.client
import aws.sdk.kotlin.services.secretsmanager.StandIn.uniqueName
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.ResourceExistsException
import aws.sdk.kotlin.services.secretsmanager.model.ResourceNotFoundException
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.sdk.kotlin.services.secretsmanager.serde.DescribeSecretOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.serde.GetSecretValueOperationDeserializer
import aws.sdk.kotlin.services.secretsmanager.transform.UpdateSecretOperationDeserializer
import aws.smithy.kotlin.runtime.http.Headers
import aws.smithy.kotlin.runtime.http.HttpBody
import aws.smithy.kotlin.runtime.http.HttpCall
import aws.smithy.kotlin.runtime.http.HttpResponse
import aws.smithy.kotlin.runtime.http.HttpStatusCode
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder
import aws.smithy.kotlin.runtime.operation.ExecutionContext
import aws.smithy.kotlin.runtime.serde.DeserializationException
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

class ErrorPathsTest {
    /** A call whose answer has the given status, body and headers. */
    private fun call(status: Int, body: String, headers: Map<String, String> = emptyMap()) =
        HttpCall(HttpRequestBuilder(), HttpResponse(HttpStatusCode(status), Headers(headers), HttpBody.fromBytes(body.toByteArray())))

    @Test
    fun `a modeled error code gives its typed exception with the message, code and status, in both generations`() = runBlocking<Unit> {
        val name = uniqueName()
        // Asking for a secret under a name that was never created must raise the typed
        // ResourceNotFoundException, with the missing name in its message.
        val missing = assertFailsWith<ResourceNotFoundException> { client.getSecretValue(GetSecretValueRequest { secretId = name }) }
        assertTrue(missing.message!!.contains(name), missing.message)
        assertEquals("ResourceNotFoundException", missing.errorCode)
        // The error metadata must agree with the exception: errorMessage equals message, the
        // status is 400 and a request id is present.
        assertEquals(missing.message, missing.errorMessage)
        assertEquals(400, missing.statusCode)
        assertNotNull(missing.requestId)

        // The same name is created twice, and the second create must fail with
        // ResourceExistsException, also at status 400.
        client.createSecret(CreateSecretRequest { this.name = name })
        val exists = assertFailsWith<ResourceExistsException> { client.createSecret(CreateSecretRequest { this.name = name }) }
        assertEquals("ResourceExistsException", exists.errorCode)
        assertEquals(400, exists.statusCode)
    }

    @Test
    fun `an unknown error code gives a plain SecretsManagerException with the code recorded`() = runBlocking<Unit> {
        val body = """{"__type":"ThrottlingException","Message":"slow down"}"""
        // Both deserializers get the same 400 response, carrying a code that no branch maps.
        for (deserialize in listOf<suspend () -> Any>(
            { DescribeSecretOperationDeserializer().deserialize(ExecutionContext(), call(400, body)) },
            { UpdateSecretOperationDeserializer().deserialize(ExecutionContext(), call(400, body)) },
        )) {
            val e = assertFailsWith<SecretsManagerException> { deserialize() }
            // Compares the exact class, since assertFailsWith would also accept any subclass of
            // SecretsManagerException.
            assertEquals(SecretsManagerException::class, e::class)
            assertEquals("slow down", e.message)
            assertEquals("ThrottlingException", e.errorCode)
        }
    }

    @Test
    fun `the error code is taken from the header first, without its namespace or suffix`() = runBlocking<Unit> {
        // The header carries the code with a colon suffix, and the body names a different code
        // with a namespace prefix. The header must win.
        val headers = mapOf("X-Amzn-ErrorType" to "ResourceNotFoundException:http://internal/")
        val body = """{"__type":"ns.example#ResourceExistsException","message":"gone"}"""
        val e = assertFailsWith<ResourceNotFoundException> {
            DescribeSecretOperationDeserializer().deserialize(ExecutionContext(), call(400, body, headers))
        }
        assertEquals("ResourceNotFoundException", e.errorCode)

        // Without the header, the body's __type is used with its namespace prefix dropped, and the
        // lowercase message key still fills errorMessage.
        val fromBody = assertFailsWith<ResourceExistsException> {
            UpdateSecretOperationDeserializer().deserialize(ExecutionContext(), call(400, body))
        }
        assertEquals("gone", fromBody.errorMessage)

        // With an empty body, the header alone must still select ResourceNotFoundException.
        for (deserialize in listOf<suspend () -> Any>(
            { GetSecretValueOperationDeserializer().deserialize(ExecutionContext(), call(400, "", headers)) },
            { DescribeSecretOperationDeserializer().deserialize(ExecutionContext(), call(400, "", headers)) },
        )) {
            assertFailsWith<ResourceNotFoundException>("an error with no body") { deserialize() }
        }
    }

    @Test
    fun `an error body that is not JSON gives the parse failure with its cause`() = runBlocking<Unit> {
        val e = assertFailsWith<SecretsManagerException> {
            // A 502 with an HTML body cannot be parsed as a JSON error.
            GetSecretValueOperationDeserializer().deserialize(ExecutionContext(), call(502, "<html>Bad gateway</html>"))
        }
        assertEquals("Failed to parse response as 'awsJson1_1' error", e.message)
        assertNotNull(e.cause)
        // The status from the response must survive even though no error code was parsed.
        assertEquals(502, e.statusCode)
    }

    @Test
    fun `a null list element where the deserializer forbids one fails the response`() = runBlocking<Unit> {
        val e = assertFailsWith<DeserializationException> {
            // A success response whose VersionStages list holds a null must fail as a whole, not
            // just drop the element.
            GetSecretValueOperationDeserializer().deserialize(ExecutionContext(), call(200, """{"VersionStages":["AWSCURRENT",null]}"""))
        }
        // The text matches the exception thrown by the VersionStages loop in
        // deserializeSecretValueEntryDocument.
        assertEquals("Invalid server response, missing required field from 'VersionStages'.", e.message)
    }
}
