/*
 * Stand-in for the host's registry library RegJNI: the natives of
 * com.novell.service.registry.NativeRegistryKey.
 *
 * Keys and named values (type and raw bytes) are kept in a tree under the reserved roots
 * HKEY_LOCAL_MACHINE, HKEY_PERFORMANCE_DATA and HKEY_DYN_DATA; HKEY_ROOT itself is not
 * accessible. The registry outlives a restart on the appliance (its callers compare stored
 * timestamps across boots), so the tree is read at load from "registry.reg" in the working
 * directory and written back after every change. saveKey writes a key in the same text form:
 *   [HKEY_LOCAL_MACHINE\key\subkey]        a key, by its full path
 *   <type> <data in hex, or -> <name>      one value of the key above (empty name: the default)
 */
#include <jni.h>
#include <limits.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/time.h>

#define REG_FILE "registry.reg"

#define REG_SZ 1
#define REG_EXPAND_SZ 2
#define REG_DWORD 4
#define REG_DWORD_BIG_ENDIAN 5
#define REG_MULTI_SZ 7

#define REG_ERR_INVALID_HANDLE 0x40000001
#define REG_ERR_INPUT_PARAMETER_NO_DATA 0x40000002
#define REG_ERR_VALUE_NOT_SET 0x40000003
#define REG_ERR_ENUM_INDEX_OUT_OF_RANGE 0x40000004
#define REG_ERR_VALUE_SEARCH_FAILED 0x4000000A
#define REG_ERR_DB_WRITE_ERROR 0x4000000C
#define REG_ERR_RESERVED_KEYS_NO_DELETED 0x4000000D
#define REG_ERR_SUBKEY_SEARCH_FAILED 0x4000000E
#define REG_ERR_NOT_ACCESSIBLE 0x4000000F
#define REG_ERR_FILE_CREATION_FOR_SAVEKEY 0x40000014

typedef struct Val {
	char *name;
	int type, len;
	unsigned char *data;
	struct Val *next;
} Val;

typedef struct Key {
	char *name;
	struct Key *parent, *child, *next;
	Val *vals;
	jlong written;
} Key;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Key top;                 /* HKEY_ROOT: holds the three reserved roots */
static Key **handles;           /* open keys; handle n is handles[n - 1] */
static int nhandles;

static jlong now(void)
{
	struct timeval tv;
	gettimeofday(&tv, NULL);
	return (jlong)tv.tv_sec * 1000 + tv.tv_usec / 1000;
}

static Key *child(Key *k, const char *name, int len, int create)
{
	Key *c, **end = &k->child;
	for (c = k->child; c != NULL; end = &c->next, c = c->next)
		if ((int)strlen(c->name) == len && strncasecmp(c->name, name, len) == 0)
			return c;
	if (!create)
		return NULL;
	c = calloc(1, sizeof(Key));
	c->name = strndup(name, len);
	c->parent = k;
	c->written = k->written = now();
	*end = c;
	return c;
}

/* Walks a path of names split by backslashes; an empty path is the key itself. */
static Key *walk(Key *k, const char *path, int create)
{
	while (k != NULL && *path) {
		const char *e = strchr(path, '\\');
		int len = e ? (int)(e - path) : (int)strlen(path);
		if (len > 0)
			k = child(k, path, len, create);
		path += e ? len + 1 : len;
	}
	return k;
}

static Val *findval(Key *k, const char *name)
{
	Val *v;
	for (v = k->vals; v != NULL; v = v->next)
		if (strcasecmp(v->name, name) == 0)
			return v;
	return NULL;
}

static void putval(Key *k, const char *name, int type, const unsigned char *data, int len)
{
	Val *v = findval(k, name), **end;
	if (v == NULL) {
		v = calloc(1, sizeof(Val));
		v->name = strdup(name);
		for (end = &k->vals; *end != NULL; end = &(*end)->next)
			;
		*end = v;
	}
	free(v->data);
	v->type = type;
	v->len = len;
	v->data = malloc(len + 1);
	memcpy(v->data, data, len);
	k->written = now();
}

