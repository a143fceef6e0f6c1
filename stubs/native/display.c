/*
 * Stand-in for the host's console library "display" (class CommandLine).
 * The appliance console is this process's terminal: prompts and println go to standard
 * output, typed lines and keys come from standard input. GetLine and GetKey block until a line
 * or key arrives, or until ForceReturn; once standard input is closed they wait for ForceReturn.
 * StuffCommand prints the host command it was given; ExecuteCommand has no host to run on.
 * IsDisplayRegistered is false (no other session owns the console). getMaxNics counts this
 * machine's network interfaces other than loopback.
 */
#include <dirent.h>
#include <jni.h>
#include <poll.h>
#include <pthread.h>
#include <string.h>
#include <termios.h>
#include <unistd.h>

static int force_pipe[2] = { -1, -1 };
static pthread_once_t force_once = PTHREAD_ONCE_INIT;
static int stdin_closed = 0;

static void force_init(void) { pipe(force_pipe); }

static void out(const char *s, size_t n)
{
	while (n > 0) {
		ssize_t w = write(1, s, n);
		if (w <= 0)
			return;
		s += w;
		n -= w;
	}
}

static void out_jstring(JNIEnv *env, jstring js)
{
	const char *s;
	if (js == NULL)
		return;
	s = (*env)->GetStringUTFChars(env, js, NULL);
	out(s, strlen(s));
	(*env)->ReleaseStringUTFChars(env, js, s);
}

/* One byte from standard input; -1 when ForceReturn was called first. */
static int next_byte(void)
{
	struct pollfd pfd[2];
	unsigned char c;
	pthread_once(&force_once, force_init);
	for (;;) {
		pfd[0].fd = stdin_closed ? -1 : 0;
		pfd[0].events = POLLIN;
		pfd[1].fd = force_pipe[0];
		pfd[1].events = POLLIN;
		if (poll(pfd, 2, -1) < 0)
			continue;
		if (pfd[1].revents & POLLIN) {
			read(force_pipe[0], &c, 1);
			return -1;
		}
		if (pfd[0].revents) {
			if (read(0, &c, 1) == 1)
				return c;
			stdin_closed = 1;
		}
	}
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_ForceReturn(JNIEnv *env, jclass cls)
{
	pthread_once(&force_once, force_init);
	write(force_pipe[1], "", 1);
}

JNIEXPORT jchar JNICALL Java_com_novell_appliance_server_CommandLine_GetKey__(JNIEnv *env, jclass cls)
{
	struct termios saved, raw;
	int tty = isatty(0) && tcgetattr(0, &saved) == 0;
	int c;
	if (tty) {
		/* a key press is read without echo, as on the appliance's screen */
		raw = saved;
		raw.c_lflag &= ~(ICANON | ECHO);
		tcsetattr(0, TCSANOW, &raw);
	}
	do
		c = next_byte();
	while (c == '\r');
	if (tty) {
		tcsetattr(0, TCSANOW, &saved);
		if (c == '\n')
			out("\n", 1);
	}
	return (c < 0 || c == '\n') ? 0 : (jchar) c;
}

JNIEXPORT jstring JNICALL Java_com_novell_appliance_server_CommandLine_GetLine__Ljava_lang_String_2(JNIEnv *env, jclass cls, jstring prompt)
{
	char line[4096];
	size_t n = 0;
	int c;
	out_jstring(env, prompt);
	while ((c = next_byte()) >= 0 && c != '\n')
		if (c != '\r' && n < sizeof(line) - 1)
			line[n++] = (char) c;
	line[n] = 0;
	return (*env)->NewStringUTF(env, line);
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_println(JNIEnv *env, jclass cls, jstring msg)
{
	out_jstring(env, msg);
	out("\n", 1);
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_ClearScreen(JNIEnv *env, jclass cls)
{
	out("\033[H\033[2J", 7);
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_ringTheBell(JNIEnv *env, jclass cls)
{
	out("\a", 1);
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_StuffCommand(JNIEnv *env, jclass cls, jstring cmd)
{
	out_jstring(env, cmd);
	out("\n", 1);
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_ExecuteCommand(JNIEnv *env, jclass cls, jstring cmd)
{
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_LockScreen(JNIEnv *env, jclass cls)
{
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_UnlockScreen(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jboolean JNICALL Java_com_novell_appliance_server_CommandLine_IsDisplayRegistered(JNIEnv *env, jclass cls)
{
	return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_novell_appliance_server_CommandLine_getMaxNics(JNIEnv *env, jclass cls)
{
	DIR *d = opendir("/sys/class/net");
	struct dirent *e;
	jint n = 0;
	while (d != NULL && (e = readdir(d)) != NULL)
		if (e->d_name[0] != '.' && strcmp(e->d_name, "lo") != 0)
			n++;
	if (d != NULL)
		closedir(d);
	return n;
}
