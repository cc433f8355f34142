package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The metadata of one listed secret.
 */
public class SecretListEntry private constructor(builder: Builder) {
    /** The ARN of the secret. */
    public val arn: String? = builder.arn

    /** When the secret was created. */
    public val createdDate: Instant? = builder.createdDate

    /** When the secret was scheduled for deletion, or null. */
    public val deletedDate: Instant? = builder.deletedDate

    /** The description of the secret. */
    public val description: String? = builder.description

    /** The metadata for an external rotation. */
    public val externalSecretRotationMetadata: List<ExternalSecretRotationMetadataItem>? = builder.externalSecretRotationMetadata

    /** The role that an external rotation uses. */
    public val externalSecretRotationRoleArn: String? = builder.externalSecretRotationRoleArn

    /** The key that encrypts the secret. */
    public val kmsKeyId: String? = builder.kmsKeyId

    /** When the secret's value was last read. */
    public val lastAccessedDate: Instant? = builder.lastAccessedDate

    /** When the secret was last changed. */
    public val lastChangedDate: Instant? = builder.lastChangedDate

    /** When the secret was last rotated. */
    public val lastRotatedDate: Instant? = builder.lastRotatedDate

    /** The name of the secret. */
    public val name: String? = builder.name

    /** When the next rotation is due. */
    public val nextRotationDate: Instant? = builder.nextRotationDate

    /** The service that manages the secret, if any. */
    public val owningService: String? = builder.owningService

    /** The region of the primary secret. */
    public val primaryRegion: String? = builder.primaryRegion

    /** Whether rotation is on. */
    public val rotationEnabled: Boolean? = builder.rotationEnabled

    /** The function that rotates the secret. */
    public val rotationLambdaArn: String? = builder.rotationLambdaArn

    /** When the secret is rotated. */
    public val rotationRules: RotationRulesType? = builder.rotationRules

    /** The staging labels of each version. */
    public val secretVersionsToStages: Map<String, List<String>?>? = builder.secretVersionsToStages

    /** The tags of the secret. */
    public val tags: List<Tag>? = builder.tags

    /** The type of the secret. */
    public val type: String? = builder.type

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): SecretListEntry = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN of the secret. */
        public var arn: String? = null

        /** When the secret was created. */
        public var createdDate: Instant? = null

        /** When the secret was scheduled for deletion, or null. */
        public var deletedDate: Instant? = null

        /** The description of the secret. */
        public var description: String? = null

        /** The metadata for an external rotation. */
        public var externalSecretRotationMetadata: List<ExternalSecretRotationMetadataItem>? = null

        /** The role that an external rotation uses. */
        public var externalSecretRotationRoleArn: String? = null

        /** The key that encrypts the secret. */
        public var kmsKeyId: String? = null

        /** When the secret's value was last read. */
        public var lastAccessedDate: Instant? = null

        /** When the secret was last changed. */
        public var lastChangedDate: Instant? = null

        /** When the secret was last rotated. */
        public var lastRotatedDate: Instant? = null

        /** The name of the secret. */
        public var name: String? = null

        /** When the next rotation is due. */
        public var nextRotationDate: Instant? = null

        /** The service that manages the secret, if any. */
        public var owningService: String? = null

        /** The region of the primary secret. */
        public var primaryRegion: String? = null

        /** Whether rotation is on. */
        public var rotationEnabled: Boolean? = null

        /** The function that rotates the secret. */
        public var rotationLambdaArn: String? = null

        /** When the secret is rotated. */
        public var rotationRules: RotationRulesType? = null

        /** The staging labels of each version. */
        public var secretVersionsToStages: Map<String, List<String>?>? = null

        /** The tags of the secret. */
        public var tags: List<Tag>? = null

        /** The type of the secret. */
        public var type: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): SecretListEntry = SecretListEntry(this)

        internal fun correctErrors(): Builder = this
    }
}
