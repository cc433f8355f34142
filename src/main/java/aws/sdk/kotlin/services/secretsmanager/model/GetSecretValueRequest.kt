package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks for the value of one version of a secret.
 */
public class GetSecretValueRequest private constructor(builder: Builder) {
    /** The ARN or name of the secret. */
    public val secretId: String? = builder.secretId

    /** The id of the version. */
    public val versionId: String? = builder.versionId

    /** The staging label of the version; AWSCURRENT when both are null. */
    public val versionStage: String? = builder.versionStage

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): GetSecretValueRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN or name of the secret. */
        public var secretId: String? = null

        /** The id of the version. */
        public var versionId: String? = null

        /** The staging label of the version; AWSCURRENT when both are null. */
        public var versionStage: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetSecretValueRequest = GetSecretValueRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
