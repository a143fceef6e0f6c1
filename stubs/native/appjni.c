/*
 * Stand-in for the proxy engine's configuration library "appjni" (classes CacheApplianceConfigure
 * and ocfLogConfig). The engine runs beside every program that loads this library, so its
 * settings are one keyed store of tables shared by them all: the file engine.store in the working
 * folder, read before and written after each operation, under a lock. The tables:
 *   "work"  settings as set/add/remove/clear leave them, read by query;
 *   "saved" the settings as last committed (commit copies work to saved, revert copies back);
 *   "log", "log.saved" the same pair for ocfLogConfig;
 *   "password" the users' passwords, keyed by the user's leaf name ("\ics_tree\ics\config" and
 *   ".config.ics" are both "config"); a user with no password set has the blank password.
 * A new store holds the settings of the engine's first start (first_start below).
 * Keys compare without case. add keeps a comma separated list. Failures throw
 * CacheApplianceException with the engine's error number as its message.
 * Clock natives read this machine's local time zone.
 * Licence and registration natives answer unlicensed / not registered: the checks stay in force.
 * Natives that keep state use store_get/store_put between store_open and store_close.
 */
#include <jni.h>
#include "com_novell_appliance_server_CacheApplianceConfigure.h"
#include "com_novell_appliance_server_ocfLogConfig.h"
#include "com_novell_appliance_Extensions_TAPSettingsExtensions_TAPSettings_ProxyEngine.h"
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>
#include <ctype.h>
#include <fcntl.h>
#include <sys/file.h>
#include <unistd.h>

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

/* The store file: one "table<TAB>key<TAB>value" line an entry, "\\", "\t", "\n", "\r" escaped. */
#define STORE_FILE "engine.store"
static int store_fd = -1;

static char *store_field(char **line)
{
	char *start = *line, *in, *out;
	for (in = out = start; *in && *in != '\t' && *in != '\n'; in++, out++) {
		if (*in == '\\' && in[1]) {
			in++;
			*out = *in == 't' ? '\t' : *in == 'n' ? '\n' : *in == 'r' ? '\r' : *in;
		} else
			*out = *in;
	}
	*line = *in ? in + 1 : in;
	*out = 0;
	return start;
}

static void store_write_field(FILE *f, const char *s, char end)
{
	for (; *s; s++)
		if (*s == '\\' || *s == '\t' || *s == '\n' || *s == '\r')
			fprintf(f, "\\%c", *s == '\t' ? 't' : *s == '\n' ? 'n' : *s == '\r' ? 'r' : '\\');
		else
			fputc(*s, f);
	fputc(end, f);
}

/* What the engine holds from its first start, committed: the settings its callers read with no
 * check for none. The alert flags are off ("no", as the client's alert page writes them), and no
 * patch waits to be installed (HttpGet's state when no running version is set). */
static const char *const first_start[][2] = {
	{ "alert.diskspaceshortage", "no" }, { "alert.ecbshortage", "no" }, { "alert.pingflooding", "no" },
	{ "alert.synflooding", "no" }, { "alert.udpflooding", "no" }, { "alert.icpparentdown", "no" },
	{ "alert.socksserverdown", "no" }, { "alert.systemup", "no" }, { "alert.systemdown", "no" },
	{ "alert.loginfailure", "no" }, { "alert.configchange", "no" },
	{ "upgrade.patch.upgradestate", "PatchUptoDate" } };

/* Takes the store for one operation: locks it and reads the file (a new, empty one gets the
 * settings of the first start). */
static void store_open(void)
{
	FILE *f;
	char *line = NULL, *p, *table, *key;
	size_t size = 0, i;
	entry **tail = &store;
	pthread_mutex_lock(&store_lock);
	store_fd = open(STORE_FILE, O_RDWR | O_CREAT, 0644);
	if (store_fd < 0)
		return;
	flock(store_fd, LOCK_EX);
	while (store != NULL)
		store_put(store->table, store->key, NULL);
	f = fdopen(dup(store_fd), "r");
	while (f != NULL && getline(&line, &size, f) > 0) {
		p = line;
		table = store_field(&p);
		key = store_field(&p);
		*tail = malloc(sizeof(entry));
		(*tail)->table = strdup(table);
		(*tail)->key = strdup(key);
		(*tail)->value = strdup(store_field(&p));
		(*tail)->next = NULL;
		tail = &(*tail)->next;
	}
	free(line);
	if (f != NULL)
		fclose(f);
	if (lseek(store_fd, 0, SEEK_END) == 0)
		for (i = 0; i < sizeof first_start / sizeof *first_start; i++) {
			store_put("work", first_start[i][0], first_start[i][1]);
			store_put("saved", first_start[i][0], first_start[i][1]);
		}
}

