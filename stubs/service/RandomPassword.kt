// Stand-in for the secrets service, used by the tests and the example: the random password
// generator behind GetRandomPassword and RotateSecret.
package stubs.service

import java.security.SecureRandom

private const val LOWERCASE = "abcdefghijklmnopqrstuvwxyz"
private const val UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
private const val DIGITS = "0123456789"
private const val PUNCTUATION = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"

private val random = SecureRandom()

internal fun randomPassword(
    length: Long = 32,
    excludeCharacters: String = "",
    excludeNumbers: Boolean = false,
    excludePunctuation: Boolean = false,
    excludeUppercase: Boolean = false,
    excludeLowercase: Boolean = false,
    includeSpace: Boolean = false,
    requireEachIncludedType: Boolean = true,
): String {
    if (length !in 1..4096) throw invalidParameter("PasswordLength must be between 1 and 4096.")
    val sets = listOfNotNull(
        LOWERCASE.takeUnless { excludeLowercase },
        UPPERCASE.takeUnless { excludeUppercase },
        DIGITS.takeUnless { excludeNumbers },
        PUNCTUATION.takeUnless { excludePunctuation },
        " ".takeIf { includeSpace },
    ).map { set -> set.filterNot { it in excludeCharacters } }.filter { it.isNotEmpty() }
    if (sets.isEmpty()) throw invalidParameter("No characters are left to build a password from.")
    if (requireEachIncludedType && length < sets.size) {
        throw invalidParameter("PasswordLength must be at least ${sets.size} to include each character type.")
    }
    val all = sets.joinToString("")
    val chars = mutableListOf<Char>()
    if (requireEachIncludedType) sets.forEach { chars.add(it[random.nextInt(it.length)]) }
    while (chars.size < length) chars.add(all[random.nextInt(all.length)])
    chars.shuffle(random)
    return chars.joinToString("")
}
