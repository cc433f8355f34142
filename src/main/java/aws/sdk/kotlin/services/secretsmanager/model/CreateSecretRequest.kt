package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks to create a secret, with or without a first version.
 */
public class CreateSecretRequest private constructor(builder: Builder) {
    /** The id of the first version; generated when null. */
    public val clientRequestToken: String? = builder.clientRequestToken

    /** The description of the secret. */
    public val description: String? = builder.description

    /** The key that encrypts the secret. */
    public val kmsKeyId: String? = builder.kmsKeyId

    /** The name of the new secret. */
    public val name: String? = builder.name

    /** The binary value of the first version. */
    public val secretBinary: ByteArray? = builder.secretBinary

    /** The text value of the first version. */
    public val secretString: String? = builder.secretString

    /** The tags of the secret. */
    public val tags: List<Tag>? = builder.tags

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CreateSecretRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The id of the first version; generated when null. */
        public var clientRequestToken: String? = null

        /** The description of the secret. */
        public var description: String? = null

        /** The key that encrypts the secret. */
        public var kmsKeyId: String? = null

        /** The name of the new secret. */
        public var name: String? = null

        /** The binary value of the first version. */
        public var secretBinary: ByteArray? = null

        /** The text value of the first version. */
        public var secretString: String? = null

        /** The tags of the secret. */
        public var tags: List<Tag>? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): CreateSecretRequest = CreateSecretRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
