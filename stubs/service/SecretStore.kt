// Stand-in for the secrets service, used by the tests and the example: the secrets held in
// memory and the operations on them.
package stubs.service

import com.fasterxml.jackson.core.JacksonException
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.UUID

/**
 * Keeps secrets in memory and answers the service's operations on them as JSON. Every ARN is built
 * with this fixed region and account, unlike the real service, whose ARNs carry the caller's own
 * region and account.
 */
private const val REGION = "us-east-1"
private const val ACCOUNT = "123456789012"
private const val CURRENT = "AWSCURRENT"
private const val PREVIOUS = "AWSPREVIOUS"
private const val PENDING = "AWSPENDING"
private val FILTER_KEYS = setOf("name", "description", "tag-key", "tag-value", "all")
private val POLICY_VERSIONS = setOf("2012-10-17", "2008-10-17")

internal class Version(val id: String, val string: String?, val binary: ByteArray?, val created: Instant) {
    val stages = linkedSetOf<String>()
}

internal class RotationRules(val days: Long?, val duration: String?, val schedule: String?)

internal class Secret(val arn: String, val name: String, val created: Instant) {
    var description: String? = null
    var kmsKeyId: String? = null
    var tags: List<Pair<String, String>> = emptyList()
    var lastChanged: Instant? = null
    var lastAccessed: Instant? = null
    var deleted: Instant? = null
    var rotationEnabled = false
    var rotationLambdaArn: String? = null
    var rotationRules: RotationRules? = null
    var externalMetadata: List<Pair<String, String>>? = null
    var externalRoleArn: String? = null
    var lastRotated: Instant? = null
    var nextRotation: Instant? = null
    var policy: String? = null
    val versions = linkedMapOf<String, Version>()

    fun withStage(stage: String): Version? = versions.values.find { stage in it.stages }

    /** Puts AWSCURRENT on [version]; the version that had it becomes AWSPREVIOUS. */
    fun makeCurrent(version: Version) {
        val old = withStage(CURRENT)
        if (old != null && old !== version) {
            versions.values.forEach { it.stages.remove(PREVIOUS) }
            old.stages.remove(CURRENT)
            old.stages.add(PREVIOUS)
        }
        version.stages.add(CURRENT)
    }
}

private class Filter(val key: String, val values: List<String>)

/** The secrets, keyed by name. Every operation runs under the store's lock. */
internal class SecretStore {
    private val secrets = linkedMapOf<String, Secret>()

    /**
     * Only these operations are served. Other operations the real service offers, such as
     * PutResourcePolicy, GetResourcePolicy or TagResource, end in UnknownOperationException here.
     */
    @Synchronized
    fun handle(operation: String, request: JsonNode): ObjectNode = when (operation) {
        "CreateSecret" -> createSecret(request)
        "GetSecretValue" -> getSecretValue(request)
        "DescribeSecret" -> describe(find(request), "VersionIdsToStages")
        "UpdateSecret" -> updateSecret(request)
        "UpdateSecretVersionStage" -> updateSecretVersionStage(request)
        "DeleteSecret" -> deleteSecret(request)
        "RestoreSecret" -> find(request).let { it.deleted = null; changed(it) }
        "RotateSecret" -> rotateSecret(request)
        "CancelRotateSecret" -> cancelRotateSecret(request)
        "GetRandomPassword" -> getRandomPassword(request)
        "DeleteResourcePolicy" -> find(request).let { it.policy = null; changed(it) }
        "ValidateResourcePolicy" -> validateResourcePolicy(request)
        "ListSecrets" -> listSecrets(request)
        "BatchGetSecretValue" -> batchGetSecretValue(request)
        else -> throw ServiceError("UnknownOperationException", "Unknown operation $operation.")
    }

