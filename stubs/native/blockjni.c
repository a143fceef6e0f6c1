/*
 * Stand-in for the proxy engine's URL blocking library "blockjni" (class UrlBlocking).
 * The engine keeps the blocking services (account, configuration URL, download schedule and
 * switches) and the override URLs in memory: changes are made on a working copy, apply makes
 * it the active one and cancel goes back to it. No rating list is ever downloaded here, so a
 * service has no categories or labels. getWebFile really fetches an http:// URL into a file.
 * Results use the engine's codes (0 done, 108 no such service, 109 no such category, -1 no such
 * override, 200 end of the override list).
 */
#include <jni.h>
#include "com_novell_appliance_server_UrlBlocking.h"
#include <netdb.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <unistd.h>

#define BLOCK(name) Java_com_novell_appliance_server_UrlBlocking_##name
#define SERVICES 32
#define OVERRIDES 256

typedef struct {
	int used;
	char name[64], account[64], password[64], config[600];
	jchar frequency;
	jint next;
	jboolean enabled, countries, wordhits;
	jint ahead, back;
} service;

typedef struct {
	int used;
	char url[600];
	jboolean allow;
} override;

typedef struct {
	service services[SERVICES];
	override overrides[OVERRIDES];
} engine;

static engine work, active;

static void text(JNIEnv *env, jstring js, char *buf, size_t size)
{
	const char *s;
	buf[0] = 0;
	if (js == NULL)
		return;
	s = (*env)->GetStringUTFChars(env, js, NULL);
	snprintf(buf, size, "%s", s);
	(*env)->ReleaseStringUTFChars(env, js, s);
}

static service *find_service(JNIEnv *env, jstring jname)
{
	char name[64];
	int i;
	text(env, jname, name, sizeof name);
	for (i = 0; i < SERVICES; i++)
		if (work.services[i].used && strcasecmp(work.services[i].name, name) == 0)
			return &work.services[i];
	return NULL;
}

static override *find_override(const char *url)
{
	int i;
	for (i = 0; i < OVERRIDES; i++)
		if (work.overrides[i].used && strcasecmp(work.overrides[i].url, url) == 0)
			return &work.overrides[i];
	return NULL;
}

static void call(JNIEnv *env, jobject o, const char *method, const char *sig, ...)
{
	va_list args;
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), method, sig);
	va_start(args, sig);
	(*env)->CallVoidMethodV(env, o, m, args);
	va_end(args);
}

JNIEXPORT jint JNICALL BLOCK(apply)(JNIEnv *env, jclass c) { active = work; return 0; }
JNIEXPORT jint JNICALL BLOCK(cancel)(JNIEnv *env, jclass c) { work = active; return 0; }

JNIEXPORT jint JNICALL BLOCK(createService)(JNIEnv *env, jclass c, jstring name, jstring account, jstring password, jstring config)
{
	service *s = find_service(env, name);
	int i;
	for (i = 0; s == NULL && i < SERVICES; i++)
		if (!work.services[i].used)
			s = &work.services[i];
	if (s == NULL)
		return 100;
	memset(s, 0, sizeof *s);
	s->used = 1;
	s->frequency = 'D';
	text(env, name, s->name, sizeof s->name);
	text(env, account, s->account, sizeof s->account);
	text(env, password, s->password, sizeof s->password);
	text(env, config, s->config, sizeof s->config);
	return 0;
}

JNIEXPORT jint JNICALL BLOCK(deleteService)(JNIEnv *env, jclass c, jstring name)
{
	service *s = find_service(env, name);
	if (s == NULL)
		return 108;
	s->used = 0;
	return 0;
}

JNIEXPORT jint JNICALL BLOCK(deleteAllServices)(JNIEnv *env, jclass c)
{
	memset(work.services, 0, sizeof work.services);
	return 0;
}

/* The names, "|" delimited. */
JNIEXPORT jstring JNICALL BLOCK(getServicesList)(JNIEnv *env, jclass c)
{
	char list[SERVICES * 65 + 1] = "";
	int i;
	for (i = 0; i < SERVICES; i++)
		if (work.services[i].used) {
			strcat(list, work.services[i].name);
			strcat(list, "|");
		}
	return (*env)->NewStringUTF(env, list);
}

