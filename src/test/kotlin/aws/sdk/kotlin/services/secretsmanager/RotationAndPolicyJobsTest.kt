/*
 * Drives rotation, version labels, random passwords and resource policies through client and
 * checks the service's answers. Each test that needs a secret makes one with create, under a name
 * from uniqueName. current reads a secret's value by label, AWSCURRENT by default. The last test
 * also checks that refused requests leave the secret unchanged.
 */
package aws.sdk.kotlin.services.secretsmanager

import aws.sdk.kotlin.services.secretsmanager.StandIn.client
import aws.sdk.kotlin.services.secretsmanager.StandIn.uniqueName
import aws.sdk.kotlin.services.secretsmanager.model.CancelRotateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretResponse
import aws.sdk.kotlin.services.secretsmanager.model.DeleteResourcePolicyRequest
import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.ExternalSecretRotationMetadataItem
import aws.sdk.kotlin.services.secretsmanager.model.GetRandomPasswordRequest
import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.InvalidParameterException
import aws.sdk.kotlin.services.secretsmanager.model.InvalidRequestException
import aws.sdk.kotlin.services.secretsmanager.model.MalformedPolicyDocumentException
import aws.sdk.kotlin.services.secretsmanager.model.ResourceExistsException
import aws.sdk.kotlin.services.secretsmanager.model.RotateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.RotationRulesType
import aws.sdk.kotlin.services.secretsmanager.model.SecretsManagerException
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.UpdateSecretVersionStageRequest
import aws.sdk.kotlin.services.secretsmanager.model.ValidateResourcePolicyRequest
import kotlinx.coroutines.runBlocking
import java.time.Duration
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNotEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

class RotationAndPolicyJobsTest {
    /**
     * Used as the rotation function ARN and expected back unchanged from describeSecret.
     */
    private val lambdaArn = "arn:aws:lambda:us-east-1:123456789012:function:rotate"

    /**
     * The returned versionId is the first version, which later tests expect to become AWSPREVIOUS
     * or to be relabelled.
     */
    private suspend fun create(value: String = "v1"): CreateSecretResponse =
        client.createSecret(CreateSecretRequest { name = uniqueName(); secretString = value })

    /**
     * stage selects the label to read; passing AWSPREVIOUS reads the version that a label move or
     * a rotation left behind.
     */
    private suspend fun current(secretId: String?, stage: String = "AWSCURRENT") =
        client.getSecretValue(GetSecretValueRequest { this.secretId = secretId; versionStage = stage })

    @Test
    fun `rotation makes a new current version with a generated password and records the schedule`() = runBlocking<Unit> {
        val created = create()
        // rotateImmediately is not set here, and the test expects the new version to exist at
        // once.
        val rotated = client.rotateSecret(RotateSecretRequest {
            secretId = created.arn
            rotationLambdaArn = lambdaArn
            rotationRules = RotationRulesType { automaticallyAfterDays = 30 }
            externalSecretRotationMetadata = listOf(ExternalSecretRotationMetadataItem { key = "db"; value = "main" })
        })
        val value = current(created.name)
        val described = client.describeSecret(DescribeSecretRequest { secretId = created.name })

        assertNotNull(rotated.versionId)
        assertEquals(rotated.versionId, value.versionId)
        assertNotEquals("v1", value.secretString)
        // The rotated value is expected to be a 32-character generated string, not the old v1.
        assertEquals(32, value.secretString?.length)
        // The version that was current before rotation must now carry AWSPREVIOUS.
        assertEquals(created.versionId, current(created.name, "AWSPREVIOUS").versionId)
        assertEquals(true, described.rotationEnabled)
        assertEquals(lambdaArn, described.rotationLambdaArn)
        assertEquals(30L, described.rotationRules?.automaticallyAfterDays)
        assertEquals(listOf("db" to "main"), described.externalSecretRotationMetadata?.map { it.key to it.value })
        // The gap from the last to the next rotation must be exactly the 30 days given in
        // rotationRules.
        val next = Duration.between(described.lastRotatedDate!!.value, described.nextRotationDate!!.value)
        assertEquals(Duration.ofDays(30), next)
    }

    @Test
    fun `cancelling rotation turns it off and takes the pending label away`() = runBlocking<Unit> {
        val created = create()
        // rotateImmediately = false turns rotation on without a new version, so the AWSPENDING
        // label is then put on the created version by hand.
        client.rotateSecret(RotateSecretRequest { secretId = created.name; rotationLambdaArn = lambdaArn; rotateImmediately = false })
        client.updateSecretVersionStage(UpdateSecretVersionStageRequest {
            secretId = created.name; versionStage = "AWSPENDING"; moveToVersionId = created.versionId
        })

        val cancelled = client.cancelRotateSecret(CancelRotateSecretRequest { secretId = created.arn })
        val described = client.describeSecret(DescribeSecretRequest { secretId = created.name })

        assertEquals(created.versionId, cancelled.versionId)
        assertEquals(created.arn, cancelled.arn)
        assertEquals(false, described.rotationEnabled)
        assertNull(described.nextRotationDate)
        // After cancelling, the only version left holds only AWSCURRENT, so AWSPENDING must be
        // gone.
        assertEquals(mapOf(created.versionId!! to listOf("AWSCURRENT")), described.versionIdsToStages)
    }

