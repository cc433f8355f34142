package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks to configure and start the rotation of a secret.
 */
public class RotateSecretRequest private constructor(builder: Builder) {
    /** The id of the new version; generated when null. */
    public val clientRequestToken: String? = builder.clientRequestToken

    /** The metadata for an external rotation. */
    public val externalSecretRotationMetadata: List<ExternalSecretRotationMetadataItem>? = builder.externalSecretRotationMetadata

    /** The role that an external rotation uses. */
    public val externalSecretRotationRoleArn: String? = builder.externalSecretRotationRoleArn

    /** Whether to rotate now. */
    public val rotateImmediately: Boolean? = builder.rotateImmediately

    /** The function that rotates the secret. */
    public val rotationLambdaArn: String? = builder.rotationLambdaArn

    /** When the secret is rotated. */
    public val rotationRules: RotationRulesType? = builder.rotationRules

    /** The ARN or name of the secret. */
    public val secretId: String? = builder.secretId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): RotateSecretRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The id of the new version; generated when null. */
        public var clientRequestToken: String? = null

        /** The metadata for an external rotation. */
        public var externalSecretRotationMetadata: List<ExternalSecretRotationMetadataItem>? = null

        /** The role that an external rotation uses. */
        public var externalSecretRotationRoleArn: String? = null

        /** Whether to rotate now. */
        public var rotateImmediately: Boolean? = null

        /** The function that rotates the secret. */
        public var rotationLambdaArn: String? = null

        /** When the secret is rotated. */
        public var rotationRules: RotationRulesType? = null

        /** The ARN or name of the secret. */
        public var secretId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): RotateSecretRequest = RotateSecretRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
