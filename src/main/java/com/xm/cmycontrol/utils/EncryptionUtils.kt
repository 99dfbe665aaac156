/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key derived by PBKDF2 from constants
 * and a fixed IV, and also exposes three accessors that return values held in Script. encrypt
 * returns Base64 text without line breaks and decrypt reverses exactly that, so text passed
 * through encrypt and then decrypt comes back unchanged. Both re-init the one shared cipher before
 * using it, so each call starts from a fresh state.
 */
package com.xm.cmycontrol.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object EncryptionUtils {

    /**
     * One Cipher instance serves both directions; the init in encrypt and decrypt resets its mode,
     * key and IV on every call.
     */
    private val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

    /**
     * These bytes become the CBC IV, which must encode to the AES block size or cipher.init
     * throws.
     */
    private const val IV = "qwertyasdfghzxcv" // 16字节的初始向量
    private const val salt = "mySalt"

    /**
     * Derives the key anew on every call: 65536 PBKDF2 rounds give 256 bits, which are wrapped as
     * an AES key, so every call yields the same key and encrypt and decrypt agree.
     */
    private fun getKey() : SecretKey {
        val password = "KEY_PASSWORD_PLACEHOLDER"
        val keySpec = PBEKeySpec(password.toCharArray(), salt.toByteArray(), 65536, 256)
        val secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
        val secretKey = secretKeyFactory.generateSecret(keySpec)
        return SecretKeySpec(secretKey.encoded, "AES")
    }

    @JvmStatic
    fun encrypt(text: String): String {
        val key = getKey()
        val iv = IV.toByteArray()
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        val encryptedData = cipher.doFinal(text.toByteArray())
        // NO_WRAP keeps the output on one line, and decrypt must decode with the same flag.
        return Base64.encodeToString(encryptedData, Base64.NO_WRAP)
    }

    @JvmStatic
    fun decrypt(content: String): String {
        val key = getKey()
        val iv = IV.toByteArray()
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
        // Input that is not valid Base64, or ciphertext with bad padding under this key, makes
        // decode or doFinal throw, and the exception reaches the caller.
        val decryptedData = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP))
        return String(decryptedData)
    }

    @JvmStatic
    fun initViVoScriptCloseBottom() : String {
        return Script.VIVO_SCRIPT_DECRYPT_BOTTOM
    }

    @JvmStatic
    fun initViVoScriptCloseTop() : String {
        return Script.VIVO_SCRIPT_DECRYPT_TOP
    }

    fun initXMScript(): String {
        return Script.XM_SCRIPT_DECRYPT_CLOSE
    }

}
