package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The answer of RotateSecret.
 */
public class RotateSecretResponse private constructor(builder: Builder) {
    /** The ARN of the secret. */
    public val arn: String? = builder.arn

    /** The name of the secret. */
    public val name: String? = builder.name

    /** The id of the new version. */
    public val versionId: String? = builder.versionId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): RotateSecretResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN of the secret. */
        public var arn: String? = null

        /** The name of the secret. */
        public var name: String? = null

        /** The id of the new version. */
        public var versionId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RotateSecretResponse = RotateSecretResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
