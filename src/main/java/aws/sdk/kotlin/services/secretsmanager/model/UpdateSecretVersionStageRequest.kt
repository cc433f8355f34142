package aws.sdk.kotlin.services.secretsmanager.model

import aws.smithy.kotlin.runtime.SdkDsl

/**
 * Asks to move a staging label from one version to another.
 */
public class UpdateSecretVersionStageRequest private constructor(builder: Builder) {
    /** The version that gets the label. */
    public val moveToVersionId: String? = builder.moveToVersionId

    /** The version that loses the label. */
    public val removeFromVersionId: String? = builder.removeFromVersionId

    /** The ARN or name of the secret. */
    public val secretId: String? = builder.secretId

    /** The staging label. */
    public val versionStage: String? = builder.versionStage

    public companion object {
        public operator fun invoke(block: Builder.() -> Unit): UpdateSecretVersionStageRequest = Builder().apply(block).build()
    }

    @SdkDsl
    public class Builder {
        /** The version that gets the label. */
        public var moveToVersionId: String? = null

        /** The version that loses the label. */
        public var removeFromVersionId: String? = null

        /** The ARN or name of the secret. */
        public var secretId: String? = null

        /** The staging label. */
        public var versionStage: String? = null

        @PublishedApi
        internal constructor()

        @PublishedApi
        internal fun build(): UpdateSecretVersionStageRequest = UpdateSecretVersionStageRequest(this)

        internal fun correctErrors(): Builder = this
    }
}
