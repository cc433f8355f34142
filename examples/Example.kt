// The library's one example: creates a secret, reads it, describes it, schedules its deletion and
// restores it, against the service at the URL given as the first argument.
package examples

import aws.sdk.kotlin.services.secretsmanager.DefaultSecretsManagerClient
import aws.sdk.kotlin.services.secretsmanager.model.CreateSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.DeleteSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.DescribeSecretRequest
import aws.sdk.kotlin.services.secretsmanager.model.GetSecretValueRequest
import aws.sdk.kotlin.services.secretsmanager.model.RestoreSecretRequest
import kotlinx.coroutines.runBlocking

/**
 * runBlocking lets main await each suspending call in order; every later call names the secret
 * that the first call creates.
 */
fun main(args: Array<String>) = runBlocking {
    val client = DefaultSecretsManagerClient(args.firstOrNull() ?: "http://localhost:8080")
    // The millisecond suffix gives each run a fresh name, so a secret left by an earlier run
    // doesn't clash.
    val name = "example/db-password-${System.currentTimeMillis()}"

    val created = client.createSecret(CreateSecretRequest {
        // Inside the block a bare name means the local val, so this.name is needed to reach the
        // builder's field.
        this.name = name
        description = "Password of the example database"
        secretString = "s3cr3t-example"
    })
    println("Created ${created.arn} (version ${created.versionId})")

    val value = client.getSecretValue(GetSecretValueRequest { secretId = name })
    println("Value: ${value.secretString} ${value.versionStages}")

    val described = client.describeSecret(DescribeSecretRequest { secretId = name })
    println("Description: ${described.description}, created ${described.createdDate}, versions ${described.versionIdsToStages}")

    val deleted = client.deleteSecret(DeleteSecretRequest {
        secretId = name
        // The deletion is only scheduled after a 7-day window, which is why restoreSecret below
        // can still recover the secret.
        recoveryWindowInDays = 7
    })
    println("Scheduled for deletion on ${deleted.deletionDate}")

    val restored = client.restoreSecret(RestoreSecretRequest { secretId = name })
    println("Restored ${restored.name}")
}