    @Test
    fun `moving AWSCURRENT back to an old version makes the version it leaves AWSPREVIOUS`() = runBlocking<Unit> {
        val created = create("v1")
        val updated = client.updateSecret(UpdateSecretRequest { secretId = created.name; secretString = "v2" })

        // AWSCURRENT moves from the v2 version back to the v1 version, and removeFromVersionId
        // names the version that held it.
        val moved = client.updateSecretVersionStage(UpdateSecretVersionStageRequest {
            secretId = created.arn
            versionStage = "AWSCURRENT"
            moveToVersionId = created.versionId
            removeFromVersionId = updated.versionId
        })

        assertEquals(created.name, moved.name)
        assertEquals("v1", current(created.name).secretString)
        // The version that lost AWSCURRENT is expected to receive AWSPREVIOUS automatically.
        assertEquals("v2", current(created.name, "AWSPREVIOUS").secretString)
    }

    @Test
    fun `a random password has the length and only the kinds of characters asked for`() = runBlocking<Unit> {
        val password = client.getRandomPassword(GetRandomPasswordRequest {
            passwordLength = 20
            excludePunctuation = true
            // Each of 0, O and o is excluded, on top of all punctuation.
            excludeCharacters = "0Oo"
        }).randomPassword!!

        assertEquals(20, password.length)
        assertTrue(password.all { it.isLetterOrDigit() && it !in "0Oo" }, password)
        // With only letters and digits allowed, each remaining class must still appear at least
        // once in the 20 characters.
        assertTrue(password.any { it.isDigit() } && password.any { it.isUpperCase() } && password.any { it.isLowerCase() }, password)
    }

    @Test
    fun `deleting a resource policy answers the secret it was on`() = runBlocking<Unit> {
        val created = create()
        // No policy was attached first, yet the call is still expected to answer with the secret's
        // ARN and name.
        val deleted = client.deleteResourcePolicy(DeleteResourcePolicyRequest { secretId = created.name })

        assertEquals(created.arn, deleted.arn)
        assertEquals(created.name, deleted.name)
    }

    @Test
    fun `policy validation passes a sound policy and reports each fault of another`() = runBlocking<Unit> {
        val sound = """{"Version":"2012-10-17","Statement":[{"Effect":"Allow","Principal":{"AWS":"*"},"Action":"secretsmanager:GetSecretValue","Resource":"*"}]}"""
        // Expected to fail validation with exactly two errors, each with a check name and a
        // message.
        val faulty = """{"Version":"2012-10-17","Statement":{"Effect":"Maybe","Action":"*"}}"""

        val passed = client.validateResourcePolicy(ValidateResourcePolicyRequest { resourcePolicy = sound })
        val failed = client.validateResourcePolicy(ValidateResourcePolicyRequest { resourcePolicy = faulty })

        assertEquals(true, passed.policyValidationPassed)
        // A passing policy returns an empty list, not null.
        assertEquals(emptyList(), passed.validationErrors)
        assertEquals(false, failed.policyValidationPassed)
        assertEquals(2, failed.validationErrors?.size)
        assertTrue(failed.validationErrors!!.all { it.checkName != null && it.errorMessage != null })
    }

    @Test
    fun `requests these jobs refuse give their typed errors`() = runBlocking<Unit> {
        val created = create("v1")
        val updated = client.updateSecret(UpdateSecretRequest { secretId = created.name; secretString = "v2" })

        // removeFromVersionId must name the version that now holds the label. A wrong one is
        // refused, and AWSCURRENT stays on the v2 version, as checked next.
        assertFailsWith<InvalidParameterException>("label moved from a version it is not on") {
            client.updateSecretVersionStage(UpdateSecretVersionStageRequest {
                secretId = created.name; versionStage = "AWSCURRENT"; moveToVersionId = created.versionId; removeFromVersionId = "other"
            })
        }
        assertEquals(updated.versionId, current(created.name).versionId)
        // Excluding every character class leaves nothing to draw from.
        assertFailsWith<InvalidParameterException>("no characters left") {
            client.getRandomPassword(GetRandomPasswordRequest {
                excludeLowercase = true; excludeUppercase = true; excludeNumbers = true; excludePunctuation = true
            })
        }
        assertFailsWith<MalformedPolicyDocumentException>("policy not JSON") {
            client.validateResourcePolicy(ValidateResourcePolicyRequest { resourcePolicy = "Allow everyone" })
        }
        val noFunction = assertFailsWith<InvalidRequestException>("rotation without a function") {
            client.rotateSecret(RotateSecretRequest { secretId = created.name })
        }
        // Only the base class is asserted, so any SecretsManagerException subtype satisfies the
        // check.
        assertFailsWith<SecretsManagerException>("rotation to a version id that exists") {
            client.rotateSecret(RotateSecretRequest { secretId = created.name; rotationLambdaArn = lambdaArn; clientRequestToken = created.versionId })
        }
        assertFailsWith<ResourceExistsException>("update to a version id that exists") {
            client.updateSecret(UpdateSecretRequest { secretId = created.name; clientRequestToken = created.versionId; description = "new"; secretString = "v3" })
        }
        // These checks show that the refused rotate and update requests changed nothing: rotation
        // is off, no function is set and the new description was not applied.
        val described = client.describeSecret(DescribeSecretRequest { secretId = created.name })
        // The message of the refused rotation is shown if this check fails.
        assertFalse(described.rotationEnabled!!, noFunction.message)
        assertNull(described.rotationLambdaArn)
        assertNull(described.description)
    }
}
