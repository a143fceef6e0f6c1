/*
 * Stand-in for the host's serial port library "aiojni" (class AioPort).
 * The serial device is a local socket named COM1 in the server's working folder; a person types
 * at it with e.g. `socat - UNIX-CONNECT:COM1` (or `nc -U COM1`), one caller at a time.
 * Written data goes to the connected caller (and is dropped while nobody is connected); readLn
 * blocks until the caller ends a line with CR or LF, and returns "" once TerminatePoll was called.
 * AioCanAuthenticateUser checks the password against the engine store (appjni) through
 * CacheApplianceConfigure.verifyPassword.
 */
#include <jni.h>
#include "com_novell_service_aio_AioPort.h"
#include <poll.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/un.h>
#include <unistd.h>

#define DEVICE "COM1"

static int listen_fd = -1, client_fd = -1, wake_pipe[2] = { -1, -1 }, terminated = 0;
static int port_type, port_board, port_number;
static jbyte line_settings[5] = { 14, 3, 0, 0, 0 };	/* 9600 bit/s, 8 data bits, 1 stop bit, no parity, no flow control */

#define AIO(name) Java_com_novell_service_aio_AioPort_##name

/* Waits for fd to be readable; 0 when TerminatePoll came first. */
static int wait_readable(int fd)
{
	struct pollfd pfd[2] = { { fd, POLLIN, 0 }, { wake_pipe[0], POLLIN, 0 } };
	while (!terminated) {
		if (poll(pfd, 2, -1) > 0 && pfd[0].revents)
			return 1;
	}
	return 0;
}

static jstring read_line(JNIEnv *env)
{
	static char last = 0;
	char line[4096], c;
	size_t n = 0;
	for (;;) {
		if (client_fd < 0) {
			if (listen_fd < 0 || !wait_readable(listen_fd))
				break;
			client_fd = accept(listen_fd, NULL, NULL);
			n = 0;
			continue;
		}
		if (!wait_readable(client_fd))
			break;
		if (read(client_fd, &c, 1) != 1) {
			close(client_fd);
			client_fd = -1;
			continue;
		}
		if (c == '\n' && last == '\r') {
			last = 0;
			continue;
		}
		last = c;
		if (c == '\r' || c == '\n')
			break;
		if (n < sizeof(line) - 1)
			line[n++] = c;
	}
	line[n] = 0;
	return (*env)->NewStringUTF(env, terminated ? "" : line);
}

static void write_text(JNIEnv *env, jstring js, const char *tail)
{
	const char *s;
	if (client_fd < 0 || js == NULL)
		return;
	s = (*env)->GetStringUTFChars(env, js, NULL);
	send(client_fd, s, strlen(s), MSG_NOSIGNAL);
	send(client_fd, tail, strlen(tail), MSG_NOSIGNAL);
	(*env)->ReleaseStringUTFChars(env, js, s);
}

JNIEXPORT jint JNICALL AIO(AioAcquirePort)(JNIEnv *env, jobject o, jint type, jint board, jint port)
{
	struct sockaddr_un addr;
	if (wake_pipe[0] < 0)
		pipe(wake_pipe);
	port_type = type;
	port_board = board;
	port_number = port;
	memset(&addr, 0, sizeof(addr));
	addr.sun_family = AF_UNIX;
	strcpy(addr.sun_path, DEVICE);
	unlink(DEVICE);
	listen_fd = socket(AF_UNIX, SOCK_STREAM, 0);
	if (bind(listen_fd, (struct sockaddr *) &addr, sizeof(addr)) != 0 || listen(listen_fd, 1) != 0) {
		close(listen_fd);
		listen_fd = -1;
		return -6;	/* AIO_PORT_NOT_AVAILABLE */
	}
	return 1;
}

JNIEXPORT void JNICALL AIO(AioReleasePort)(JNIEnv *env, jobject o, jint handle)
{
	if (client_fd >= 0)
		close(client_fd);
	if (listen_fd >= 0)
		close(listen_fd);
	client_fd = listen_fd = -1;
	unlink(DEVICE);
}

JNIEXPORT void JNICALL AIO(AioConfigurePort)(JNIEnv *env, jobject o, jint handle, jbyte rate, jbyte data, jbyte stop, jbyte parity, jbyte flow)
{
	jbyte s[5] = { rate, data, stop, parity, flow };
	memcpy(line_settings, s, sizeof(s));
}

JNIEXPORT void JNICALL AIO(AioGetPortCapability)(JNIEnv *env, jobject o, jint handle)
{
}

JNIEXPORT void JNICALL AIO(AioGetPortConfiguration)(JNIEnv *env, jobject o, jint handle)
{
	static const char *bytes[5] = { "m_bBitRate", "m_bDataBits", "m_bStopBits", "m_bParityMode", "m_bFlowCtrlMode" };
	jclass cls = (*env)->GetObjectClass(env, o);
	int i;
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "m_iHardwareType", "I"), port_type);
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "m_iBoardNumber", "I"), port_board);
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, cls, "m_iPortNumber", "I"), port_number);
	for (i = 0; i < 5; i++)
		(*env)->SetByteField(env, o, (*env)->GetFieldID(env, cls, bytes[i], "B"), line_settings[i]);
}

/* Drops input the caller typed before the port was read (AIO_FLUSH_READ_BUFFER). */
JNIEXPORT void JNICALL AIO(AioFlushBuffers)(JNIEnv *env, jobject o, jint handle, jshort type)
{
	char buf[256];
	if ((type & 0x0002) && client_fd >= 0)
		while (recv(client_fd, buf, sizeof(buf), MSG_DONTWAIT) > 0)
			;
}

JNIEXPORT jstring JNICALL AIO(AioReadLn)(JNIEnv *env, jobject o, jint handle) { return read_line(env); }

/* The device does not echo, so a hidden line reads like any other. */
JNIEXPORT jstring JNICALL AIO(AioReadLnHidden)(JNIEnv *env, jobject o, jint handle) { return read_line(env); }

JNIEXPORT void JNICALL AIO(AioWriteData)(JNIEnv *env, jobject o, jint handle, jstring s) { write_text(env, s, ""); }

JNIEXPORT void JNICALL AIO(AioWriteLn)(JNIEnv *env, jobject o, jint handle, jstring s) { write_text(env, s, "\r\n"); }

JNIEXPORT jboolean JNICALL AIO(AioCanAuthenticateUser)(JNIEnv *env, jobject o, jstring user, jstring password)
{
	jclass cac = (*env)->FindClass(env, "com/novell/appliance/server/CacheApplianceConfigure");
	jmethodID verify = cac ? (*env)->GetStaticMethodID(env, cac, "verifyPassword", "(Ljava/lang/String;Ljava/lang/String;)I") : NULL;
	return verify != NULL && (*env)->CallStaticIntMethod(env, cac, verify, user, password) == 0;
}

JNIEXPORT void JNICALL AIO(TerminatePoll)(JNIEnv *env, jclass c)
{
	terminated = 1;
	if (wake_pipe[1] >= 0)
		write(wake_pipe[1], "", 1);
}