static void freekey(Key *k)
{
	while (k->child != NULL) {
		Key *c = k->child;
		k->child = c->next;
		freekey(c);
	}
	while (k->vals != NULL) {
		Val *v = k->vals;
		k->vals = v->next;
		free(v->name);
		free(v->data);
		free(v);
	}
	free(k->name);
	free(k);
}

static void path(FILE *f, Key *k)
{
	if (k->parent != &top) {
		path(f, k->parent);
		fputc('\\', f);
	}
	fputs(k->name, f);
}

static void writekey(FILE *f, Key *k)
{
	Val *v;
	Key *c;
	int i;
	fputc('[', f);
	path(f, k);
	fputs("]\n", f);
	for (v = k->vals; v != NULL; v = v->next) {
		fprintf(f, "%d ", v->type);
		for (i = 0; i < v->len; i++)
			fprintf(f, "%02x", v->data[i]);
		fprintf(f, "%s %s\n", v->len ? "" : "-", v->name);
	}
	for (c = k->child; c != NULL; c = c->next)
		writekey(f, c);
}

/* Writes the whole registry back to its file; returns 0 or REG_ERR_DB_WRITE_ERROR. */
static int persist(void)
{
	FILE *f = fopen(REG_FILE ".new", "w");
	Key *c;
	if (f == NULL)
		return REG_ERR_DB_WRITE_ERROR;
	for (c = top.child; c != NULL; c = c->next)
		writekey(f, c);
	if (fclose(f) != 0 || rename(REG_FILE ".new", REG_FILE) != 0)
		return REG_ERR_DB_WRITE_ERROR;
	return 0;
}

static void load(void)
{
	char *line = NULL;
	size_t cap = 0;
	Key *k = NULL;
	FILE *f;
	top.written = now();
	child(&top, "HKEY_LOCAL_MACHINE", 18, 1);
	child(&top, "HKEY_PERFORMANCE_DATA", 21, 1);
	child(&top, "HKEY_DYN_DATA", 13, 1);
	f = fopen(REG_FILE, "r");
	if (f == NULL)
		return;
	while (getline(&line, &cap, f) != -1) {
		char *hex, *name;
		int type, len, i;
		line[strcspn(line, "\r\n")] = 0;
		if (line[0] == '[') {
			char *e = strrchr(line, ']');
			if (e != NULL)
				*e = 0;
			k = walk(&top, line + 1, 1);
		}
		else if (k != NULL && sscanf(line, "%d", &type) == 1 && (hex = strchr(line, ' ')) != NULL) {
			hex++;
			name = strchr(hex, ' ');
			name = name ? name + 1 : hex + strlen(hex);
			len = *hex == '-' ? 0 : (int)(name - hex) / 2;
			/* the bytes are decoded in place: each lands before the hex digits it came from */
			for (i = 0; i < len; i++)
				sscanf(hex + 2 * i, "%2hhx", (unsigned char *)line + i);
			putval(k, name, type, (unsigned char *)line, len);
		}
	}
	free(line);
	fclose(f);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	load();
	return JNI_VERSION_1_2;
}

/* The key behind a handle, or NULL with the error in *cc. */
static Key *key(jint h, int *cc)
{
	*cc = 0;
	if (h == INT_MIN)
		*cc = REG_ERR_NOT_ACCESSIBLE;
	else if (h == INT_MIN + 2 || h == INT_MIN + 4 || h == INT_MIN + 6) {
		Key *k = top.child;
		for (h = (h - INT_MIN) / 2 - 1; h > 0; h--)
			k = k->next;
		return k;
	}
	else if (h <= 0 || h > nhandles || handles[h - 1] == NULL)
		*cc = REG_ERR_INVALID_HANDLE;
	else
		return handles[h - 1];
	return NULL;
}

static jint newhandle(Key *k)
{
	int i;
	for (i = 0; i < nhandles && handles[i] != NULL; i++)
		;
	if (i == nhandles) {
		handles = realloc(handles, ++nhandles * sizeof(Key *));
	}
	handles[i] = k;
	return i + 1;
}

