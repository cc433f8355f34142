package aws.sdk.kotlin.services.secretsmanager

/**
 * Kept internal, so visible only inside this Kotlin module.
 */
internal const val ServiceApiVersion: String = "2017-10-17"
