/*
 * Stand-in for the host's console library "display" (class CommandLine).
 * The appliance console is this process's terminal: prompts and println go to standard
 * output, typed lines and keys come from standard input. GetLine and GetKey block until a line
 * or key arrives, or until ForceReturn; once standard input is closed they wait for ForceReturn.
 * StuffCommand prints the host command it was given. The host runs a stuffed command once its
 * console is free, here once the program's main thread has ended: the commands that stop,
 * restart or halt the appliance ("java -exit", APPSTOP/APPBOOT/APPHALT.NCF) then end the Java
 * program (System.exit). ExecuteCommand has no host to run on.
 * IsDisplayRegistered is false (no other session owns the console). getMaxNics counts this
 * machine's network interfaces other than loopback.
 */
#include <dirent.h>
#include <jni.h>
#include "com_novell_appliance_server_CommandLine.h"
#include <poll.h>
#include <pthread.h>
#include <string.h>
#include <strings.h>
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

static JavaVM *jvm;
static jobject main_thread;

/* The host's console: once the main thread has ended, it ends the Java program. */
static void *end_java(void *arg)
{
	JNIEnv *env;
	jclass thread, sys;
	jmethodID alive;
	if ((*jvm)->AttachCurrentThreadAsDaemon(jvm, (void **) &env, NULL) != 0)
		return NULL;
	thread = (*env)->FindClass(env, "java/lang/Thread");
	alive = (*env)->GetMethodID(env, thread, "isAlive", "()Z");
	while ((*env)->CallBooleanMethod(env, main_thread, alive))
		usleep(100000);
	sys = (*env)->FindClass(env, "java/lang/System");
	(*env)->CallStaticVoidMethod(env, sys, (*env)->GetStaticMethodID(env, sys, "exit", "(I)V"), 0);
	return NULL;
}

