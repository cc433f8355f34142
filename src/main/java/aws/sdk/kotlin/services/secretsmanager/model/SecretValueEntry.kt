package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The current value of one secret in a batch.
 */
public class SecretValueEntry private constructor(builder: Builder) {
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
        public operator fun invoke(block: Builder.() -> Unit): SecretValueEntry = Builder().apply(block).build()
    }

    /** The binary value hashes and compares by its contents. */
    override fun hashCode(): Int {
        var result = arn?.hashCode() ?: 0
        result = 31 * result + (createdDate?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + secretBinary.contentHashCode()
        result = 31 * result + (secretString?.hashCode() ?: 0)
        result = 31 * result + (versionId?.hashCode() ?: 0)
        result = 31 * result + (versionStages?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as SecretValueEntry

        if (arn != other.arn) return false
        if (createdDate != other.createdDate) return false
        if (name != other.name) return false
        if (!secretBinary.contentEquals(other.secretBinary)) return false
        if (secretString != other.secretString) return false
        if (versionId != other.versionId) return false
        if (versionStages != other.versionStages) return false

        return true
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
        internal fun build(): SecretValueEntry = SecretValueEntry(this)

        internal fun correctErrors(): Builder = this
    }
}
