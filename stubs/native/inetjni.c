/*
 * Stand-in for the host's network configuration library "inetjni" (class inetlib), which keeps
 * the protocol commands of the network configuration found under a path (e.g. sys:\etc).
 * Here the commands are kept in that path's netinfo.cfg (sys:\etc\netinfo.cfg, through the
 * volumes stand-in), in the order they were added, each after a line "#!<protocol>"; its other
 * lines (e.g. the LOAD SNMP line SnmpParam rewrites) are left as they are, and the start-up reads
 * the file back. The logical boards (named by the NAME= of their load line) and the protocol
 * binds ("bind <protocol> [to] <board> ...") are kept in memory for this process's life; this
 * machine's real network is left as it is.
 * Results use the ilmacros codes.
 */
#include <jni.h>
#include "com_novell_service_inetlib_inetlib.h"
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>

typedef struct item {
	char *path, *protocol, *text;
	struct item *next;
} item;

static item *boards = NULL, *binds = NULL;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

#define IL_SUCCESS 0
#define IL_ERR_FOPEN -5
#define IL_ERR_FWRITE -9
#define IL_ERR_DUPLICATE_LOG_BRD -13
#define IL_ERR_INVALID_LOG_BOARD -14
#define IL_ERR_COMMAND_NOT_FOUND -16
#define IL_ERR_BIND_NOT_FOUND -18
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

/* Appends an item to a list; the caller holds the lock. */
static void append(item **list, char *path, char *protocol, char *text)
{
	item *i = malloc(sizeof(item)), **end;
	i->path = path;
	i->protocol = protocol;
	i->text = text;
	i->next = NULL;
	for (end = list; *end != NULL; end = &(*end)->next)
		;
	*end = i;
}

/* Unlinks *pi and frees it; the caller holds the lock. */
static void drop(item **pi)
{
	item *i = *pi;
	*pi = i->next;
	free(i->path);
	free(i->protocol);
	free(i->text);
	free(i);
}

static FILE *open_netinfo(const char *path, const char *mode)
{
	char name[4096];
	snprintf(name, sizeof name, "%s\\netinfo.cfg", path);
	return fopen(name, mode);
}

/* The lines of path\netinfo.cfg, line ends cut, into *lines (NULL when none); returns their count. */
static int netinfo(const char *path, char ***lines)
{
	char buf[1024];
	FILE *f;
	int n = 0;
	*lines = NULL;
	if ((f = open_netinfo(path, "r")) == NULL)
		return 0;
	while (fgets(buf, sizeof buf, f) != NULL) {
		buf[strcspn(buf, "\r\n")] = 0;
		*lines = realloc(*lines, (n + 1) * sizeof(char *));
		(*lines)[n++] = strdup(buf);
	}
	fclose(f);
	return n;
}

/* The index of the first command of the protocol at or after line from (n when none). */
static int next_command(char **lines, int n, int from, const char *protocol)
{
	for (; from + 1 < n; from++)
		if (strncmp(lines[from], "#!", 2) == 0 && strcasecmp(lines[from] + 2, protocol) == 0)
			return from + 1;
	return n;
}

static void free_lines(char **lines, int n)
{
	while (n > 0)
		free(lines[--n]);
	free(lines);
}

JNIEXPORT jint JNICALL INET(AddProtocolCommand)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jcommand)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *command = cstr(env, jcommand);
	FILE *f;
	jint rc = IL_ERR_FOPEN;
	pthread_mutex_lock(&lock);
	if ((f = open_netinfo(path, "a")) != NULL) {
		fprintf(f, "#!%s\r\n%s\r\n", protocol, command);
		rc = fclose(f) == 0 ? IL_SUCCESS : IL_ERR_FWRITE;
	}
	pthread_mutex_unlock(&lock);
	free(path);
	free(protocol);
	free(command);
	return rc;
}

/* Rewrites the file without the command and the line naming its protocol. */
JNIEXPORT jint JNICALL INET(DeleteProtocolCommand)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jcommand)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *command = cstr(env, jcommand), **lines;
	int n, i, at;
	FILE *f;
	jint rc = IL_ERR_COMMAND_NOT_FOUND;
	pthread_mutex_lock(&lock);
	n = netinfo(path, &lines);
	for (at = next_command(lines, n, 0, protocol); at < n && strcmp(lines[at], command) != 0; at = next_command(lines, n, at, protocol))
		;
	if (at < n && (f = open_netinfo(path, "w")) != NULL) {
		for (i = 0; i < n; i++)
			if (i != at - 1 && i != at)
				fprintf(f, "%s\r\n", lines[i]);
		rc = fclose(f) == 0 ? IL_SUCCESS : IL_ERR_FWRITE;
	}
	pthread_mutex_unlock(&lock);
	free_lines(lines, n);
	free(path);
	free(protocol);
	free(command);
	return rc;
}

