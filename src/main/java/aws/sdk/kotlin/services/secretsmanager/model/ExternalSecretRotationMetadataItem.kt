/*
 * Holds one immutable key and value pair of external rotation metadata, filled through a Builder
 * block passed to the companion invoke; both fields stay null unless the block sets them.
 */
package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * One key and value of an external rotation's metadata.
 */
public class ExternalSecretRotationMetadataItem private constructor(builder: Builder) {
    /** The key. */
    public val key: String? = builder.key

    /** The value. */
    public val value: String? = builder.value

    public companion object {
        /**
         * Applies the block to a new Builder, then build copies its two fields into the item.
         */
        public operator fun invoke(block: Builder.() -> Unit): ExternalSecretRotationMetadataItem = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The key. */
        public var key: String? = null

        /** The value. */
        public var value: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): ExternalSecretRotationMetadataItem = ExternalSecretRotationMetadataItem(this)

        internal fun correctErrors(): Builder = this
    }
}
