package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks to change a secret's details, or to give it a new value.
 */
public class UpdateSecretRequest private constructor(builder: Builder) {
    /** The id of the new version; generated when null. */
    public val clientRequestToken: String? = builder.clientRequestToken

    /** The new description. */
    public val description: String? = builder.description

    /** The new key. */
    public val kmsKeyId: String? = builder.kmsKeyId

    /** The new binary value. */
    public val secretBinary: ByteArray? = builder.secretBinary

    /** The ARN or name of the secret. */
    public val secretId: String? = builder.secretId

    /** The new text value. */
    public val secretString: String? = builder.secretString

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): UpdateSecretRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The id of the new version; generated when null. */
        public var clientRequestToken: String? = null

        /** The new description. */
        public var description: String? = null

        /** The new key. */
        public var kmsKeyId: String? = null

        /** The new binary value. */
        public var secretBinary: ByteArray? = null

        /** The ARN or name of the secret. */
        public var secretId: String? = null

        /** The new text value. */
        public var secretString: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): UpdateSecretRequest = UpdateSecretRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
