package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The value of one version of a secret.
 */
public class GetSecretValueResponse private constructor(builder: Builder) {
    /** The ARN of the secret. */
    public val arn: String? = builder.arn

    /** When the version was created. */
    public val createdDate: Instant? = builder.createdDate

    /** The name of the secret. */
    public val name: String? = builder.name

    /** The binary value of the version. */
    public val secretBinary: ByteArray? = builder.secretBinary

    /** The text value of the version. */
    public val secretString: String? = builder.secretString

    /** The id of the version. */
    public val versionId: String? = builder.versionId

    /** The staging labels of the version. */
    public val versionStages: List<String>? = builder.versionStages

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): GetSecretValueResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN of the secret. */
        public var arn: String? = null

        /** When the version was created. */
        public var createdDate: Instant? = null

        /** The name of the secret. */
        public var name: String? = null

        /** The binary value of the version. */
        public var secretBinary: ByteArray? = null

        /** The text value of the version. */
        public var secretString: String? = null

        /** The id of the version. */
        public var versionId: String? = null

        /** The staging labels of the version. */
        public var versionStages: List<String>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): GetSecretValueResponse = GetSecretValueResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