    private fun createSecret(request: JsonNode): ObjectNode {
        val name = request.string("Name") ?: throw invalidParameter("Name is required.")
        if (name in secrets) throw ServiceError("ResourceExistsException", "A secret named $name already exists.")
        val (string, binary) = secretValue(request)
        val secret = Secret(newArn(name), name, now())
        secret.description = request.string("Description")
        secret.kmsKeyId = request.string("KmsKeyId")
        secret.tags = request.pairs("Tags") ?: emptyList()
        secret.lastChanged = secret.created
        val versionId = if (string != null || binary != null) {
            addVersion(secret, request.string("ClientRequestToken"), string, binary)
        } else {
            null
        }
        secrets[name] = secret
        return identity(secret).opt("VersionId", versionId)
    }

    private fun getSecretValue(request: JsonNode): ObjectNode {
        val secret = findLive(request)
        val versionId = request.string("VersionId")
        val stage = request.string("VersionStage")
        val version = if (versionId != null) {
            secret.versions[versionId]?.takeIf { stage == null || stage in it.stages }
        } else {
            secret.withStage(stage ?: CURRENT)
        } ?: throw notFound("No value of secret ${secret.name} has version ${versionId ?: "-"} and stage ${stage ?: CURRENT}.")
        // The exact time is stored here, unlike the real service, which truncates LastAccessedDate
        // to the day.
        secret.lastAccessed = now()
        return secretValueAnswer(secret, version)
    }

    private fun updateSecret(request: JsonNode): ObjectNode {
        val secret = findLive(request)
        val (string, binary) = secretValue(request)
        val versionId = if (string != null || binary != null) {
            addVersion(secret, request.string("ClientRequestToken"), string, binary)
        } else {
            null
        }
        request.string("Description")?.let { secret.description = it }
        request.string("KmsKeyId")?.let { secret.kmsKeyId = it }
        return changed(secret).opt("VersionId", versionId)
    }

    private fun updateSecretVersionStage(request: JsonNode): ObjectNode {
        val secret = find(request)
        val stage = request.string("VersionStage") ?: throw invalidParameter("VersionStage is required.")
        val moveTo = request.string("MoveToVersionId")
        val removeFrom = request.string("RemoveFromVersionId")
        val target = moveTo?.let { secret.versions[it] ?: throw notFound("Secret ${secret.name} has no version $it.") }
        val holder = secret.withStage(stage)
        if (target == null && removeFrom == null) throw invalidParameter("Give MoveToVersionId or RemoveFromVersionId.")
        if (target != null && holder != null && holder !== target && holder.id != removeFrom) {
            throw invalidParameter("The label $stage is on version ${holder.id}; give it as RemoveFromVersionId.")
        }
        if (removeFrom != null && holder?.id != removeFrom) {
            throw invalidParameter("The label $stage is not on version $removeFrom.")
        }
        when {
            target == null && stage == CURRENT -> throw invalidParameter("$CURRENT can only be moved to another version.")
            target == null -> holder?.stages?.remove(stage)
            stage == CURRENT -> secret.makeCurrent(target)
            else -> {
                holder?.stages?.remove(stage)
                target.stages.add(stage)
            }
        }
        return changed(secret)
    }

    private fun deleteSecret(request: JsonNode): ObjectNode {
        val secret = find(request)
        val window = request.long("RecoveryWindowInDays")
        val force = request.boolean("ForceDeleteWithoutRecovery") ?: false
        if (force && window != null) {
            throw invalidParameter("RecoveryWindowInDays and ForceDeleteWithoutRecovery can't be used together.")
        }
        if (window != null && window !in 7..30) throw invalidParameter("RecoveryWindowInDays must be between 7 and 30.")
        val now = now()
        if (force) {
            secrets.remove(secret.name)
            return identity(secret).opt("DeletionDate", now)
        }
        // Only DeletedDate is set. Unlike the real service, nothing here removes the secret when
        // its recovery window ends, so it stays in the store.
        secret.deleted = now
        return identity(secret).opt("DeletionDate", now + Duration.ofDays(window ?: 30))
    }