/* Writes the store back to its file and lets it go. */
static void store_close(void)
{
	FILE *f;
	entry *e;
	if (store_fd >= 0) {
		ftruncate(store_fd, 0);
		lseek(store_fd, 0, SEEK_SET);
		f = fdopen(dup(store_fd), "w");
		for (e = store; f != NULL && e != NULL; e = e->next) {
			store_write_field(f, e->table, '\t');
			store_write_field(f, e->key, '\t');
			store_write_field(f, e->value, '\n');
		}
		if (f != NULL)
			fclose(f);
		flock(store_fd, LOCK_UN);
		close(store_fd);
		store_fd = -1;
	}
	pthread_mutex_unlock(&store_lock);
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
	store_open();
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
	store_close();
	free(key);
	free(value);
	free(list);
	return result;
}

static void store_sync(JNIEnv *env, const char *from, const char *to, jstring jobject)
{
	char *object = cstr(env, jobject);
	store_open();
	store_copy(from, to, object);
	store_close();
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

/* The keys of table, comma separated, or NULL when it holds none. */
static jstring store_keys(JNIEnv *env, const char *table)
{
	entry *e;
	size_t n = 1;
	char *list;
	jstring result;
	store_open();
	for (e = store; e != NULL; e = e->next)
		if (strcmp(e->table, table) == 0)
			n += strlen(e->key) + 1;
	list = calloc(1, n);
	for (e = store; e != NULL; e = e->next)
		if (strcmp(e->table, table) == 0) {
			if (*list)
				strcat(list, ",");
			strcat(list, e->key);
		}
	store_close();
	result = *list ? (*env)->NewStringUTF(env, list) : NULL;
	free(list);
	return result;
}

/* The stand-in handler of the engine's own contexts (TAPSettings_ProxyEngine): the keys of the settings held. */
JNIEXPORT jstring JNICALL Java_com_novell_appliance_Extensions_TAPSettingsExtensions_TAPSettings_1ProxyEngine_keys(JNIEnv *env, jclass c) { return store_keys(env, "work"); }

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
	store_open();
	stored = store_get("password", user);
	if (strcmp(stored ? stored : "", old ? old : "") != 0)
		rc = -669;
	else
		store_put("password", user, new ? new : "");
	store_close();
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
	store_open();
	stored = store_get("password", user);
	rc = strcmp(stored ? stored : "", password ? password : "") == 0 ? 0 : -669;
	store_close();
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

/* The value of the host's one-line .ncf file ("... = value") in line, or NULL when it sets none. */
static char *ncf_text(const char *file, char line[256])
{
	char *p;
	FILE *f = fopen(file, "r");
	if (f == NULL)
		return NULL;
	p = fgets(line, 256, f);
	fclose(f);
	if (p == NULL || (p = strstr(line, "= ")) == NULL)
		return NULL;
	p[strcspn(p, "\r\n")] = 0;
	return p + 2;
}

/* The text after "= " on the first line of a host .ncf file, or NULL. */
static jstring ncf_value(JNIEnv *env, const char *file)
{
	char line[256], *p = ncf_text(file, line);
	return p == NULL ? NULL : (*env)->NewStringUTF(env, p);
}

/* Whether daylight saving time is in effect: as the host's sys:\system\dstime.ncf sets it (on/off),
 * else now in the machine's local time zone. */
JNIEXPORT jboolean JNICALL CAC(getDaylightSavingTimeStatus)(JNIEnv *env, jclass c)
{
	time_t now = time(NULL);
	struct tm tm;
	char line[256], *set = ncf_text("sys:\\system\\dstime.ncf", line);
	if (set != NULL)
		return strcasecmp(set, "on") == 0;
	localtime_r(&now, &tm);
	return tm.tm_isdst > 0;
}

/* Seconds that daylight saving time adds: the h:mm the host's sys:\system\dsoffset.ncf sets, else
 * the difference of the machine's zone's offsets in January and July. */
JNIEXPORT jint JNICALL CAC(getDaylightSavingTimeOffset)(JNIEnv *env, jclass c)
{
	time_t now = time(NULL), t;
	struct tm tm;
	long offset[2];
	int i, h, m;
	char line[256], *set = ncf_text("sys:\\system\\dsoffset.ncf", line);
	if (set != NULL && sscanf(set, "%d:%d", &h, &m) == 2)
		return h * 3600 + m * 60;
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

/* The machine's time zone as "name[+-]h[:mm][dsname]" (hours west of UTC), e.g. "MST7MDT",
 * unless the host's sys:\system\timezone.ncf sets one. */
JNIEXPORT jstring JNICALL CAC(getTimeZoneString)(JNIEnv *env, jclass c)
{
	char s[128];
	long west;
	int n;
	jstring set = ncf_value(env, "sys:\\system\\timezone.ncf");
	if (set != NULL)
		return set;
	tzset();
	west = timezone;
	n = snprintf(s, sizeof(s), "%s%ld", tzname[0], west / 3600);
	if (west % 3600 != 0)
		n += snprintf(s + n, sizeof(s) - n, ":%02ld", labs(west % 3600) / 60);
	if (daylight)
		snprintf(s + n, sizeof(s) - n, "%s", tzname[1]);
	return (*env)->NewStringUTF(env, s);
}

/* A host module (NLM) counts as loaded when its file sys:\system\<name> is on the volume. */
JNIEXPORT jboolean JNICALL CAC(isNLMLoaded)(JNIEnv *env, jclass c, jstring module)
{
	char *name = cstr(env, module), path[300], *p;
	FILE *f;
	for (p = name; p != NULL && *p; p++)
		*p = tolower((unsigned char) *p);
	snprintf(path, sizeof path, "sys:\\system\\%s", name ? name : "");
	free(name);
	if ((f = fopen(path, "r")) == NULL)
		return JNI_FALSE;
	fclose(f);
	return JNI_TRUE;
}

/* ---- Natives of the settings handlers and TAP extensions ----
 * Clock: the appliance's clock is this machine's clock plus the offset that setDateTime leaves.
 * Time zone and daylight saving rules: what the host's sys:\system\timezone.ncf, dsstart.ncf and
 * dsend.ncf set (the files the settings handlers write and have the host run), else the machine's.
 * Certificates: the engine's key store, table "cert" (name -> subject, key size, algorithm, start,
 * end, status, external); backups are files holding the key and a hash of their password.
 * Session broker key: written to and read from the floppy, a:\sbroker.key.
 * Statistics (CacheAppStats): no traffic passes through this stand-in engine, so its counters
 * stay 0; stats.boundip lists this machine's IPv4 addresses.
 */
#include <ifaddrs.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <sys/stat.h>
#include <unistd.h>

static time_t clock_offset = 0;
static jint purge_state = 0;

JNIEXPORT jint JNICALL CAC(getDateTime)(JNIEnv *env, jclass c, jobject dt)
{
	time_t now = time(NULL) + clock_offset;
	struct tm tm;
	jclass cls = (*env)->GetObjectClass(env, dt);
	localtime_r(&now, &tm);
	(*env)->CallVoidMethod(env, dt, (*env)->GetMethodID(env, cls, "setYear", "(I)V"), tm.tm_year);
	(*env)->CallVoidMethod(env, dt, (*env)->GetMethodID(env, cls, "setMonth", "(I)V"), tm.tm_mon + 1);
	(*env)->CallVoidMethod(env, dt, (*env)->GetMethodID(env, cls, "setDay", "(I)V"), tm.tm_mday);
	(*env)->CallVoidMethod(env, dt, (*env)->GetMethodID(env, cls, "setHour", "(I)V"), tm.tm_hour);
	(*env)->CallVoidMethod(env, dt, (*env)->GetMethodID(env, cls, "setMinute", "(I)V"), tm.tm_min);
	(*env)->CallVoidMethod(env, dt, (*env)->GetMethodID(env, cls, "setSecond", "(I)V"), tm.tm_sec);
	return 0;
}

/* The year comes as two digits: 80 to 99 are 19xx, the rest 20xx. */
JNIEXPORT jint JNICALL CAC(setDateTime)(JNIEnv *env, jclass c, jbyte y, jbyte mo, jbyte d, jbyte h, jbyte mi, jbyte s)
{
	struct tm tm;
	time_t t;
	memset(&tm, 0, sizeof tm);
	tm.tm_year = (y >= 80 ? 1900 + y : 2000 + y) - 1900;
	tm.tm_mon = mo - 1;
	tm.tm_mday = d;
	tm.tm_hour = h;
	tm.tm_min = mi;
	tm.tm_sec = s;
	tm.tm_isdst = -1;
	if ((t = mktime(&tm)) == (time_t) -1)
		return -1;
	clock_offset = t - time(NULL);
	return 0;
}

JNIEXPORT jstring JNICALL CAC(getDaylightSavingStart)(JNIEnv *env, jclass c)
{
	jstring set = ncf_value(env, "sys:\\system\\dsstart.ncf");
	return set ? set : (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL CAC(getDaylightSavingEnd)(JNIEnv *env, jclass c)
{
	jstring set = ncf_value(env, "sys:\\system\\dsend.ncf");
	return set ? set : (*env)->NewStringUTF(env, "");
}

/* The engine rereads its log and list settings; it holds nothing that could fail to load. */
JNIEXPORT jint JNICALL CAC(OntarioLoadLogConfig)(JNIEnv *env, jclass c, jint v) { return 0; }
JNIEXPORT jint JNICALL CAC(ACLLoadLogConfig)(JNIEnv *env, jclass c, jint v) { return 0; }
JNIEXPORT jint JNICALL CAC(OACLoadLogConfig)(JNIEnv *env, jclass c, jint v) { return 0; }
JNIEXPORT jint JNICALL CAC(FFLoadLogConfig)(JNIEnv *env, jclass c, jint v) { return 0; }
JNIEXPORT jint JNICALL CAC(ProxyCheckLogRollover)(JNIEnv *env, jclass c, jint v) { return 0; }
JNIEXPORT void JNICALL CAC(proxyInit)(JNIEnv *env, jclass c) { }

/* The cache holds no objects, so a purge completes at once (100); an abort leaves 101. */
JNIEXPORT void JNICALL CAC(purgeCache)(JNIEnv *env, jclass c) { }
JNIEXPORT jint JNICALL CAC(PurgeInitiate)(JNIEnv *env, jclass c) { purge_state = 100; return 0; }
JNIEXPORT jint JNICALL CAC(PurgeAbort)(JNIEnv *env, jclass c) { purge_state = 101; return 0; }
JNIEXPORT jint JNICALL CAC(PurgeGetState)(JNIEnv *env, jclass c) { return purge_state; }


/* The engine's auxiliary addresses, kept as a list under "auxaddress". */
static jint aux_address(JNIEnv *env, jint address, char op)
{
	char a[16];
	unsigned char *b = (unsigned char *) &address;
	snprintf(a, sizeof a, "%u.%u.%u.%u", b[0], b[1], b[2], b[3]);
	store_op(env, "work", op, (*env)->NewStringUTF(env, "auxaddress"), (*env)->NewStringUTF(env, a));
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return -1;
	}
	return 0;
}
JNIEXPORT jint JNICALL CAC(addAuxAddress)(JNIEnv *env, jclass c, jint address) { return aux_address(env, address, 'a'); }
JNIEXPORT jint JNICALL CAC(removeAuxAddress)(JNIEnv *env, jclass c, jint address) { return aux_address(env, address, 'r'); }

/* File operations of the install commands. */
static int copy_file(const char *from, const char *to, int overwrite)
{
	char buf[8192];
	size_t n;
	FILE *in, *out;
	if (!overwrite && access(to, F_OK) == 0)
		return -7;
	if ((in = fopen(from, "rb")) == NULL)
		return -5;
	if ((out = fopen(to, "wb")) == NULL) {
		fclose(in);
		return -3;
	}
	while ((n = fread(buf, 1, sizeof buf, in)) > 0)
		fwrite(buf, 1, n, out);
	fclose(in);
	return fclose(out) == 0 ? 0 : -3;
}

static void file_op(JNIEnv *env, jstring jfrom, jstring jto, int op)
{
	char *from = cstr(env, jfrom), *to = cstr(env, jto), code[8];
	int rc = -5;
	if (from != NULL && op == 'r')
		rc = unlink(from) == 0 ? 0 : -5;
	else if (from != NULL && to != NULL)
		rc = copy_file(from, to, op == 'c' ? 0 : 1);
	free(from);
	free(to);
	if (rc != 0) {
		snprintf(code, sizeof code, "%d", rc);
		fail(env, code);
	}
}
/* overwriteFlag 0 copies only onto a name not in use */
JNIEXPORT void JNICALL CAC(copyfile)(JNIEnv *env, jclass c, jstring from, jstring to, jint overwrite) { file_op(env, from, to, overwrite ? 'b' : 'c'); }
JNIEXPORT void JNICALL CAC(backupfile)(JNIEnv *env, jclass c, jstring from, jstring to) { file_op(env, from, to, 'b'); }
JNIEXPORT void JNICALL CAC(removefile)(JNIEnv *env, jclass c, jstring name) { file_op(env, name, NULL, 'r'); }

/* The install log of the engine. */
JNIEXPORT void JNICALL CAC(logfile)(JNIEnv *env, jclass c, jstring jtext)
{
	char *text = cstr(env, jtext);
	FILE *f = fopen("sys:\\etc\\proxy\\install.log", "a");
	if (f != NULL && text != NULL)
		fputs(text, f);
	if (f != NULL)
		fclose(f);
	free(text);
}

/* ---- certificates ---- */
#define CERT_MAX_KEY 2048

static unsigned long hash_text(const char *s)
{
	unsigned long h = 2166136261UL;
	while (s && *s)
		h = (h ^ (unsigned char) *s++) * 16777619UL;
	return h & 0xffffffffUL;
}

/* subject, key size, algorithm, start, end, status (3 signed, 2 waiting for an outside authority), external */
static int cert_put(JNIEnv *env, jstring jname, const char *subject, int keysize, int alg, long ttl, int status, int external)
{
	char *name = cstr(env, jname), *value;
	time_t now = time(NULL) + clock_offset;
	if (name == NULL || subject == NULL)
		return -1;
	value = malloc(strlen(subject) + 96);
	sprintf(value, "%s\t%d\t%d\t%ld\t%ld\t%d\t%d", subject, keysize, alg, (long) now, (long) now + ttl, status, external);
	store_open();
	store_put("cert", name, value);
	store_close();
	free(name);
	free(value);
	return 0;
}

/* Copies the record of a key into rec; 0 when the key exists. */
static int cert_get(JNIEnv *env, jstring jname, char *rec, size_t size)
{
	char *name = cstr(env, jname);
	const char *v;
	store_open();
	v = name ? store_get("cert", name) : NULL;
	if (v != NULL)
		snprintf(rec, size, "%s", v);
	store_close();
	free(name);
	return v != NULL ? 0 : -1;
}

static jint cert_create(JNIEnv *env, jstring name, jstring jsubject, int keysize, int alg, long ttl, int external)
{
	char *subject = cstr(env, jsubject);
	int rc;
	if (keysize <= 0 || keysize > CERT_MAX_KEY)
		rc = -6;
	else
		rc = cert_put(env, name, subject, keysize, alg, ttl, external ? 2 : 3, external);
	free(subject);
	return rc;
}

/* An internal key signed by the appliance's own authority: 1024 bits, SHA1 with RSA, two years. */
JNIEXPORT jint JNICALL CAC(CreateServerCertificate)(JNIEnv *env, jclass c, jstring name, jstring subject)
{
	return cert_create(env, name, subject, 1024, 4, 2L * 365 * 86400, 0);
}

JNIEXPORT jint JNICALL CAC(CreateServerCertificateParm)(JNIEnv *env, jclass c, jstring name, jstring subject, jint keysize, jint alg, jint ttl)
{
	return cert_create(env, name, subject, keysize, alg, ttl, 0);
}

/* A key waiting for an outside authority: the request (subject and key size) goes to requestFile. */
JNIEXPORT jint JNICALL CAC(CreateExternalCertificate)(JNIEnv *env, jclass c, jstring name, jstring jsubject, jint keysize, jint alg, jint ttl, jstring jfile)
{
	char *subject = cstr(env, jsubject), *file = cstr(env, jfile);
	FILE *f = file ? fopen(file, "w") : NULL;
	jint rc = -3;
	if (f != NULL) {
		fprintf(f, "-----BEGIN NEW CERTIFICATE REQUEST-----\r\nSubject: %s\r\nKey size: %d\r\n-----END NEW CERTIFICATE REQUEST-----\r\n", subject ? subject : "", keysize);
		fclose(f);
		rc = cert_create(env, name, jsubject, keysize, alg, ttl, 1);
	}
	free(subject);
	free(file);
	return rc;
}

/* The authority's answer arrived: the key is no longer waiting. */
JNIEXPORT jint JNICALL CAC(StoreExternalCertificate)(JNIEnv *env, jclass c, jstring name, jstring trusted, jstring signedcert)
{
	char rec[1024], subject[512];
	int keysize, alg, status, external;
	long start, end;
	char *file = cstr(env, signedcert);
	int present = file != NULL && access(file, R_OK) == 0;
	free(file);
	if (cert_get(env, name, rec, sizeof rec) != 0)
		return -1;
	if (!present)
		return -5;
	if (sscanf(rec, "%511[^\t]\t%d\t%d\t%ld\t%ld\t%d\t%d", subject, &keysize, &alg, &start, &end, &status, &external) != 7)
		return -10;
	return cert_put(env, name, subject, keysize, alg, end - start, 3, 1);
}

/* Whether an authority's certificate file and the signed certificate are both readable. */
JNIEXPORT jint JNICALL CAC(MatchExternalCertificate)(JNIEnv *env, jclass c, jstring jca, jstring jcert)
{
	char *ca = cstr(env, jca), *cert = cstr(env, jcert);
	jint rc = (ca && cert && access(ca, R_OK) == 0 && access(cert, R_OK) == 0) ? 0 : -1;
	free(ca);
	free(cert);
	return rc;
}

JNIEXPORT jint JNICALL CAC(IsCertificateExternal)(JNIEnv *env, jclass c, jstring name)
{
	char rec[1024], *p;
	if (cert_get(env, name, rec, sizeof rec) != 0)
		return 0;
	p = strrchr(rec, '\t');
	return p != NULL && atoi(p + 1) != 0;
}

JNIEXPORT jint JNICALL CAC(GetMaxKeySize)(JNIEnv *env, jclass c) { return CERT_MAX_KEY; }

JNIEXPORT jint JNICALL CAC(DeleteServerCertificate)(JNIEnv *env, jclass c, jstring jname)
{
	char *name = cstr(env, jname);
	jint rc = -1;
	store_open();
	if (name != NULL && store_get("cert", name) != NULL) {
		store_put("cert", name, NULL);
		rc = 0;
	}
	store_close();
	free(name);
	return rc;
}

JNIEXPORT jstring JNICALL CAC(ListServerCertificatesX)(JNIEnv *env, jclass c) { return store_keys(env, "cert"); }

JNIEXPORT jstring JNICALL CAC(GetCertificateInfoX)(JNIEnv *env, jclass c, jstring name)
{
	char rec[1024], subject[512], info[1400];
	int keysize, alg, status, external;
	long start, end;
	if (cert_get(env, name, rec, sizeof rec) != 0)
		return NULL;
	if (sscanf(rec, "%511[^\t]\t%d\t%d\t%ld\t%ld\t%d\t%d", subject, &keysize, &alg, &start, &end, &status, &external) != 7)
		return NULL;
	snprintf(info, sizeof info, "NDSPKI:Subject Name=%s,NDSPKI:issuerName=%s,NDSPKI:keyModulusLen=%d,NDSPKI:algorithmType=%d,"
		"NDSPKI:startTime=%ld,NDSPKI:endTime=%ld,NDSPKI:Certificate Status=%d,",
		subject, status == 2 ? "" : subject, keysize, alg, start, end, status);
	return (*env)->NewStringUTF(env, info);
}

/* A backup file holds the key's record and a hash of the password that protects it. */
JNIEXPORT jint JNICALL CAC(BackupCertificate)(JNIEnv *env, jclass c, jstring name, jstring jpassword, jstring jfile)
{
	char rec[1024], *password = cstr(env, jpassword), *file = cstr(env, jfile);
	FILE *f;
	jint rc = -1;
	if (cert_get(env, name, rec, sizeof rec) == 0 && file != NULL && (f = fopen(file, "w")) != NULL) {
		fprintf(f, "%lu\n%s\n", hash_text(password), rec);
		rc = fclose(f) == 0 ? 0 : -3;
	}
	free(password);
	free(file);
	return rc;
}

JNIEXPORT jint JNICALL CAC(RestoreCertificate)(JNIEnv *env, jclass c, jstring jname, jstring jpassword, jstring jfile)
{
	char line[1100], *password = cstr(env, jpassword), *file = cstr(env, jfile), *name = cstr(env, jname);
	unsigned long h = 0;
	FILE *f = file ? fopen(file, "r") : NULL;
	jint rc = -136;
	if (f != NULL) {
		rc = -1443;
		if (fscanf(f, "%lu\n", &h) == 1 && h == hash_text(password) && fgets(line, sizeof line, f) != NULL) {
			line[strcspn(line, "\r\n")] = 0;
			store_open();
			store_put("cert", name, line);
			store_close();
			rc = 0;
		}
		fclose(f);
	}
	free(password);
	free(file);
	free(name);
	return rc;
}

/* ---- session broker key on the floppy ---- */
#define SBKEY_FILE "a:\\sbroker.key"

JNIEXPORT jint JNICALL CAC(CreateSessionBrokerKey)(JNIEnv *env, jclass c, jstring jpassword, jboolean nullkey)
{
	char *password = cstr(env, jpassword);
	FILE *f = fopen(SBKEY_FILE, "w");
	unsigned long key = hash_text(password) ^ (unsigned long) time(NULL) ^ ((unsigned long) getpid() << 16);
	if (f == NULL) {
		free(password);
		return -1;
	}
	if (nullkey)
		fprintf(f, "%lu\n\n", hash_text(password));
	else
		fprintf(f, "%lu\n%08lx\n", hash_text(password), key & 0xffffffffUL);
	fclose(f);
	free(password);
	return 0;
}

JNIEXPORT jint JNICALL CAC(InstallSessionBrokerKey)(JNIEnv *env, jclass c, jstring jpassword)
{
	char *password = cstr(env, jpassword), key[64] = "";
	unsigned long h = 0;
	FILE *f = fopen(SBKEY_FILE, "r");
	jint rc;
	if (f == NULL)
		rc = -1;
	else if (fscanf(f, "%lu\n", &h) != 1 || h != hash_text(password))
		rc = -1416;
	else if (fgets(key, sizeof key, f) == NULL || (key[strcspn(key, "\r\n")] = 0, *key == 0))
		rc = -400;
	else {
		store_open();
		store_put("saved", "sessionbroker.key", key);
		store_close();
		rc = 0;
	}
	if (f != NULL)
		fclose(f);
	free(password);
	return rc;
}

/* ---- statistics (CacheAppStats) ---- */
/* Each statistics name answers the shape its callers (TAPSettings_Stats, the client's status
   pages) read. No traffic passes through this stand-in engine, so its traffic counters stay 0;
   what this machine can tell comes from it: memory, the working folder's disk and its use, the
   CPU use since the last query, the routes of /proc/net/route, the bound addresses. */
#include <net/if.h>
#include <sys/statvfs.h>
#include <sys/sysinfo.h>
#define STATS(name) Java_com_novell_appliance_server_CacheAppStats_##name

static const struct { const char *name; int length; } stats_lengths[] = {
	{ "stats.summary", 15 }, { "stats.performance", 8 }, { "stats.requests", 9 }, { "stats.fills", 12 },
	{ "stats.icpclient", 6 }, { "stats.icpserver", 5 }, { "stats.cern", 3 }, { "stats.ftp", 12 },
	{ "stats.webcache", 9 + 12 }, { "stats.smc", 71 }, { NULL, 0 } };	/* webcache: requests, fills */
static time_t stats_started;	/* the engine starts when a program loads it */
static void __attribute__((constructor)) stats_start(void) { stats_started = time(NULL); }

/* Percent of CPU time not idle since the previous call (since boot at the first). */
static jint stats_cpu(void)
{
	static unsigned long long last_total, last_idle;
	unsigned long long v[8] = { 0 }, total = 0, idle;
	jint use = 0;
	int i;
	FILE *f = fopen("/proc/stat", "r");
	if (f == NULL)
		return 0;
	if (fscanf(f, "cpu %llu %llu %llu %llu %llu %llu %llu %llu", &v[0], &v[1], &v[2], &v[3], &v[4], &v[5], &v[6], &v[7]) >= 4) {
		for (i = 0; i < 8; i++)
			total += v[i];
		idle = v[3] + v[4];
		pthread_mutex_lock(&store_lock);
		if (total > last_total)
			use = (jint) (100 - (idle - last_idle) * 100 / (total - last_total));
		last_total = total;
		last_idle = idle;
		pthread_mutex_unlock(&store_lock);
	}
	fclose(f);
	return use;
}

/* Routes in groups of 5: destination, next hop (addresses as stored in memory), type (3 direct,
   4 through a gateway), metric, interface number. */
static jintArray stats_routes(JNIEnv *env)
{
	char line[256], iface[IF_NAMESIZE + 1];
	unsigned int dest, gateway, flags;
	int metric, n = 0;
	jint *v = NULL;
	jintArray result;
	FILE *f = fopen("/proc/net/route", "r");
	if (f != NULL && fgets(line, sizeof line, f) != NULL)
		while (fgets(line, sizeof line, f) != NULL)
			if (sscanf(line, "%16s %x %x %x %*d %*d %d", iface, &dest, &gateway, &flags, &metric) == 5
			    && (flags & 1) && (v = realloc(v, (n + 5) * sizeof *v)) != NULL) {
				v[n++] = (jint) dest;
				v[n++] = (jint) gateway;
				v[n++] = (flags & 2) ? 4 : 3;
				v[n++] = metric;
				v[n++] = (jint) if_nametoindex(iface);
			}
	if (f != NULL)
		fclose(f);
	result = (*env)->NewIntArray(env, n);
	if (n > 0)
		(*env)->SetIntArrayRegion(env, result, 0, n, v);
	free(v);
	return result;
}

JNIEXPORT jintArray JNICALL STATS(query__Ljava_lang_String_2)(JNIEnv *env, jclass c, jstring jname)
{
	char *name = cstr(env, jname);
	jint v[4 + 2 * 1440] = { 0 };
	int i, n = -1;
	long minutes;
	jintArray result = NULL;
	struct sysinfo si;
	struct statvfs fs;
	for (i = 0; name != NULL && stats_lengths[i].name != NULL; i++)
		if (strcasecmp(name, stats_lengths[i].name) == 0)
			n = stats_lengths[i].length;
	if (n == 15) {
		/* summary: [0] CPU %, [1] disk use %, [9] memory MB, [10] disk MB; the rest is traffic */
		v[0] = stats_cpu();
		if (statvfs(".", &fs) == 0 && fs.f_blocks > 0) {
			v[1] = (jint) ((fs.f_blocks - fs.f_bfree) * 100 / fs.f_blocks);
			v[10] = (jint) ((unsigned long long) fs.f_blocks * fs.f_frsize >> 20);
		}
		if (sysinfo(&si) == 0)
			v[9] = (jint) ((unsigned long long) si.totalram * si.mem_unit >> 20);
	} else if (name != NULL && strcasecmp(name, "stats.perfhistory") == 0) {
		/* [0] browser and [1] fill samples, two header slots, then the samples: one a minute
		   the engine has run, the last day at most, each 0 requests */
		minutes = (time(NULL) - stats_started) / 60;
		v[0] = v[1] = minutes < 1440 ? (jint) minutes : 1440;
		n = 4 + 2 * v[0];
	} else if (name != NULL && strcasecmp(name, "stats.routes") == 0) {
		free(name);
		return stats_routes(env);
	}
	if (n >= 0) {
		result = (*env)->NewIntArray(env, n);
		(*env)->SetIntArrayRegion(env, result, 0, n, v);
	}
	free(name);
	return result;
}

/* This machine's IPv4 addresses, at most max; answers how many. */
static int stats_addresses(char (*a)[INET_ADDRSTRLEN], int max)
{
	struct ifaddrs *ifs = NULL, *i;
	int n = 0;
	if (getifaddrs(&ifs) != 0)
		return 0;
	for (i = ifs; i != NULL && n < max; i = i->ifa_next)
		if (i->ifa_addr != NULL && i->ifa_addr->sa_family == AF_INET)
			inet_ntop(AF_INET, &((struct sockaddr_in *) i->ifa_addr)->sin_addr, a[n++], INET_ADDRSTRLEN);
	freeifaddrs(ifs);
	return n;
}

/* stats.boundip: the bound addresses; stats.general: the product ID (this stand-in has none);
   stats.services: the addresses, one a line, with no service, as this engine serves none;
   stats.toptensites and stats.wccp: no text (no web activity, no WCCP running). */
JNIEXPORT jobjectArray JNICALL STATS(query__Ljava_lang_String_2I)(JNIEnv *env, jclass c, jstring jname, jint index)
{
	char *name = cstr(env, jname), a[256][INET_ADDRSTRLEN], text[256 * (INET_ADDRSTRLEN + 3)] = "";
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jobjectArray result = NULL;
	int i, n;
	if (name != NULL && strcasecmp(name, "stats.boundip") == 0) {
		n = stats_addresses(a, 256);
		result = (*env)->NewObjectArray(env, n, string, NULL);
		for (i = 0; i < n; i++)
			(*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, a[i]));
	} else if (name != NULL && strcasecmp(name, "stats.general") == 0) {
		result = (*env)->NewObjectArray(env, 1, string, (*env)->NewStringUTF(env, ""));
	} else if (name != NULL && strcasecmp(name, "stats.services") == 0) {
		n = stats_addresses(a, 256);
		for (i = 0; i < n; i++)
			sprintf(text + strlen(text), "\t%s\r\n", a[i]);
		result = (*env)->NewObjectArray(env, 1, string, (*env)->NewStringUTF(env, text));
	} else if (name != NULL && (strcasecmp(name, "stats.toptensites") == 0 || strcasecmp(name, "stats.wccp") == 0)) {
		result = (*env)->NewObjectArray(env, 0, string, NULL);
	}
	free(name);
	return result;
}

/* No cluster: the array given stays 0 (no members, no services). */
JNIEXPORT jint JNICALL STATS(GetClusterStats)(JNIEnv *env, jclass c, jstring name, jintArray stats) { return 0; }
JNIEXPORT jint JNICALL STATS(GetClusterMap)(JNIEnv *env, jclass c, jstring name, jintArray map) { return 0; }
JNIEXPORT jint JNICALL STATS(GetClusterServicesStats)(JNIEnv *env, jclass c, jstring name, jint type, jintArray stats) { return 0; }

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
