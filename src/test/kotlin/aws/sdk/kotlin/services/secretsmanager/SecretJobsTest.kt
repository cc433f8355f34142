/*
 * Integration tests that run the Secrets Manager client against one local service shared by every
 * test, reached through StandIn's lazily built client. Each test makes its own secrets with the
 * create helper and fresh unique names, so tests can't see or clash with each other's secrets on
 * that shared service. Each test then checks what the later calls (read, describe, update, list,
 * batch read, delete and restore) answer about those secrets, comparing against the create
 * response.
 */
package aws.sdk.kotlin.services.secretsmanager

import aws.sdk.kotlin.services.secretsmanager.StandIn.client
import aws.sdk.kotlin.services.secretsmanager.StandIn.uniqueName
import aws.sdk.kotlin.services.secretsmanager.model.BatchGetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.Filter
import aws.sdk.kotlin.services.secretsmanager.model.FilterNameStringType
import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.InvalidNextTokenException
import aws.sdk.kotlin.services.secretsmanager.model.InvalidRequestException
import aws.sdk.kotlin.services.secretsmanager.model.ListSecretsRequest
import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.Tag
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretRequest
import kotlinx.coroutines.runBlocking
import java.time.Duration
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class SecretJobsTest {
    /**
     * Every secret made here carries the single tag team=core, which the describe test expects
     * back. The name defaults to a fresh unique one. Callers read arn, name and versionId from the
     * returned create response.
     */
    private suspend fun create(name: String = uniqueName(), value: String = "v1", description: String? = null) =
        client.createSecret(CreateSecretRequest {
            this.name = name
            secretString = value
            this.description = description
            tags = listOf(Tag { key = "team"; this.value = "core" })
        })

    @Test
    fun `a created secret's value reads back as its current version`() = runBlocking<Unit> {
        val created = create(value = "hunter2")
        val value = client.getSecretValue(GetSecretValueRequest { secretId = created.arn })

        assertNotNull(created.versionId)
        assertEquals(created.arn, value.arn)
        assertEquals(created.versionId, value.versionId)
        assertEquals("hunter2", value.secretString)
        // A new secret has exactly one version, and that version holds only the AWSCURRENT label.
        assertEquals(listOf("AWSCURRENT"), value.versionStages)
        assertNotNull(value.createdDate)
    }

    @Test
    fun `describe gives the metadata, tags and staging labels`() = runBlocking<Unit> {
        val created = create(description = "db password")
        val described = client.describeSecret(DescribeSecretRequest { secretId = created.name })

        assertEquals(created.arn, described.arn)
        assertEquals("db password", described.description)
        assertEquals(listOf("team" to "core"), described.tags?.map { it.key to it.value })
        // The map must hold one entry, the created version labelled AWSCURRENT. The !! is there
        // because versionId is nullable in the response.
        assertEquals(mapOf(created.versionId!! to listOf("AWSCURRENT")), described.versionIdsToStages)
        assertNotNull(described.createdDate)
        // Null because the secret has not been scheduled for deletion.
        assertNull(described.deletedDate)
    }

    @Test
    fun `an update with a binary value makes a new current version and keeps the old one as previous`() = runBlocking<Unit> {
        val created = create(value = "old")
        val updated = client.updateSecret(UpdateSecretRequest {
            secretId = created.arn
            // A fixed token makes the new version's id known in advance; the assertion below
            // expects this exact string as the returned versionId.
            clientRequestToken = "11111111-2222-3333-4444-555555555555"
            // The -1 byte checks that a value outside 0..127 survives the base64 trip that blobs
            // take through the JSON serializer and deserializer.
            secretBinary = byteArrayOf(0, 1, 2, -1)
        })
        val current = client.getSecretValue(GetSecretValueRequest { secretId = created.name })
        // After the update, AWSPREVIOUS labels the version that was current before it, so this
        // read should give "old" under the created version id.
        val previous = client.getSecretValue(GetSecretValueRequest { secretId = created.name; versionStage = "AWSPREVIOUS" })

        assertEquals("11111111-2222-3333-4444-555555555555", updated.versionId)
        assertContentEquals(byteArrayOf(0, 1, 2, -1), current.secretBinary)
        assertEquals("old", previous.secretString)
        assertEquals(created.versionId, previous.versionId)
    }

    @Test
    fun `list pages through the secrets a filter selects`() = runBlocking<Unit> {
        // The unique prefix makes the Name filter match only the three secrets created below,
        // named prefix/1, prefix/2 and prefix/3.
        val prefix = uniqueName("list")
        val names = (1..3).map { create(name = "$prefix/$it").name }
        val request = ListSecretsRequest {
            filters = listOf(Filter { key = FilterNameStringType.Name; values = listOf(prefix) })
            // With three matches and two per page, the first page holds two secrets and a token,
            // and the second page holds the last secret with no token.
            maxResults = 2
        }

        val first = client.listSecrets(request)
        val second = client.listSecrets(request.copy(first.nextToken))

        assertEquals(2, first.secretList?.size)
        assertNotNull(first.nextToken)
        assertNull(second.nextToken)
        // This also checks order: the pages together must list the secrets in the order 1, 2, 3 in
        // which they were created.
        assertEquals(names, (first.secretList!! + second.secretList!!).map { it.name })
        // single() fails unless the first listed secret has exactly one version.
        assertEquals(listOf("AWSCURRENT"), first.secretList!![0].secretVersionsToStages?.values?.single())
        // A token the service never issued must be refused, not treated as a request for the first
        // page.
        assertFailsWith<InvalidNextTokenException> { client.listSecrets(request.copy("not-a-token")) }
    }

    /**
     * Rebuilds the request with the same filters and page size, replacing only nextToken; a null
     * token asks for the first page.
     */
    private fun ListSecretsRequest.copy(token: String?) = ListSecretsRequest {
        filters = this@copy.filters
        maxResults = this@copy.maxResults
        nextToken = token
    }

    @Test
    fun `batch get answers the values it found and an error for each missing secret`() = runBlocking<Unit> {
        val created = create(value = "batch")
        val missing = uniqueName("missing")
        val request = BatchGetSecretValueRequest { secretIdList = listOf(created.name!!, missing) }
        val batch = client.batchGetSecretValue(request)

        // Only the secret that exists appears among the values; the missing name must show up in
        // errors instead.
        assertEquals(listOf("batch"), batch.secretValues?.map { it.secretString })
        assertEquals(created.versionId, batch.secretValues!![0].versionId)
        val error = batch.errors!!.single()
        assertEquals(missing, error.secretId)
        assertEquals("ResourceNotFoundException", error.errorCode)
        // Holds only if the response type compares by value, since the two answers are separate
        // objects.
        assertEquals(batch, client.batchGetSecretValue(request), "the same answer twice")
        // Each call builds a new request, so equality here checks value comparison down to the
        // nested Filter list.
        val byFilter = { BatchGetSecretValueRequest { filters = listOf(Filter { key = FilterNameStringType.Name; values = listOf("a") }) } }
        assertEquals(byFilter(), byFilter())
    }

    @Test
    fun `a deleted secret can't be read until it is restored`() = runBlocking<Unit> {
        val created = create(value = "keep")
        val deleted = client.deleteSecret(DeleteSecretRequest { secretId = created.name; recoveryWindowInDays = 7 })

        // The window is measured after the delete returns, so it is slightly under seven days. For
        // example, a delete answered 2 seconds ago leaves 7 days minus 2 seconds, which lies in
        // the allowed range of 7 days minus one minute up to 7 days.
        val window = Duration.between(java.time.Instant.now(), deleted.deletionDate!!.value)
        assertTrue(window > Duration.ofDays(7).minusMinutes(1) && window <= Duration.ofDays(7), "deletion in $window")
        // While deletion is pending, a read fails with InvalidRequestException rather than
        // reporting that the secret is missing.
        assertFailsWith<InvalidRequestException> { client.getSecretValue(GetSecretValueRequest { secretId = created.name }) }

        // The restore names the secret by ARN while the delete used its name; both must identify
        // the same secret.
        val restored = client.restoreSecret(RestoreSecretRequest { secretId = created.arn })
        assertEquals(created.name, restored.name)
        assertEquals("keep", client.getSecretValue(GetSecretValueRequest { secretId = created.name }).secretString)
    }
}
