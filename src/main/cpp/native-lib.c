/*
 * The "native" library: SHA-256 for com.evvato.hash.hash.Sha256Generator, through libcrypto.
 */
#include <jni.h>
#include <string.h>
#include <openssl/sha.h>

JNIEXPORT jstring JNICALL
Java_com_evvato_hash_hash_Sha256Generator_generateSHA256(JNIEnv *env, jobject thiz, jstring input) {
    const char *text = (*env)->GetStringUTFChars(env, input, NULL);
    unsigned char digest[SHA256_DIGEST_LENGTH];
    char hex[SHA256_DIGEST_LENGTH * 2 + 1];
    static const char digits[] = "0123456789abcdef";

    SHA256((const unsigned char *) text, strlen(text), digest);
    (*env)->ReleaseStringUTFChars(env, input, text);
    for (int i = 0; i < SHA256_DIGEST_LENGTH; i++) {
        hex[i * 2] = digits[digest[i] >> 4];
        hex[i * 2 + 1] = digits[digest[i] & 0x0f];
    }
    hex[SHA256_DIGEST_LENGTH * 2] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
