package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * A key and value attached to a secret.
 */
public class Tag private constructor(builder: Builder) {
    /** The key of the tag. */
    public val key: String? = builder.key

    /** The value of the tag. */
    public val value: String? = builder.value

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): Tag = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The key of the tag. */
        public var key: String? = null

        /** The value of the tag. */
        public var value: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): Tag = Tag(this)

        internal fun correctErrors(): Builder = this
    }
}
