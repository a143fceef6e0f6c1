/*
 * Stand-in for the host's hardware library "cpqjni" (class CompaqApplianceConfigure): the
 * floppy lock of the appliance's hardware. It keeps the state last set (0 unlocked, 1 locked).
 */
#include <jni.h>
#include "com_novell_appliance_server_CompaqApplianceConfigure.h"

static jint floppy_lock = 0;

JNIEXPORT jint JNICALL Java_com_novell_appliance_server_CompaqApplianceConfigure_getFloppyLockStatus(JNIEnv *env, jclass c)
{
	return floppy_lock;
}

JNIEXPORT jint JNICALL Java_com_novell_appliance_server_CompaqApplianceConfigure_setFloppyLockStatus(JNIEnv *env, jclass c, jint status)
{
	floppy_lock = status;
	return 0;
}
