package aws.sdk.kotlin.services.secretsmanager

import stubs.service.SecretsService
import java.util.UUID

/** One stand-in service for all tests, on a free port, and a client pointed at it. */
object StandIn {
    val client: DefaultSecretsManagerClient by lazy {
        DefaultSecretsManagerClient("http://localhost:${SecretsService().start()}")
    }

    /** A secret name no other test uses. */
    fun uniqueName(prefix: String = "test"): String = "$prefix/${UUID.randomUUID()}"
}
