/*
 * Stand-in for the host's identity agent "iagntjni" (class ApplianceIdentityCheck), the sign-in
 * service that turns a browser session cookie into the signed-in user. There is no sign-in
 * service here: a cookie "<user>:<password>" signs in <user> (config or view) when the password
 * is the one the engine store (appjni) holds for that user; the answer is the user's full name,
 * e.g. "config.ics.ics_tree". Any other cookie gives "", no user.
 */
#include <jni.h>
#include "com_novell_appliance_server_ApplianceIdentityCheck.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jstring JNICALL Java_com_novell_appliance_server_ApplianceIdentityCheck_iaGetUsername(JNIEnv *env, jclass c, jint address, jstring jcookie)
{
	char user[256], *colon;
	const char *cookie;
	jclass cac;
	jmethodID verify;
	jint rc = -1;
	if (jcookie == NULL)
		return (*env)->NewStringUTF(env, "");
	cookie = (*env)->GetStringUTFChars(env, jcookie, NULL);
	snprintf(user, sizeof(user), "%s", cookie);
	(*env)->ReleaseStringUTFChars(env, jcookie, cookie);
	colon = strchr(user, ':');
	if (colon != NULL && colon != user) {
		*colon = 0;
		cac = (*env)->FindClass(env, "com/novell/appliance/server/CacheApplianceConfigure");
		verify = cac ? (*env)->GetStaticMethodID(env, cac, "verifyPassword", "(Ljava/lang/String;Ljava/lang/String;)I") : NULL;
		if (verify != NULL)
			rc = (*env)->CallStaticIntMethod(env, cac, verify, (*env)->NewStringUTF(env, user), (*env)->NewStringUTF(env, colon + 1));
	}
	if (rc != 0 || (*env)->ExceptionCheck(env))
		return (*env)->ExceptionCheck(env) ? NULL : (*env)->NewStringUTF(env, "");
	strncat(user, ".ics.ics_tree", sizeof(user) - strlen(user) - 1);
	return (*env)->NewStringUTF(env, user);
}
