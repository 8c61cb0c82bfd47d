/*
 * The "native" library: SHA-256 for com.evvato.hash.hash.Sha256Generator, through libcrypto.
 */
#include <jni.h>
#include <openssl/sha.h>

JNIEXPORT jstring JNICALL
Java_com_evvato_hash_hash_Sha256Generator_generateSHA256(JNIEnv *env, jobject thiz, jstring input) {
    /* The string's UTF-8 bytes, from String.getBytes("UTF-8"): JNI's own UTF form is modified UTF-8. */
    jmethodID getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, input), "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray utf8 = (jbyteArray) (*env)->CallObjectMethod(env, input, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    jsize length = (*env)->GetArrayLength(env, utf8);
    jbyte *bytes = (*env)->GetByteArrayElements(env, utf8, NULL);
    unsigned char digest[SHA256_DIGEST_LENGTH];
    char hex[SHA256_DIGEST_LENGTH * 2 + 1];
    static const char digits[] = "0123456789abcdef";

    SHA256((const unsigned char *) bytes, (size_t) length, digest);
    (*env)->ReleaseByteArrayElements(env, utf8, bytes, JNI_ABORT);
    for (int i = 0; i < SHA256_DIGEST_LENGTH; i++) {
        hex[i * 2] = digits[digest[i] >> 4];
        hex[i * 2 + 1] = digits[digest[i] & 0x0f];
    }
    hex[SHA256_DIGEST_LENGTH * 2] = '\0';
    return (*env)->NewStringUTF(env, hex);
}