/* The UTF-8 bytes of a Java string, ended by a zero byte; NULL for null. */
static char *cstr(JNIEnv *env, jstring s, int *n)
{
	jclass c;
	jbyteArray a;
	char *r;
	int len;
	if (s == NULL)
		return NULL;
	c = (*env)->FindClass(env, "java/lang/String");
	a = (*env)->CallObjectMethod(env, s, (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B"),
		(*env)->NewStringUTF(env, "UTF-8"));
	len = (*env)->GetArrayLength(env, a);
	r = malloc(len + 1);
	(*env)->GetByteArrayRegion(env, a, 0, len, (jbyte *)r);
	r[len] = 0;
	if (n != NULL)
		*n = len;
	return r;
}

static jstring jstr(JNIEnv *env, const unsigned char *p, int len)
{
	jclass c = (*env)->FindClass(env, "java/lang/String");
	jbyteArray a = (*env)->NewByteArray(env, len);
	(*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *)p);
	return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V"),
		a, (*env)->NewStringUTF(env, "UTF-8"));
}

/* A value's data as the Java object of its type: String, Integer, String[] or byte[]. */
static jobject javavalue(JNIEnv *env, Val *v)
{
	int i, n, len = v->len;
	if (v->type == REG_SZ || v->type == REG_EXPAND_SZ) {
		for (i = 0; i < len && v->data[i]; i++)
			;
		return jstr(env, v->data, i);
	}
	if (v->type == REG_DWORD) {
		jclass c = (*env)->FindClass(env, "java/lang/Integer");
		unsigned int x = 0;
		for (i = len < 4 ? len : 4; i > 0; i--)
			x = (x << 8) | v->data[i - 1];
		return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(I)V"), (jint)x);
	}
	if (v->type == REG_MULTI_SZ) {
		jobjectArray a;
		int start = 0, count = 0;
		for (i = 0; i < len && v->data[i]; i += (int)strnlen((char *)v->data + i, len - i) + 1)
			count++;
		a = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
		for (n = 0; n < count; n++) {
			i = (int)strnlen((char *)v->data + start, len - start);
			(*env)->SetObjectArrayElement(env, a, n, jstr(env, v->data + start, i));
			start += i + 1;
		}
		return a;
	}
	{
		jbyteArray a = (*env)->NewByteArray(env, len);
		(*env)->SetByteArrayRegion(env, a, 0, len, (const jbyte *)v->data);
		return a;
	}
}

/* A Java object as the bytes stored for a value of the given type; NULL if it has no form. */
static unsigned char *bytes(JNIEnv *env, jobject o, int type, int *len)
{
	unsigned char *r;
	*len = 0;
	if (o == NULL)
		return calloc(1, 1);
	if ((*env)->IsInstanceOf(env, o, (*env)->FindClass(env, "java/lang/String"))) {
		r = (unsigned char *)cstr(env, o, len);
		(*len)++;
		return r;
	}
	if ((*env)->IsInstanceOf(env, o, (*env)->FindClass(env, "java/lang/Integer"))) {
		jclass c = (*env)->FindClass(env, "java/lang/Integer");
		unsigned int x = (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, c, "intValue", "()I"));
		int i;
		r = malloc(4);
		for (i = 0; i < 4; i++)
			r[type == REG_DWORD_BIG_ENDIAN ? 3 - i : i] = (x >> (8 * i)) & 0xFF;
		*len = 4;
		return r;
	}
	if ((*env)->IsInstanceOf(env, o, (*env)->FindClass(env, "[B"))) {
		*len = (*env)->GetArrayLength(env, o);
		r = malloc(*len + 1);
		(*env)->GetByteArrayRegion(env, o, 0, *len, (jbyte *)r);
		return r;
	}
	if ((*env)->IsInstanceOf(env, o, (*env)->FindClass(env, "[Ljava/lang/String;"))) {
		int i, n = (*env)->GetArrayLength(env, o), sl;
		r = malloc(1);
		for (i = 0; i < n; i++) {
			char *s = cstr(env, (*env)->GetObjectArrayElement(env, o, i), &sl);
			r = realloc(r, *len + sl + 2);
			memcpy(r + *len, s ? s : "", sl + 1);
			*len += s ? sl + 1 : 1;
			free(s);
		}
		r[(*len)++] = 0;
		return r;
	}
	return NULL;
}

