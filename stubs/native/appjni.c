/*
 * Stand-in for the proxy engine's configuration library "appjni" (classes CacheApplianceConfigure
 * and ocfLogConfig). The engine's settings are kept in memory, in one keyed store of tables:
 *   "work"  settings as set/add/remove/clear leave them, read by query;
 *   "saved" the settings as last committed (commit copies work to saved, revert copies back);
 *   "log", "log.saved" the same pair for ocfLogConfig;
 *   "password" the users' passwords, keyed by the user's leaf name ("\ics_tree\ics\config" and
 *   ".config.ics" are both "config"); a user with no password set has the blank password.
 * Keys compare without case. add keeps a comma separated list. Failures throw
 * CacheApplianceException with the engine's error number as its message.
 * Clock natives read this machine's local time zone.
 * Licence and registration natives answer unlicensed / not registered: the checks stay in force.
 * Natives used by other jobs may be added at the end of this file, on top of store_get/store_put.
 */
#include <jni.h>
#include "com_novell_appliance_server_CacheApplianceConfigure.h"
#include "com_novell_appliance_server_ocfLogConfig.h"
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>

typedef struct entry {
	char *table, *key, *value;
	struct entry *next;
} entry;

static entry *store = NULL;
static pthread_mutex_t store_lock = PTHREAD_MUTEX_INITIALIZER;

static entry **store_find(const char *table, const char *key)
{
	entry **pe;
	for (pe = &store; *pe != NULL; pe = &(*pe)->next)
		if (strcmp((*pe)->table, table) == 0 && strcasecmp((*pe)->key, key) == 0)
			break;
	return pe;
}

/* The value under table/key, or NULL. Call with store_lock held. */
static const char *store_get(const char *table, const char *key)
{
	entry *e = *store_find(table, key);
	return e ? e->value : NULL;
}

/* Sets table/key to value; a NULL value removes the key. Call with store_lock held. */
static void store_put(const char *table, const char *key, const char *value)
{
	entry **pe = store_find(table, key), *e = *pe;
	if (e != NULL && value == NULL) {
		*pe = e->next;
		free(e->table);
		free(e->key);
		free(e->value);
		free(e);
	} else if (e != NULL) {
		free(e->value);
		e->value = strdup(value);
	} else if (value != NULL) {
		e = malloc(sizeof(entry));
		e->table = strdup(table);
		e->key = strdup(key);
		e->value = strdup(value);
		e->next = store;
		store = e;
	}
}

/* key is object, or lies under it ("forward" holds "forward.port"); a NULL object holds all. */
static int under(const char *key, const char *object)
{
	size_t n;
	if (object == NULL || *object == 0)
		return 1;
	n = strlen(object);
	return strncasecmp(key, object, n) == 0 && (key[n] == 0 || key[n] == '.' || key[n] == ' ');
}

/* Makes the keys under object in table "to" equal to those in table "from". */
static void store_copy(const char *from, const char *to, const char *object)
{
	entry *e, *next;
	for (e = store; e != NULL; e = next) {
		next = e->next;
		if (strcmp(e->table, to) == 0 && under(e->key, object) && store_get(from, e->key) == NULL)
			store_put(to, e->key, NULL);
	}
	for (e = store; e != NULL; e = e->next)
		if (strcmp(e->table, from) == 0 && under(e->key, object))
			store_put(to, e->key, e->value);
}

static char *cstr(JNIEnv *env, jstring js)
{
	const char *s;
	char *c;
	if (js == NULL)
		return NULL;
	s = (*env)->GetStringUTFChars(env, js, NULL);
	c = strdup(s);
	(*env)->ReleaseStringUTFChars(env, js, s);
	return c;
}

static void fail(JNIEnv *env, const char *errno_text)
{
	jclass cls = (*env)->FindClass(env, "com/novell/appliance/server/CacheApplianceException");
	if (cls != NULL)
		(*env)->ThrowNew(env, cls, errno_text);
}

/* Position of item in the comma separated list, or NULL. */
static const char *list_find(const char *list, const char *item)
{
	size_t n = strlen(item);
	const char *p = list;
	while (p != NULL) {
		if (strncmp(p, item, n) == 0 && (p[n] == 0 || p[n] == ','))
			return p;
		p = strchr(p, ',');
		if (p != NULL)
			p++;
	}
	return NULL;
}