    private fun rotateSecret(request: JsonNode): ObjectNode {
        val secret = findLive(request)
        val lambdaArn = request.string("RotationLambdaARN") ?: secret.rotationLambdaArn
        val roleArn = request.string("ExternalSecretRotationRoleArn") ?: secret.externalRoleArn
        if (lambdaArn == null && roleArn == null) {
            throw invalidRequest("No rotation function or rotation role is set for secret ${secret.name}.")
        }
        val now = now()
        var versionId: String? = null
        if (request.boolean("RotateImmediately") != false) {
            // Unlike the real service, no rotation function is invoked and no AWSPENDING version
            // is made. A random password becomes AWSCURRENT at once, and RotateImmediately set to
            // false only skips this step.
            versionId = addVersion(secret, request.string("ClientRequestToken"), randomPassword(), null)
            secret.lastRotated = now
        }
        secret.rotationLambdaArn = lambdaArn
        secret.externalRoleArn = roleArn
        request.member("RotationRules")?.let {
            secret.rotationRules = RotationRules(it.long("AutomaticallyAfterDays"), it.string("Duration"), it.string("ScheduleExpression"))
        }
        request.pairs("ExternalSecretRotationMetadata")?.let { secret.externalMetadata = it }
        secret.rotationEnabled = true
        secret.nextRotation = secret.rotationRules?.days?.let { now + Duration.ofDays(it) }
        return changed(secret).opt("VersionId", versionId)
    }

    private fun cancelRotateSecret(request: JsonNode): ObjectNode {
        val secret = find(request)
        val pending = secret.withStage(PENDING)
        pending?.stages?.remove(PENDING)
        secret.rotationEnabled = false
        secret.nextRotation = null
        return changed(secret).opt("VersionId", pending?.id)
    }

    private fun getRandomPassword(request: JsonNode) = newObject().put(
        "RandomPassword",
        randomPassword(
            length = request.long("PasswordLength") ?: 32,
            excludeCharacters = request.string("ExcludeCharacters") ?: "",
            excludeNumbers = request.boolean("ExcludeNumbers") ?: false,
            excludePunctuation = request.boolean("ExcludePunctuation") ?: false,
            excludeUppercase = request.boolean("ExcludeUppercase") ?: false,
            excludeLowercase = request.boolean("ExcludeLowercase") ?: false,
            includeSpace = request.boolean("IncludeSpace") ?: false,
            requireEachIncludedType = request.boolean("RequireEachIncludedType") ?: true,
        ),
    )

    private fun validateResourcePolicy(request: JsonNode): ObjectNode {
        val text = request.string("ResourcePolicy") ?: throw invalidParameter("ResourcePolicy is required.")
        if (request.member("SecretId") != null) find(request)
        val policy = try {
            mapper.readTree(text)
        } catch (e: JacksonException) {
            null
        }
        if (policy == null || !policy.isObject) {
            throw ServiceError("MalformedPolicyDocumentException", "The resource policy is not a JSON object.")
        }
        val problems = mutableListOf<String>()
        // This checks far less than the real service's policy validation: only Version, the shape
        // of Statement, and each statement's Effect, Action and Principal.
        if (policy.path("Version").textValue() !in POLICY_VERSIONS) {
            problems += "Version must be one of ${POLICY_VERSIONS.joinToString()}."
        }
        val statement = policy.path("Statement")
        val statements = when {
            statement.isObject -> listOf(statement)
            statement.isArray -> statement.toList()
            else -> {
                problems += "Statement must be an object or an array of objects."
                emptyList()
            }
        }
        statements.forEachIndexed { i, it ->
            if (it.path("Effect").textValue() !in setOf("Allow", "Deny")) problems += "Statement $i: Effect must be Allow or Deny."
            if (!it.has("Action")) problems += "Statement $i: Action is missing."
            if (!it.has("Principal")) problems += "Statement $i: Principal is missing."
        }
        val errors = newArray()
        problems.forEach { errors.add(newObject().put("CheckName", "SYNTAX_CHECK").put("ErrorMessage", it)) }
        return newObject().put("PolicyValidationPassed", problems.isEmpty()).set("ValidationErrors", errors)
    }

