package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl
import aws.smithy.kotlin.runtime.time.Instant

/**
 * The status of a secret's replica in another region.
 */
public class ReplicationStatusType private constructor(builder: Builder) {
    /** The key that encrypts the replica. */
    public val kmsKeyId: String? = builder.kmsKeyId

    /** When the replica was last read. */
    public val lastAccessedDate: Instant? = builder.lastAccessedDate

    /** The region of the replica. */
    public val region: String? = builder.region

    /** The status of the replica. */
    public val status: String? = builder.status

    /** The message that goes with the status. */
    public val statusMessage: String? = builder.statusMessage

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): ReplicationStatusType = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The key that encrypts the replica. */
        public var kmsKeyId: String? = null

        /** When the replica was last read. */
        public var lastAccessedDate: Instant? = null

        /** The region of the replica. */
        public var region: String? = null

        /** The status of the replica. */
        public var status: String? = null

        /** The message that goes with the status. */
        public var statusMessage: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ReplicationStatusType = ReplicationStatusType(this)

        internal fun correctErrors(): Builder = this
    }
}