static jint setval(JNIEnv *env, jint h, jstring name, int type, const unsigned char *data, int len)
{
	int cc;
	Key *k = key(h, &cc);
	char *n;
	if (k == NULL)
		return cc;
	if (name == NULL || data == NULL)
		return REG_ERR_INPUT_PARAMETER_NO_DATA;
	n = cstr(env, name, NULL);
	putval(k, n, type, data, len);
	free(n);
	return persist();
}

/* Looks up a named value; an empty name is the default value. */
static Val *getval(JNIEnv *env, jint h, jstring name, int *cc)
{
	Key *k = key(h, cc);
	char *n;
	Val *v;
	if (k == NULL)
		return NULL;
	n = name ? cstr(env, name, NULL) : strdup("");
	v = findval(k, n);
	free(n);
	if (v == NULL)
		*cc = REG_ERR_VALUE_SEARCH_FAILED;
	return v;
}

#define LOCKED(body) { jint rc; pthread_mutex_lock(&lock); rc = body; pthread_mutex_unlock(&lock); return rc; }

/* The existing key `name` below the handle h, or NULL with *cc set. */
static Key *subkey(JNIEnv *env, jint h, jstring name, int *cc)
{
	Key *k = key(h, cc);
	char *n;
	if (k == NULL)
		return NULL;
	n = cstr(env, name, NULL);
	k = walk(k, n ? n : "", 0);
	free(n);
	if (k == NULL)
		*cc = REG_ERR_SUBKEY_SEARCH_FAILED;
	return k;
}

static jint openkey(JNIEnv *env, jobject self, jint h, jstring name)
{
	int cc;
	Key *k = subkey(env, h, name, &cc);
	if (k == NULL)
		return cc;
	(*env)->SetIntField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "hKey", "I"), newhandle(k));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_openKey
	(JNIEnv *env, jobject self, jint h, jstring name, jint access)
LOCKED(openkey(env, self, h, name))

static jint closekey(JNIEnv *env, jobject self)
{
	int cc;
	jint h = (*env)->GetIntField(env, self, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "hKey", "I"));
	if (key(h, &cc) == NULL)
		return cc;
	if (h > 0)
		handles[h - 1] = NULL;
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_closeKey
	(JNIEnv *env, jobject self)
LOCKED(closekey(env, self))

