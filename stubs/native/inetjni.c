/*
 * Stand-in for the host's network configuration library "inetjni" (class inetlib), which keeps
 * the protocol commands of the network configuration found under a path (e.g. sys:\etc).
 * Here the commands are kept in memory, in the order they were added, for this process's life.
 * Results use the ilmacros codes.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

typedef struct item {
	char *path, *protocol, *text;
	struct item *next;
} item;

static item *commands = NULL;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

#define IL_SUCCESS 0
#define IL_ERR_COMMAND_NOT_FOUND -16
#define INET(name) Java_com_novell_service_inetlib_inetlib_##name

static char *cstr(JNIEnv *env, jstring js)
{
	const char *s;
	char *c;
	if (js == NULL)
		return strdup("");
	s = (*env)->GetStringUTFChars(env, js, NULL);
	c = strdup(s);
	(*env)->ReleaseStringUTFChars(env, js, s);
	return c;
}

static int same(item *i, const char *path, const char *protocol)
{
	return strcasecmp(i->path, path) == 0 && strcasecmp(i->protocol, protocol) == 0;
}

JNIEXPORT jint JNICALL INET(AddProtocolCommand)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jcommand)
{
	item *i = malloc(sizeof(item)), **end;
	i->path = cstr(env, jpath);
	i->protocol = cstr(env, jprotocol);
	i->text = cstr(env, jcommand);
	i->next = NULL;
	pthread_mutex_lock(&lock);
	for (end = &commands; *end != NULL; end = &(*end)->next)
		;
	*end = i;
	pthread_mutex_unlock(&lock);
	return IL_SUCCESS;
}

JNIEXPORT jint JNICALL INET(DeleteProtocolCommand)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jcommand)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *command = cstr(env, jcommand);
	item **pi, *i;
	jint rc = IL_ERR_COMMAND_NOT_FOUND;
	pthread_mutex_lock(&lock);
	for (pi = &commands; (i = *pi) != NULL; pi = &i->next)
		if (same(i, path, protocol) && strcmp(i->text, command) == 0) {
			*pi = i->next;
			free(i->path);
			free(i->protocol);
			free(i->text);
			free(i);
			rc = IL_SUCCESS;
			break;
		}
	pthread_mutex_unlock(&lock);
	free(path);
	free(protocol);
	free(command);
	return rc;
}

/* The command after last_command ("" for the first one) goes into command[0]. */
JNIEXPORT jint JNICALL INET(GetNextProtocolCommand)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jlast, jobjectArray out, jint size)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *last = cstr(env, jlast);
	item *i;
	int past = (*last == 0);
	jint rc = IL_ERR_COMMAND_NOT_FOUND;
	pthread_mutex_lock(&lock);
	for (i = commands; i != NULL; i = i->next) {
		if (!same(i, path, protocol))
			continue;
		if (past) {
			(*env)->SetObjectArrayElement(env, out, 0, (*env)->NewStringUTF(env, i->text));
			rc = IL_SUCCESS;
			break;
		}
		past = strcmp(i->text, last) == 0;
	}
	pthread_mutex_unlock(&lock);
	free(path);
	free(protocol);
	free(last);
	return rc;
}
