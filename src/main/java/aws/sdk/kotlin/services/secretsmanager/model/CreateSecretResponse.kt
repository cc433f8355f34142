package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * The answer of CreateSecret.
 */
public class CreateSecretResponse private constructor(builder: Builder) {
    /** The ARN of the new secret. */
    public val arn: String? = builder.arn

    /** The name of the new secret. */
    public val name: String? = builder.name

    /** The status of each replica. */
    public val replicationStatus: List<ReplicationStatusType>? = builder.replicationStatus

    /** The id of the first version. */
    public val versionId: String? = builder.versionId

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): CreateSecretResponse = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The ARN of the new secret. */
        public var arn: String? = null

        /** The name of the new secret. */
        public var name: String? = null

        /** The status of each replica. */
        public var replicationStatus: List<ReplicationStatusType>? = null

        /** The id of the first version. */
        public var versionId: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): CreateSecretResponse = CreateSecretResponse(this)

        internal fun correctErrors(): Builder = this
    }
}