static jint createkey(JNIEnv *env, jint h, jstring name, jintArray out)
{
	int cc;
	Key *k = key(h, &cc);
	char *n;
	jint nh;
	if (k == NULL)
		return cc;
	if (name == NULL)
		return REG_ERR_INPUT_PARAMETER_NO_DATA;
	n = cstr(env, name, NULL);
	k = walk(k, n, 1);
	free(n);
	nh = newhandle(k);
	(*env)->SetIntArrayRegion(env, out, 0, 1, &nh);
	return persist();
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regCreateKeyEx
	(JNIEnv *env, jobject self, jint h, jstring name, jint options, jint access, jintArray out)
LOCKED(createkey(env, h, name, out))

/* Deletes a key with all its sub-keys and values; handles open on them become invalid. */
static jint deletekey(JNIEnv *env, jint h, jstring name)
{
	int cc, i;
	Key *k = subkey(env, h, name, &cc), **p;
	if (k == NULL)
		return cc;
	if (k->parent == &top)
		return REG_ERR_RESERVED_KEYS_NO_DELETED;
	for (i = 0; i < nhandles; i++) {
		Key *o;
		for (o = handles[i]; o != NULL && o != k; o = o->parent)
			;
		if (o != NULL)
			handles[i] = NULL;
	}
	for (p = &k->parent->child; *p != k; p = &(*p)->next)
		;
	*p = k->next;
	k->parent->written = now();
	freekey(k);
	return persist();
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regDeleteKey
	(JNIEnv *env, jobject self, jint h, jstring name)
LOCKED(deletekey(env, h, name))

static jint deletevalue(JNIEnv *env, jint h, jstring name)
{
	int cc;
	Key *k = key(h, &cc);
	Val *v = getval(env, h, name, &cc), **p;
	if (v == NULL)
		return cc;
	for (p = &k->vals; *p != v; p = &(*p)->next)
		;
	*p = v->next;
	free(v->name);
	free(v->data);
	free(v);
	k->written = now();
	return persist();
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regDeleteValue
	(JNIEnv *env, jobject self, jint h, jstring name)
LOCKED(deletevalue(env, h, name))

static jint enumkey(JNIEnv *env, jint h, jint index, jobjectArray out)
{
	int cc;
	Key *k = key(h, &cc);
	if (k == NULL)
		return cc;
	for (k = k->child; k != NULL && index > 0; index--)
		k = k->next;
	if (k == NULL || index < 0)
		return REG_ERR_ENUM_INDEX_OUT_OF_RANGE;
	(*env)->SetObjectArrayElement(env, out, 0, jstr(env, (unsigned char *)k->name, (int)strlen(k->name)));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regEnumKeyEx
	(JNIEnv *env, jobject self, jint h, jint index, jobjectArray out)
LOCKED(enumkey(env, h, index, out))

static jint enumvalue(JNIEnv *env, jint h, jint index, jboolean with, jobjectArray name, jintArray type, jobjectArray value)
{
	int cc;
	Key *k = key(h, &cc);
	Val *v;
	if (k == NULL)
		return cc;
	for (v = k->vals; v != NULL && index > 0; index--)
		v = v->next;
	if (v == NULL || index < 0)
		return REG_ERR_ENUM_INDEX_OUT_OF_RANGE;
	(*env)->SetObjectArrayElement(env, name, 0, jstr(env, (unsigned char *)v->name, (int)strlen(v->name)));
	(*env)->SetIntArrayRegion(env, type, 0, 1, &v->type);
	if (with)
		(*env)->SetObjectArrayElement(env, value, 0, javavalue(env, v));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regEnumValue
	(JNIEnv *env, jobject self, jint h, jint index, jboolean with, jobjectArray name, jintArray type, jobjectArray value)
LOCKED(enumvalue(env, h, index, with, name, type, value))

static jint queryinfo(JNIEnv *env, jint h, jobject info)
{
	int cc, sub = 0, maxsub = 0, vals = 0, maxname = 0, maxsize = 0;
	Key *k = key(h, &cc), *c;
	Val *v;
	jclass ic = (*env)->GetObjectClass(env, info);
	if (k == NULL)
		return cc;
	for (c = k->child; c != NULL; c = c->next, sub++)
		if ((int)strlen(c->name) > maxsub)
			maxsub = (int)strlen(c->name);
	for (v = k->vals; v != NULL; v = v->next, vals++) {
		if ((int)strlen(v->name) > maxname)
			maxname = (int)strlen(v->name);
		if (v->len > maxsize)
			maxsize = v->len;
	}
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "subKeyCount", "I"), sub);
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "maxSubKeyNameLength", "I"), maxsub);
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "valueCount", "I"), vals);
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "maxValueNameLength", "I"), maxname);
	(*env)->SetIntField(env, info, (*env)->GetFieldID(env, ic, "maxValueSize", "I"), maxsize);
	(*env)->SetLongField(env, info, (*env)->GetFieldID(env, ic, "lastWriteTime", "J"), k->written);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regQueryInfoKey
	(JNIEnv *env, jobject self, jint h, jobject info)
LOCKED(queryinfo(env, h, info))

