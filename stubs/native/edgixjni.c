/*
 * Stand-in for the proxy engine's cache advisor library "edgixjni" (class Edgix). No cache
 * advisor module runs here: the mode is -1 (none). An advisor's information is filled with the
 * enabled state the customer sets (kept), offline, and a status line telling so; no traffic
 * passes, so its statistics counters stay 0.
 */
#include <jni.h>
#include "com_novell_appliance_server_Edgix.h"

#define EDGIX(name) Java_com_novell_appliance_server_Edgix_##name

static jint enabled_state = 0;

/* The fields both advisor classes name alike; the status lines (separated by '|') are one. */
static jint fill(JNIEnv *env, jobject advisor)
{
	jclass cls = (*env)->GetObjectClass(env, advisor);
	(*env)->SetIntField(env, advisor, (*env)->GetFieldID(env, cls, "m_iEnabled", "I"), enabled_state);
	(*env)->SetIntField(env, advisor, (*env)->GetFieldID(env, cls, "m_iOnline", "I"), 0);
	(*env)->SetObjectField(env, advisor, (*env)->GetFieldID(env, cls, "m_SStatusLines", "Ljava/lang/String;"),
		(*env)->NewStringUTF(env, "No cache advisor is running"));
	return 0;
}

JNIEXPORT jint JNICALL EDGIX(getCAMode)(JNIEnv *env, jclass c) { return -1; }
JNIEXPORT jint JNICALL EDGIX(getLCAInfo)(JNIEnv *env, jclass c, jobject advisor) { return fill(env, advisor); }
JNIEXPORT jint JNICALL EDGIX(getMCAInfo)(JNIEnv *env, jclass c, jobject advisor) { return fill(env, advisor); }

JNIEXPORT jint JNICALL EDGIX(setEnabledState)(JNIEnv *env, jclass c, jint enable)
{
	enabled_state = enable;
	return 0;
}
