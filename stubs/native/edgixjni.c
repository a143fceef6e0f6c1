/*
 * Stand-in for the proxy engine's cache advisor library "edgixjni" (class Edgix). No cache
 * advisor module runs here: the mode is -1 (none), and an advisor's statistics stay unfilled;
 * the enabled state the customer sets is kept.
 */
#include <jni.h>
#include "com_novell_appliance_server_Edgix.h"

#define EDGIX(name) Java_com_novell_appliance_server_Edgix_##name

JNIEXPORT jint JNICALL EDGIX(getCAMode)(JNIEnv *env, jclass c) { return -1; }
JNIEXPORT jint JNICALL EDGIX(getLCAInfo)(JNIEnv *env, jclass c, jobject advisor) { return -1; }
JNIEXPORT jint JNICALL EDGIX(getMCAInfo)(JNIEnv *env, jclass c, jobject advisor) { return -1; }

static jint enabled_state = 0;

JNIEXPORT jint JNICALL EDGIX(setEnabledState)(JNIEnv *env, jclass c, jint enable)
{
	enabled_state = enable;
	return 0;
}
