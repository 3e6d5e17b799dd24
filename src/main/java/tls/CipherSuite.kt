/*
 * Describes one TLS cipher suite: its wire code, names, key exchange, JDK cipher and MAC settings,
 * hash and signature algorithms, with byte sizes derived from bit strengths at construction.
 */
package tls

data class CipherSuite(
    val code: Short,
    val name: String,
    val openSSLName: String,
    val exchangeType: KeyExchange,
    val jdkCipherName: String,
    val keyStrength: Int,
    val fixedIvLength: Int,
    val ivLength: Int,
    val cipherTagSizeInBytes: Int,
    val macName: String,
    val macStrength: Int,
    val hash: HashAlgorithm,
    val signatureAlgorithm: SignatureAlgorithm,
    val cipherType: CipherType
) {
    /**
     * Integer division by 8: a keyStrength of 256 gives 32 bytes, and a strength that is not a
     * multiple of 8 is truncated.
     */
    val keySizeInBytes: Int = keyStrength / Byte.SIZE_BITS
    val macSizeInBytes: Int = macStrength / Byte.SIZE_BITS

    /**
     * Fills in AES/GCM defaults, a 4-byte fixed IV, a 12-byte IV and a 16-byte tag, with MAC
     * strength 0, so macSizeInBytes is 0.
     */
    constructor(
        code: Short, name: String, openSSLName: String, exchangeType: KeyExchange,
        keySizeInBits: Int, hash: HashAlgorithm, signatureAlgorithm: SignatureAlgorithm
    ) : this(
        code, name, openSSLName, exchangeType, "AES/GCM/NoPadding", keySizeInBits, 4,
        12, 16, "AEAD", 0, hash, signatureAlgorithm,
        CipherType.AEAD
    )

    /**
     * Prints only the constructor properties, not the derived byte sizes.
     */
    override fun toString(): String {
        return "CipherSuite(code=$code, name=$name, openSSLName=$openSSLName, exchangeType=$exchangeType, " +
                "jdkCipherName=$jdkCipherName, keyStrength=$keyStrength, fixedIvLength=$fixedIvLength, " +
                "ivLength=$ivLength, cipherTagSizeInBytes=$cipherTagSizeInBytes, macName=$macName, macStrength=$macStrength, " +
                "hash=$hash, signatureAlgorithm=$signatureAlgorithm, cipherType=$cipherType)"
    }
}
