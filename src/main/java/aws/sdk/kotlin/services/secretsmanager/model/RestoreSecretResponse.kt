package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The answer of RestoreSecret.
 */
public class RestoreSecretResponse private constructor(builder: Builder) {
    /** The ARN of the secret. */
    public val arn: String? = builder.arn

    /** The name of the secret. */
    public val name: String? = builder.name

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): RestoreSecretResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN of the secret. */
        public var arn: String? = null

        /** The name of the secret. */
        public var name: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RestoreSecretResponse = RestoreSecretResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