static jint querymultiple(JNIEnv *env, jint h, jobjectArray names, jintArray types, jobjectArray values)
{
	int cc, i, n = (*env)->GetArrayLength(env, names);
	for (i = 0; i < n; i++) {
		Val *v = getval(env, h, (*env)->GetObjectArrayElement(env, names, i), &cc);
		if (v == NULL)
			return cc;
		(*env)->SetIntArrayRegion(env, types, i, 1, &v->type);
		(*env)->SetObjectArrayElement(env, values, i, javavalue(env, v));
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regQueryMultipleValues
	(JNIEnv *env, jobject self, jint h, jobjectArray names, jintArray types, jobjectArray values)
LOCKED(querymultiple(env, h, names, types, values))

static jint querydefault(JNIEnv *env, jint h, jobjectArray out)
{
	int cc;
	Val *v = getval(env, h, NULL, &cc);
	if (v == NULL)
		return cc == REG_ERR_VALUE_SEARCH_FAILED ? REG_ERR_VALUE_NOT_SET : cc;
	(*env)->SetObjectArrayElement(env, out, 0, javavalue(env, v));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regQueryValue
	(JNIEnv *env, jobject self, jint h, jobjectArray out)
LOCKED(querydefault(env, h, out))

static jint queryvalue(JNIEnv *env, jint h, jstring name, jintArray type, jobjectArray value)
{
	int cc;
	Val *v = getval(env, h, name, &cc);
	if (v == NULL)
		return cc;
	(*env)->SetIntArrayRegion(env, type, 0, 1, &v->type);
	(*env)->SetObjectArrayElement(env, value, 0, javavalue(env, v));
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regQueryValueEx
	(JNIEnv *env, jobject self, jint h, jstring name, jintArray type, jobjectArray value)
LOCKED(queryvalue(env, h, name, type, value))

static jint querybinary(JNIEnv *env, jint h, jstring name, jobjectArray out)
{
	int cc;
	Val *v = getval(env, h, name, &cc);
	jbyteArray a;
	if (v == NULL)
		return cc;
	a = (*env)->NewByteArray(env, v->len);
	(*env)->SetByteArrayRegion(env, a, 0, v->len, (const jbyte *)v->data);
	(*env)->SetObjectArrayElement(env, out, 0, a);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regQueryValueBinary
	(JNIEnv *env, jobject self, jint h, jstring name, jobjectArray out)
LOCKED(querybinary(env, h, name, out))

static jint savekey(JNIEnv *env, jint h, jstring file)
{
	int cc;
	Key *k = key(h, &cc);
	char *n;
	FILE *f;
	if (k == NULL)
		return cc;
	n = cstr(env, file, NULL);
	f = n ? fopen(n, "w") : NULL;
	free(n);
	if (f == NULL)
		return REG_ERR_FILE_CREATION_FOR_SAVEKEY;
	writekey(f, k);
	return fclose(f) == 0 ? 0 : REG_ERR_FILE_CREATION_FOR_SAVEKEY;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regSaveKey
	(JNIEnv *env, jobject self, jint h, jstring file, jint security)
LOCKED(savekey(env, h, file))

static jint setdefault(JNIEnv *env, jint h, jstring value)
{
	int len;
	char *s = cstr(env, value, &len);
	jint rc = setval(env, h, (*env)->NewStringUTF(env, ""), REG_SZ, (unsigned char *)s, s ? len + 1 : 0);
	free(s);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regSetValue
	(JNIEnv *env, jobject self, jint h, jstring value)
LOCKED(setdefault(env, h, value))

static jint setvalueex(JNIEnv *env, jint h, jstring name, jint type, jobject value)
{
	int len;
	unsigned char *b = bytes(env, value, type, &len);
	jint rc = setval(env, h, name, type, b, len);
	free(b);
	return rc;
}

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regSetValueEx
	(JNIEnv *env, jobject self, jint h, jstring name, jint type, jobject value)
LOCKED(setvalueex(env, h, name, type, value))

JNIEXPORT jint JNICALL Java_com_novell_service_registry_NativeRegistryKey_regSetValueBinary
	(JNIEnv *env, jobject self, jint h, jstring name, jint type, jbyteArray value)
LOCKED(setvalueex(env, h, name, type, value))