/* The command after last_command ("" for the first one) goes into command[0]. */
JNIEXPORT jint JNICALL INET(GetNextProtocolCommand)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jlast, jobjectArray out, jint size)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *last = cstr(env, jlast), **lines;
	int n, at, past = (*last == 0);
	jint rc = IL_ERR_COMMAND_NOT_FOUND;
	pthread_mutex_lock(&lock);
	n = netinfo(path, &lines);
	for (at = next_command(lines, n, 0, protocol); at < n; at = next_command(lines, n, at, protocol)) {
		if (past) {
			(*env)->SetObjectArrayElement(env, out, 0, (*env)->NewStringUTF(env, lines[at]));
			rc = IL_SUCCESS;
			break;
		}
		past = strcmp(lines[at], last) == 0;
	}
	pthread_mutex_unlock(&lock);
	free_lines(lines, n);
	free(path);
	free(protocol);
	free(last);
	return rc;
}

/* The board a bind line names: the word after "bind <protocol> [to]", copied into board. */
static void bind_board(const char *text, char *board, size_t size)
{
	char word[3][64];
	int n = sscanf(text, "%63s %63s %63s %63s", word[0], word[1], word[2], board);
	if (n >= 3 && strcasecmp(word[2], "to") != 0)
		strcpy(board, word[2]);
	else if (n < 4)
		*board = 0;
	board[size - 1] = 0;
}

/* A board is added under the NAME= of its load line (the adapter name when it has none). */
JNIEXPORT jint JNICALL INET(AddLogicalBoard)(JNIEnv *env, jclass c, jstring jpath, jstring jadapter, jstring jline)
{
	char *path = cstr(env, jpath), *name = cstr(env, jadapter), *line = cstr(env, jline), *n;
	item *i;
	jint rc = IL_SUCCESS;
	for (n = line; *n && strncasecmp(n, "NAME=", 5) != 0; n++)
		;
	if (*n) {
		free(name);
		name = strndup(n + 5, strcspn(n + 5, " \t"));
	}
	pthread_mutex_lock(&lock);
	for (i = boards; i != NULL; i = i->next)
		if (same(i, path, name))
			rc = IL_ERR_DUPLICATE_LOG_BRD;
	if (rc == IL_SUCCESS)
		append(&boards, path, name, line);
	pthread_mutex_unlock(&lock);
	if (rc != IL_SUCCESS) {
		free(path);
		free(name);
		free(line);
	}
	return rc;
}

/* Removes the board and the binds on it. */
JNIEXPORT jint JNICALL INET(DeleteLogicalBoard)(JNIEnv *env, jclass c, jstring jpath, jstring jname)
{
	char *path = cstr(env, jpath), *name = cstr(env, jname), board[64];
	item **pi;
	jint rc = IL_ERR_INVALID_LOG_BOARD;
	pthread_mutex_lock(&lock);
	for (pi = &boards; *pi != NULL; )
		if (same(*pi, path, name)) {
			drop(pi);
			rc = IL_SUCCESS;
		}
		else
			pi = &(*pi)->next;
	for (pi = &binds; *pi != NULL; ) {
		bind_board((*pi)->text, board, sizeof board);
		if (rc == IL_SUCCESS && strcasecmp((*pi)->path, path) == 0 && strcasecmp(board, name) == 0)
			drop(pi);
		else
			pi = &(*pi)->next;
	}
	pthread_mutex_unlock(&lock);
	free(path);
	free(name);
	return rc;
}

JNIEXPORT jint JNICALL INET(AddBind)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jline)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *line = cstr(env, jline);
	pthread_mutex_lock(&lock);
	append(&binds, path, protocol, line);
	pthread_mutex_unlock(&lock);
	return IL_SUCCESS;
}

JNIEXPORT jint JNICALL INET(DeleteBind)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jline)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *line = cstr(env, jline);
	item **pi;
	jint rc = IL_ERR_BIND_NOT_FOUND;
	pthread_mutex_lock(&lock);
	for (pi = &binds; *pi != NULL; pi = &(*pi)->next)
		if (same(*pi, path, protocol) && strcmp((*pi)->text, line) == 0) {
			drop(pi);
			rc = IL_SUCCESS;
			break;
		}
	pthread_mutex_unlock(&lock);
	free(path);
	free(protocol);
	free(line);
	return rc;
}

/* The bind of the protocol on the board after last_bindvar ("" for the first) goes into next_bindvar[0]. */
JNIEXPORT jint JNICALL INET(GetNextBind)(JNIEnv *env, jclass c, jstring jpath, jstring jprotocol, jstring jboard, jstring jlast, jobjectArray out, jint size)
{
	char *path = cstr(env, jpath), *protocol = cstr(env, jprotocol), *name = cstr(env, jboard), *last = cstr(env, jlast);
	char board[64];
	item *i;
	int past = (*last == 0);
	jint rc = IL_ERR_BIND_NOT_FOUND;
	pthread_mutex_lock(&lock);
	for (i = binds; i != NULL; i = i->next) {
		bind_board(i->text, board, sizeof board);
		if (!same(i, path, protocol) || strcasecmp(board, name) != 0)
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
	free(name);
	free(last);
	return rc;
}