/* One store operation on a settings table: 's'et, 'a'dd, 'q'uery, 'r'emove, 'c'lear. */
static jstring store_op(JNIEnv *env, const char *table, char op, jstring jkey, jstring jvalue)
{
	char *key = cstr(env, jkey), *value = cstr(env, jvalue), *list = NULL;
	const char *old, *at;
	jstring result = NULL;
	if (key == NULL) {
		free(value);
		fail(env, "-5");
		return NULL;
	}
	pthread_mutex_lock(&store_lock);
	old = store_get(table, key);
	switch (op) {
	case 's':
		store_put(table, key, value);
		break;
	case 'q':
		if (old != NULL)
			result = (*env)->NewStringUTF(env, old);
		break;
	case 'c':
		store_put(table, key, NULL);
		break;
	case 'a':
		if (value == NULL) {
			fail(env, "-5");
		} else if (old == NULL || *old == 0) {
			store_put(table, key, value);
		} else if (list_find(old, value) != NULL) {
			fail(env, "-11");
		} else {
			list = malloc(strlen(old) + strlen(value) + 2);
			strcat(strcat(strcpy(list, old), ","), value);
			store_put(table, key, list);
		}
		break;
	case 'r':
		if (old == NULL || (value != NULL && *value != 0 && (at = list_find(old, value)) == NULL)) {
			fail(env, "-15");
		} else if (value == NULL || *value == 0 || strcmp(old, value) == 0) {
			store_put(table, key, NULL);
		} else {
			/* cut the item and one comma next to it out of the list */
			list = strdup(old);
			size_t start = at - old, len = strlen(value);
			if (old[start + len] == ',')
				len++;
			else
				start--, len++;
			memmove(list + start, list + start + len, strlen(list + start + len) + 1);
			store_put(table, key, list);
		}
		break;
	}
	pthread_mutex_unlock(&store_lock);
	free(key);
	free(value);
	free(list);
	return result;
}

static void store_sync(JNIEnv *env, const char *from, const char *to, jstring jobject)
{
	char *object = cstr(env, jobject);
	pthread_mutex_lock(&store_lock);
	store_copy(from, to, object);
	pthread_mutex_unlock(&store_lock);
	free(object);
}

#define CAC(name) Java_com_novell_appliance_server_CacheApplianceConfigure_##name
#define OCF(name) Java_com_novell_appliance_server_ocfLogConfig_##name

JNIEXPORT void JNICALL CAC(set)(JNIEnv *env, jclass c, jstring o, jstring a) { store_op(env, "work", 's', o, a); }
JNIEXPORT void JNICALL CAC(add)(JNIEnv *env, jclass c, jstring o, jstring a) { store_op(env, "work", 'a', o, a); }
JNIEXPORT jstring JNICALL CAC(query)(JNIEnv *env, jclass c, jstring o, jstring a) { return store_op(env, "work", 'q', o, a); }
JNIEXPORT void JNICALL CAC(remove)(JNIEnv *env, jclass c, jstring o, jstring a) { store_op(env, "work", 'r', o, a); }
JNIEXPORT void JNICALL CAC(clear)(JNIEnv *env, jclass c, jstring o, jstring a) { store_op(env, "work", 'c', o, a); }
JNIEXPORT void JNICALL CAC(commit)(JNIEnv *env, jclass c, jstring o, jstring a) { store_sync(env, "work", "saved", o); }
JNIEXPORT void JNICALL CAC(revert)(JNIEnv *env, jclass c, jstring o, jstring a) { store_sync(env, "saved", "work", o); }

JNIEXPORT void JNICALL OCF(set)(JNIEnv *env, jclass c, jstring n, jstring v) { store_op(env, "log", 's', n, v); }
JNIEXPORT jstring JNICALL OCF(query)(JNIEnv *env, jclass c, jstring s, jstring n) { return store_op(env, "log", 'q', s, n); }
JNIEXPORT void JNICALL OCF(commit)(JNIEnv *env, jclass c, jstring s, jstring n) { store_sync(env, "log", "log.saved", s); }
JNIEXPORT void JNICALL OCF(revert)(JNIEnv *env, jclass c, jstring s, jstring n) { store_sync(env, "log.saved", "log", s); }

/* "\ics_tree\ics\config" and ".config.ics" both name the user "config". */
static char *leaf_user(JNIEnv *env, jstring juser)
{
	char *user = cstr(env, juser), *p;
	if (user == NULL)
		return strdup("");
	if ((p = strrchr(user, '\\')) != NULL) {
		memmove(user, p + 1, strlen(p));
	} else if (user[0] == '.') {
		memmove(user, user + 1, strlen(user));
		if ((p = strchr(user, '.')) != NULL)
			*p = 0;
	}
	return user;
}

/* The callers pass the old password before the new one. */
JNIEXPORT jint JNICALL CAC(setPassword)(JNIEnv *env, jclass c, jstring juser, jstring jold, jstring jnew)
{
	char *user = leaf_user(env, juser), *old = cstr(env, jold), *new = cstr(env, jnew);
	const char *stored;
	jint rc = 0;
	pthread_mutex_lock(&store_lock);
	stored = store_get("password", user);
	if (strcmp(stored ? stored : "", old ? old : "") != 0)
		rc = -669;
	else
		store_put("password", user, new ? new : "");
	pthread_mutex_unlock(&store_lock);
	free(user);
	free(old);
	free(new);
	return rc;
}

JNIEXPORT jint JNICALL CAC(verifyPassword)(JNIEnv *env, jclass c, jstring juser, jstring jpassword)
{
	char *user = leaf_user(env, juser), *password = cstr(env, jpassword);
	const char *stored;
	jint rc;
	pthread_mutex_lock(&store_lock);
	stored = store_get("password", user);
	rc = strcmp(stored ? stored : "", password ? password : "") == 0 ? 0 : -669;
	pthread_mutex_unlock(&store_lock);
	free(user);
	free(password);
	return rc;
}

