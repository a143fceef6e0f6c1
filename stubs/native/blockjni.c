/*
 * Stand-in for the proxy engine's URL blocking library "blockjni" (class UrlBlocking).
 * No blocking service or URL override is installed; apply and cancel answer success, as no
 * filter engine runs here to take the changes.
 */
#include <jni.h>

#define BLOCK(name) Java_com_novell_appliance_server_UrlBlocking_##name

JNIEXPORT jint JNICALL BLOCK(apply)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL BLOCK(cancel)(JNIEnv *env, jclass c) { return 0; }

/* No blocking service is installed: the "|" delimited service list is empty. */
JNIEXPORT jstring JNICALL BLOCK(getServicesList)(JNIEnv *env, jclass c) { return (*env)->NewStringUTF(env, ""); }

/* No URL override is set: the walk of the overrides ends at once (200, end of the list). */
JNIEXPORT jint JNICALL BLOCK(getFirstOverride)(JNIEnv *env, jclass c, jobject o) { return 200; }
JNIEXPORT jint JNICALL BLOCK(getNextOverride)(JNIEnv *env, jclass c, jobject o) { return 200; }
