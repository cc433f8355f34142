// Stand-in for the runtime package aws.smithy.kotlin.runtime: only what this library calls.
package aws.smithy.kotlin.runtime

/**
 * Marks the model builders, so nested builder blocks don't reach an outer builder's members.
 */
@DslMarker
public annotation class SdkDsl