JNIEXPORT jint JNICALL BLOCK(getServiceParameters)(JNIEnv *env, jclass c, jobject fs)
{
	jstring name = (*env)->CallObjectMethod(env, fs, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, fs), "getServiceName", "()Ljava/lang/String;"));
	service *s = find_service(env, name);
	if (s == NULL)
		return 108;
	call(env, fs, "setAccountName", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, s->account));
	call(env, fs, "setAccountPassword", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, s->password));
	call(env, fs, "setConfigURL", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, s->config));
	call(env, fs, "setDownloadFrequency", "(C)V", s->frequency);
	call(env, fs, "setNextDownloadDateTime", "(I)V", s->next);
	call(env, fs, "setEnabled", "(Z)V", s->enabled);
	call(env, fs, "setBlockCountries", "(Z)V", s->countries);
	call(env, fs, "setLogWordHits", "(Z)V", s->wordhits);
	call(env, fs, "setLookAhead", "(I)V", s->ahead);
	call(env, fs, "setLookBack", "(I)V", s->back);
	return 0;
}

/* The date-time argument is the next download the caller has scheduled. */
JNIEXPORT jint JNICALL BLOCK(setServiceParameters)(JNIEnv *env, jclass c, jstring name, jchar frequency, jint next, jboolean enabled,
	jstring config, jboolean countries, jboolean wordhits, jint ahead, jint back)
{
	service *s = find_service(env, name);
	if (s == NULL)
		return 108;
	s->frequency = frequency;
	s->next = next;
	s->enabled = enabled;
	text(env, config, s->config, sizeof s->config);
	s->countries = countries;
	s->wordhits = wordhits;
	s->ahead = ahead;
	s->back = back;
	return 0;
}

JNIEXPORT jint JNICALL BLOCK(setAccountInfo)(JNIEnv *env, jclass c, jstring name, jstring account, jstring password)
{
	service *s = find_service(env, name);
	if (s == NULL)
		return 108;
	text(env, account, s->account, sizeof s->account);
	text(env, password, s->password, sizeof s->password);
	return 0;
}

/* No rating list was downloaded: no categories and no labels. */
JNIEXPORT jstring JNICALL BLOCK(getCategoriesList)(JNIEnv *env, jclass c, jstring name) { return (*env)->NewStringUTF(env, ""); }
JNIEXPORT jstring JNICALL BLOCK(getLabels)(JNIEnv *env, jclass c, jstring name, jstring category) { return (*env)->NewStringUTF(env, ""); }

JNIEXPORT jint JNICALL BLOCK(getCategoryParameters)(JNIEnv *env, jclass c, jstring name, jobject category)
{
	return find_service(env, name) == NULL ? 108 : 109;
}

JNIEXPORT jint JNICALL BLOCK(setCategoryParameters)(JNIEnv *env, jclass c, jstring name, jstring category, jboolean greenlist,
	jboolean unrated, jstring label, jint action)
{
	return find_service(env, name) == NULL ? 108 : 109;
}

JNIEXPORT jint JNICALL BLOCK(setOverride)(JNIEnv *env, jclass c, jstring jurl, jboolean allow)
{
	char url[600];
	override *o;
	int i;
	text(env, jurl, url, sizeof url);
	if (strchr(url, '*') != NULL)
		return 123;
	o = find_override(url);
	for (i = 0; o == NULL && i < OVERRIDES; i++)
		if (!work.overrides[i].used) {
			o = &work.overrides[i];
			o->used = 1;
			strcpy(o->url, url);
		}
	if (o == NULL)
		return 104;
	o->allow = allow;
	return 0;
}

/* Fills the override named by the object's URL. */
JNIEXPORT jint JNICALL BLOCK(getOverride)(JNIEnv *env, jclass c, jobject fo)
{
	char url[600];
	override *o;
	text(env, (*env)->CallObjectMethod(env, fo, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, fo), "getOverrideURL", "()Ljava/lang/String;")), url, sizeof url);
	if ((o = find_override(url)) == NULL)
		return -1;
	call(env, fo, "setAlwaysAllow", "(Z)V", o->allow);
	return 0;
}

JNIEXPORT jint JNICALL BLOCK(deleteOverride)(JNIEnv *env, jclass c, jstring jurl)
{
	char url[600];
	override *o;
	text(env, jurl, url, sizeof url);
	if ((o = find_override(url)) == NULL)
		return -1;
	o->used = 0;
	return 0;
}

JNIEXPORT jint JNICALL BLOCK(deleteAllOverrides)(JNIEnv *env, jclass c)
{
	memset(work.overrides, 0, sizeof work.overrides);
	return 0;
}

