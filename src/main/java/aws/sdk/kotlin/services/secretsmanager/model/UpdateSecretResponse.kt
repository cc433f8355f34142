package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The answer of UpdateSecret.
 */
public class UpdateSecretResponse private constructor(builder: Builder) {
    /** The ARN of the secret. */
    public val arn: String? = builder.arn

    /** The name of the secret. */
    public val name: String? = builder.name

    /** The id of the new version, when a value was given. */
    public val versionId: String? = builder.versionId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): UpdateSecretResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN of the secret. */
        public var arn: String? = null

        /** The name of the secret. */
        public var name: String? = null

        /** The id of the new version, when a value was given. */
        public var versionId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): UpdateSecretResponse = UpdateSecretResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