    /**
     * SortOrder is ignored here, unlike the real service. The list is always in creation order,
     * then by name.
     */
    private fun listSecrets(request: JsonNode): ObjectNode {
        val includeDeleted = request.boolean("IncludePlannedDeletion") ?: false
        val filters = filters(request)
        val matching = sorted().filter { (includeDeleted || it.deleted == null) && matches(it, filters) }
        val (page, nextToken) = page(matching, request)
        val list = newArray()
        page.forEach { list.add(describe(it, "SecretVersionsToStages")) }
        return newObject().set<ObjectNode>("SecretList", list).opt("NextToken", nextToken)
    }

    private fun batchGetSecretValue(request: JsonNode): ObjectNode {
        val ids = request.member("SecretIdList")
        val hasFilters = request.member("Filters") != null
        if ((ids == null) == !hasFilters) throw invalidParameter("Give either SecretIdList or Filters.")
        val values = newArray()
        val errors = newArray()
        var nextToken: String? = null
        if (ids != null) {
            // SecretIdList is not limited to 20 IDs here, as it is in the real service.
            for (id in ids.map { it.asText() }) {
                val secret = lookup(id)
                val version = secret?.withStage(CURRENT)
                when {
                    secret == null || version == null ->
                        errors.add(errorEntry(id, "ResourceNotFoundException", "No current value found for secret $id."))
                    secret.deleted != null ->
                        errors.add(errorEntry(id, "InvalidRequestException", "Secret $id is scheduled for deletion."))
                    else -> {
                        secret.lastAccessed = now()
                        values.add(secretValueAnswer(secret, version))
                    }
                }
            }
        } else {
            val filters = filters(request)
            val (page, token) = page(sorted().filter { it.deleted == null && matches(it, filters) }, request)
            nextToken = token
            for (secret in page) {
                val version = secret.withStage(CURRENT) ?: continue
                secret.lastAccessed = now()
                values.add(secretValueAnswer(secret, version))
            }
        }
        return newObject().set<ObjectNode>("SecretValues", values).set<ObjectNode>("Errors", errors).opt("NextToken", nextToken)
    }

    private fun lookup(id: String): Secret? = secrets[id] ?: secrets.values.find { it.arn == id }

    private fun find(request: JsonNode): Secret {
        val id = request.string("SecretId") ?: throw invalidParameter("SecretId is required.")
        return lookup(id) ?: throw notFound("Secret $id not found.")
    }

    /** Like [find], for operations not allowed on a secret scheduled for deletion. */
    private fun findLive(request: JsonNode): Secret = find(request).also {
        if (it.deleted != null) throw invalidRequest("Secret ${it.name} is scheduled for deletion.")
    }

    private fun newArn(name: String): String {
        val letters = ('a'..'z') + ('A'..'Z')
        return "arn:aws:secretsmanager:$REGION:$ACCOUNT:secret:$name-" + (1..6).map { letters.random() }.joinToString("")
    }

    private fun secretValue(request: JsonNode): Pair<String?, ByteArray?> {
        val string = request.string("SecretString")
        val binary = request.bytes("SecretBinary")
        if (string != null && binary != null) throw invalidParameter("Give SecretString or SecretBinary, not both.")
        return string to binary
    }

    private fun addVersion(secret: Secret, token: String?, string: String?, binary: ByteArray?): String {
        val id = token ?: UUID.randomUUID().toString()
        // A repeated ClientRequestToken always fails here, unlike the real service, which ignores
        // the request when the existing version holds the same value.
        if (id in secret.versions) throw ServiceError("ResourceExistsException", "Secret ${secret.name} already has version $id.")
        val version = Version(id, string, binary, now())
        secret.versions[id] = version
        secret.makeCurrent(version)
        return id
    }

    /** Notes a change to [secret] and answers its ARN and Name. */
    private fun changed(secret: Secret): ObjectNode {
        secret.lastChanged = now()
        return identity(secret)
    }

    private fun identity(secret: Secret): ObjectNode = newObject().put("ARN", secret.arn).put("Name", secret.name)

    private fun secretValueAnswer(secret: Secret, version: Version): ObjectNode = identity(secret)
        .opt("VersionId", version.id)
        .opt("SecretString", version.string)
        .opt("SecretBinary", version.binary)
        .opt("VersionStages", strings(version.stages))
        .opt("CreatedDate", version.created)