/* The walk of the overrides: the context ID is the position after the one returned. */
static jint next_override(JNIEnv *env, jobject fo, int from)
{
	int i;
	for (i = from; i < OVERRIDES; i++)
		if (work.overrides[i].used) {
			call(env, fo, "setOverrideURL", "(Ljava/lang/String;)V", (*env)->NewStringUTF(env, work.overrides[i].url));
			call(env, fo, "setAlwaysAllow", "(Z)V", work.overrides[i].allow);
			call(env, fo, "setContextID", "(I)V", i + 1);
			return 0;
		}
	return 200;
}

JNIEXPORT jint JNICALL BLOCK(getFirstOverride)(JNIEnv *env, jclass c, jobject fo) { return next_override(env, fo, 0); }

JNIEXPORT jint JNICALL BLOCK(getNextOverride)(JNIEnv *env, jclass c, jobject fo)
{
	jint from = (*env)->CallIntMethod(env, fo, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, fo), "getContextID", "()I"));
	if (from <= 0 || from > OVERRIDES)
		return 112;
	return next_override(env, fo, from);
}

static void base64(const char *in, char *out)
{
	static const char digits[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
	size_t n = strlen(in), i;
	for (i = 0; i < n; i += 3) {
		unsigned long v = (unsigned char) in[i] << 16 | (i + 1 < n ? (unsigned char) in[i + 1] << 8 : 0) | (i + 2 < n ? (unsigned char) in[i + 2] : 0);
		*out++ = digits[v >> 18 & 63];
		*out++ = digits[v >> 12 & 63];
		*out++ = i + 1 < n ? digits[v >> 6 & 63] : '=';
		*out++ = i + 2 < n ? digits[v & 63] : '=';
	}
	*out = 0;
}

/* Fetches an http:// URL (with the user and password, if any) into the file dir\file. */
JNIEXPORT jint JNICALL BLOCK(getWebFile)(JNIEnv *env, jclass c, jstring jurl, jstring juser, jstring jpassword, jstring jdir, jstring jfile)
{
	char url[600], user[130], password[64], dir[300], file[300], host[256], port[8] = "80", *path, *p;
	char request[1600], auth[400] = "", cred[200], buf[8192], *body;
	struct addrinfo hints, *ai;
	int fd, status = 0, headers = 1;
	size_t have = 0;
	ssize_t n;
	FILE *out = NULL;
	text(env, jurl, url, sizeof url);
	text(env, juser, user, sizeof user);
	text(env, jpassword, password, sizeof password);
	text(env, jdir, dir, sizeof dir);
	text(env, jfile, file, sizeof file);
	if (strncasecmp(url, "http://", 7) != 0)
		return 106;
	snprintf(host, sizeof host, "%s", url + 7);
	path = strchr(url + 7, '/');
	host[strcspn(host, "/")] = 0;
	if ((p = strchr(host, ':')) != NULL) {
		*p = 0;
		snprintf(port, sizeof port, "%s", p + 1);
	}
	if (*user) {
		snprintf(cred, sizeof cred, "%s:%s", user, password);
		strcpy(auth, "Authorization: Basic ");
		base64(cred, auth + strlen(auth));
		strcat(auth, "\r\n");
	}
	snprintf(request, sizeof request, "GET %s HTTP/1.0\r\nHost: %s\r\n%s\r\n", path ? path : "/", host, auth);
	memset(&hints, 0, sizeof hints);
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &ai) != 0)
		return 115;
	fd = socket(ai->ai_family, SOCK_STREAM, 0);
	if (fd < 0 || connect(fd, ai->ai_addr, ai->ai_addrlen) != 0) {
		freeaddrinfo(ai);
		if (fd >= 0)
			close(fd);
		return 115;
	}
	freeaddrinfo(ai);
	write(fd, request, strlen(request));
	while ((n = read(fd, buf + have, sizeof buf - have - 1)) > 0) {
		have += n;
		buf[have] = 0;
		if (headers) {
			if ((body = strstr(buf, "\r\n\r\n")) == NULL)
				continue;
			sscanf(buf, "HTTP/%*s %d", &status);
			if (status != 200)
				break;
			snprintf(request, sizeof request, "%s\\%s", dir, file);
			if ((out = fopen(request, "wb")) == NULL)
				break;
			headers = 0;
			body += 4;
			fwrite(body, 1, have - (body - buf), out);
		} else {
			fwrite(buf, 1, have, out);
		}
		have = 0;
	}
	close(fd);
	if (out != NULL)
		return fclose(out) == 0 ? 0 : 106;
	return status == 401 ? 116 : 117;
}