/* This stand-in's volumes lie on one disk. */
JNIEXPORT jint JNICALL CAC(AutoVolDeviceCount)(JNIEnv *env, jclass c) { return 1; }

/* Licensing: no licence is installed, so the product is unregistered and unlicensed. */
JNIEXPORT jint JNICALL CAC(InitLicensing)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL CAC(IsProductLicensed)(JNIEnv *env, jclass c) { return -2; }
JNIEXPORT jboolean JNICALL CAC(IsRegistered)(JNIEnv *env, jclass c) { return JNI_FALSE; }
JNIEXPORT jstring JNICALL CAC(RegisteredTo)(JNIEnv *env, jclass c) { return NULL; }
JNIEXPORT jstring JNICALL CAC(SerialNumber)(JNIEnv *env, jclass c) { return NULL; }
JNIEXPORT jstring JNICALL CAC(ProductDomain)(JNIEnv *env, jclass c) { return NULL; }
JNIEXPORT jint JNICALL CAC(RegisteredUsers)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL CAC(GetEvalPeriodRemaining)(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jint JNICALL CAC(GetActivationRequest)(JNIEnv *env, jclass c) { return -1; }
JNIEXPORT jint JNICALL CAC(ReadNewCredentials)(JNIEnv *env, jclass c) { return -1; }
JNIEXPORT jint JNICALL CAC(WriteCredentialInfo)(JNIEnv *env, jclass c, jstring f) { return -1; }

/* Whether daylight saving time is in effect now, in the machine's local time zone. */
JNIEXPORT jboolean JNICALL CAC(getDaylightSavingTimeStatus)(JNIEnv *env, jclass c)
{
	time_t now = time(NULL);
	struct tm tm;
	localtime_r(&now, &tm);
	return tm.tm_isdst > 0;
}

/* Seconds that daylight saving time adds: the difference of the zone's offsets in January and July. */
JNIEXPORT jint JNICALL CAC(getDaylightSavingTimeOffset)(JNIEnv *env, jclass c)
{
	time_t now = time(NULL), t;
	struct tm tm;
	long offset[2];
	int i;
	localtime_r(&now, &tm);
	for (i = 0; i < 2; i++) {
		tm.tm_mon = i * 6;
		tm.tm_mday = 1;
		tm.tm_isdst = -1;
		t = mktime(&tm);
		localtime_r(&t, &tm);
		offset[i] = tm.tm_gmtoff;
	}
	return (jint) labs(offset[1] - offset[0]);
}

/* The engine re-reads the pin list file the caller has just written. */
JNIEXPORT jint JNICALL CAC(PinUpdateList)(JNIEnv *env, jclass c) { return 0; }

/* The machine's time zone as "name[+-]h[:mm][dsname]" (hours west of UTC), e.g. "MST7MDT". */
JNIEXPORT jstring JNICALL CAC(getTimeZoneString)(JNIEnv *env, jclass c)
{
	char s[128];
	long west;
	int n;
	tzset();
	west = timezone;
	n = snprintf(s, sizeof(s), "%s%ld", tzname[0], west / 3600);
	if (west % 3600 != 0)
		n += snprintf(s + n, sizeof(s) - n, ":%02ld", labs(west % 3600) / 60);
	if (daylight)
		snprintf(s + n, sizeof(s) - n, "%s", tzname[1]);
	return (*env)->NewStringUTF(env, s);
}

/* No host modules (NLMs) are loaded on this machine. */
JNIEXPORT jboolean JNICALL CAC(isNLMLoaded)(JNIEnv *env, jclass c, jstring module) { return JNI_FALSE; }

/* Natives of the web upgrade tool HttpGet and its unzipClass. */
#include <utime.h>

/* unzipClass passes the time of day first: hour, minute, second, year since 1900, month from 1,
   day of month. The file gets that local time as its modification time. */
JNIEXPORT void JNICALL CAC(wupSetDateAndTime)(JNIEnv *env, jclass c, jstring jname, jint hour, jint minute,
	jint second, jint year, jint month, jint day)
{
	char *name = cstr(env, jname);
	struct tm tm = { 0 };
	struct utimbuf times;
	tm.tm_hour = hour;
	tm.tm_min = minute;
	tm.tm_sec = second;
	tm.tm_year = year;
	tm.tm_mon = month - 1;
	tm.tm_mday = day;
	tm.tm_isdst = -1;
	times.actime = times.modtime = mktime(&tm);
	if (name == NULL || utime(name, &times) != 0)
		fail(env, "-5");
	free(name);
}

/* Verifying a signed package needs the maker's key, which this stand-in has not: it refuses. */
JNIEXPORT jint JNICALL CAC(CAVerifyAndDecryptPackage)(JNIEnv *env, jclass c, jstring signature, jstring output)
{
	fail(env, "-1");
	return -1;
}