    private fun describe(secret: Secret, stagesMember: String): ObjectNode {
        val answer = identity(secret)
            .opt("Description", secret.description)
            .opt("KmsKeyId", secret.kmsKeyId)
            .opt("RotationEnabled", secret.rotationEnabled)
            .opt("RotationLambdaARN", secret.rotationLambdaArn)
            .opt("ExternalSecretRotationRoleArn", secret.externalRoleArn)
            .opt("LastRotatedDate", secret.lastRotated)
            .opt("LastChangedDate", secret.lastChanged)
            .opt("LastAccessedDate", secret.lastAccessed)
            .opt("DeletedDate", secret.deleted)
            .opt("NextRotationDate", secret.nextRotation)
            .opt("CreatedDate", secret.created)
        secret.rotationRules?.let {
            answer.set<ObjectNode>(
                "RotationRules",
                newObject().opt("AutomaticallyAfterDays", it.days).opt("Duration", it.duration).opt("ScheduleExpression", it.schedule),
            )
        }
        secret.externalMetadata?.let { answer.set<ObjectNode>("ExternalSecretRotationMetadata", keyValues(it)) }
        if (secret.tags.isNotEmpty()) answer.set<ObjectNode>("Tags", keyValues(secret.tags))
        val labelled = secret.versions.values.filter { it.stages.isNotEmpty() }
        if (labelled.isNotEmpty()) {
            val stages = newObject()
            labelled.forEach { stages.set<ObjectNode>(it.id, strings(it.stages)) }
            answer.set<ObjectNode>(stagesMember, stages)
        }
        return answer
    }

    private fun errorEntry(id: String, code: String, message: String): ObjectNode =
        newObject().put("SecretId", id).put("ErrorCode", code).put("Message", message)

    private fun sorted(): List<Secret> = secrets.values.sortedWith(compareBy({ it.created }, { it.name }))

    private fun filters(request: JsonNode): List<Filter> = request.member("Filters")?.map {
        val key = it.string("Key") ?: throw invalidParameter("A filter needs a Key.")
        // Only these five keys are accepted, and a value starting with "!" is not read as a
        // negation. The real service also has primary-region and owning-service filters and
        // negates with "!".
        if (key !in FILTER_KEYS) throw invalidParameter("Unknown filter key $key.")
        Filter(key, it.path("Values").map { value -> value.asText() })
    } ?: emptyList()

    private fun matches(secret: Secret, filters: List<Filter>): Boolean = filters.all { filter ->
        val fields = when (filter.key) {
            "name" -> listOf(secret.name)
            "description" -> listOfNotNull(secret.description)
            "tag-key" -> secret.tags.map { it.first }
            "tag-value" -> secret.tags.map { it.second }
            else -> listOfNotNull(secret.name, secret.description) + secret.tags.flatMap { it.toList() }
        }
        filter.values.any { value -> fields.any { it.startsWith(value) } }
    }

    /** One page of [items] after the request's NextToken, and the token of the next page if more remain. */
    private fun <T> page(items: List<T>, request: JsonNode): Pair<List<T>, String?> {
        val max = request.long("MaxResults") ?: 100
        if (max < 1) throw invalidParameter("MaxResults must be at least 1.")
        val start = request.string("NextToken")?.let { decodeToken(it) } ?: 0
        val end = (start.toLong() + max).coerceAtMost(items.size.toLong()).toInt()
        if (start >= end) return emptyList<T>() to null
        val next = if (end < items.size) Base64.getEncoder().encodeToString("offset:$end".toByteArray()) else null
        return items.subList(start, end) to next
    }

    private fun decodeToken(token: String): Int {
        val text = try {
            String(Base64.getDecoder().decode(token))
        } catch (e: IllegalArgumentException) {
            ""
        }
        return text.removePrefix("offset:").takeIf { text.startsWith("offset:") }?.toIntOrNull()?.takeIf { it >= 0 }
            ?: throw ServiceError("InvalidNextTokenException", "The NextToken is not valid.")
    }
}