JNIEXPORT void JNICALL Java_com_novell_appliance_server_CommandLine_StuffCommand(JNIEnv *env, jclass cls, jstring cmd)
{
	static const char *ends[] = { "java -exit", "APPSTOP.NCF", "APPBOOT.NCF", "APPHALT.NCF", NULL };
	const char *c = (*env)->GetStringUTFChars(env, cmd, NULL);
	pthread_t t;
	int i;
	out_jstring(env, cmd);
	out("\n", 1);
	for (i = 0; ends[i] != NULL && strcasecmp(c, ends[i]) != 0; i++)
		;
	if (ends[i] != NULL && main_thread != NULL && pthread_create(&t, NULL, end_java, NULL) == 0)
		pthread_detach(t);
	(*env)->ReleaseStringUTFChars(env, cmd, c);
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
	/* the program's first call, from its main thread */
	jclass thread = (*env)->FindClass(env, "java/lang/Thread");
	if (main_thread == NULL && (*env)->GetJavaVM(env, &jvm) == 0)
		main_thread = (*env)->NewGlobalRef(env, (*env)->CallStaticObjectMethod(env, thread,
			(*env)->GetStaticMethodID(env, thread, "currentThread", "()Ljava/lang/Thread;")));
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

/* ---- Natives of the identity, ping and date extensions ----
 * The appliance's identity is this machine's: maker and model, serial number and UUID from the
 * firmware tables (/sys/class/dmi/id, blank where unreadable), its disks and memory. Ticks are
 * the host's 55 ms ticks since it started. IcmpPing sends one ICMP echo and waits a second.
 */
#include <arpa/inet.h>
#include <netdb.h>
#include <netinet/ip_icmp.h>
#include <stdio.h>
#include <stdlib.h>
#include <sys/socket.h>
#include <sys/time.h>

#define CL(name) Java_com_novell_appliance_server_CommandLine_##name

/* The first line of a /sys file, "" if it cannot be read. */
static void sys_line(const char *path, char *buf, size_t size)
{
	FILE *f = fopen(path, "r");
	buf[0] = 0;
	if (f != NULL) {
		if (fgets(buf, (int) size, f) == NULL)
			buf[0] = 0;
		fclose(f);
	}
	buf[strcspn(buf, "\n")] = 0;
}

JNIEXPORT jstring JNICALL CL(getEisaString)(JNIEnv *env, jclass cls)
{
	char vendor[128], product[128], s[260];
	sys_line("/sys/class/dmi/id/sys_vendor", vendor, sizeof vendor);
	sys_line("/sys/class/dmi/id/product_name", product, sizeof product);
	snprintf(s, sizeof s, "%s%s%s", vendor, *vendor && *product ? " " : "", product);
	return (*env)->NewStringUTF(env, s);
}

JNIEXPORT jstring JNICALL CL(getSerialNumber)(JNIEnv *env, jclass cls)
{
	char s[128];
	sys_line("/sys/class/dmi/id/product_serial", s, sizeof s);
	return (*env)->NewStringUTF(env, s);
}

JNIEXPORT jstring JNICALL CL(getProductId)(JNIEnv *env, jclass cls)
{
	char s[128];
	sys_line("/sys/class/dmi/id/product_uuid", s, sizeof s);
	return (*env)->NewStringUTF(env, s);
}

/* No appliance hardware class is recorded on this machine. */
JNIEXPORT jint JNICALL CL(getStrataNumber)(JNIEnv *env, jclass cls) { return 0; }

/* Disks (not loop, ram, optical or mapped devices) and the size in GB of the largest. */
static jint disks(int want_size)
{
	DIR *d = opendir("/sys/block");
	struct dirent *e;
	char path[300], line[64];
	long long largest = 0, size;
	jint n = 0;
	while (d != NULL && (e = readdir(d)) != NULL) {
		if (e->d_name[0] == '.' || strncmp(e->d_name, "loop", 4) == 0 || strncmp(e->d_name, "ram", 3) == 0
		    || strncmp(e->d_name, "sr", 2) == 0 || strncmp(e->d_name, "dm-", 3) == 0 || strncmp(e->d_name, "zram", 4) == 0)
			continue;
		n++;
		snprintf(path, sizeof path, "/sys/block/%s/size", e->d_name);
		sys_line(path, line, sizeof line);
		size = atoll(line) / (2048 * 1024);
		if (size > largest)
			largest = size;
	}
	if (d != NULL)
		closedir(d);
	return want_size ? (jint) largest : n;
}
JNIEXPORT jint JNICALL CL(getMaxDisk)(JNIEnv *env, jclass cls) { return disks(0); }
JNIEXPORT jint JNICALL CL(getMaxDiskSize)(JNIEnv *env, jclass cls) { return disks(1); }

JNIEXPORT jint JNICALL CL(getMaxMemory)(JNIEnv *env, jclass cls)
{
	return (jint) ((long long) sysconf(_SC_PHYS_PAGES) * sysconf(_SC_PAGESIZE) / (1024 * 1024));
}

JNIEXPORT jlong JNICALL CL(getUptimeInTicks)(JNIEnv *env, jclass cls)
{
	char line[64];
	sys_line("/proc/uptime", line, sizeof line);
	return (jlong) (atof(line) * 1000 / 55);
}

JNIEXPORT jboolean JNICALL CL(IcmpPing)(JNIEnv *env, jclass cls, jstring jhost)
{
	const char *host = (*env)->GetStringUTFChars(env, jhost, NULL);
	struct addrinfo hints, *ai = NULL;
	struct icmphdr echo, *reply;
	unsigned char buf[1500];
	unsigned int sum = 0;
	unsigned short *w = (unsigned short *) &echo;
	struct pollfd p;
	int fd, raw = 0, i, ok = 0;
	ssize_t n;
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_INET;
	i = getaddrinfo(host, NULL, &hints, &ai);
	(*env)->ReleaseStringUTFChars(env, jhost, host);
	if (i != 0)
		return JNI_FALSE;
	if ((fd = socket(AF_INET, SOCK_DGRAM, IPPROTO_ICMP)) < 0) {
		fd = socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
		raw = 1;
	}
	if (fd >= 0) {
		memset(&echo, 0, sizeof echo);
		echo.type = ICMP_ECHO;
		echo.un.echo.id = htons((unsigned short) getpid());
		echo.un.echo.sequence = htons(1);
		for (i = 0; i < (int) (sizeof echo / 2); i++)
			sum += w[i];
		sum = (sum >> 16) + (sum & 0xffff);
		echo.checksum = (unsigned short) ~(sum + (sum >> 16));
		if (sendto(fd, &echo, sizeof echo, 0, ai->ai_addr, ai->ai_addrlen) == sizeof echo) {
			p.fd = fd;
			p.events = POLLIN;
			while (!ok && poll(&p, 1, 1000) > 0 && (n = recv(fd, buf, sizeof buf, 0)) > 0) {
				reply = (struct icmphdr *) (raw ? buf + (buf[0] & 0x0f) * 4 : buf);
				ok = reply->type == ICMP_ECHOREPLY;
			}
		}
		close(fd);
	}
	freeaddrinfo(ai);
	return ok ? JNI_TRUE : JNI_FALSE;
}
