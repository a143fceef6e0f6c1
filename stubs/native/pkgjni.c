/*
 * Stand-in for the host's licence package library "pkgjni" (class AppliancePackageManager).
 * No licence file is installed and the machine has no serial number, so the package manager
 * runs on its internal command list and the licence checks stay in force.
 */
#include <jni.h>
#include "com_novell_appliance_server_AppliancePackageManager.h"

#define APM(name) Java_com_novell_appliance_server_AppliancePackageManager_##name

JNIEXPORT jstring JNICALL APM(getFirstLicenseName)(JNIEnv *env, jclass c) { return NULL; }
JNIEXPORT jstring JNICALL APM(getNextLicenseName)(JNIEnv *env, jclass c) { return NULL; }
JNIEXPORT jstring JNICALL APM(getLicenseXML)(JNIEnv *env, jclass c, jstring f) { return NULL; }
JNIEXPORT jstring JNICALL APM(getSerialNumber)(JNIEnv *env, jclass c) { return NULL; }
/* INT_LICENSE_NOTFOUND_ERROR */
JNIEXPORT jint JNICALL APM(getLastLicenseError)(JNIEnv *env, jclass c) { return -300; }
