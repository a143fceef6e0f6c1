/*
 * Stand-in for the host OS's file volumes. Not a JNI library: start-server.sh (and the OAC
 * commands of the README, and the build for the tests' JVM) load it with LD_PRELOAD, so the JDK's
 * file calls and the other stand-ins' go through it.
 *
 * On the host a path is volume:\dir\dir\file, '\' is the separator, a path starting with '\' is
 * on the current volume (sys:), and a last name with a wildcard (dir\*.*) names the folder to list.
 * Here each volume is a folder of the working folder, named as written (SYS: and sys: are two).
 * A path holding a '\' has each '\' turned into '/', "sys:" put before a leading one, and a last
 * name with a '*' dropped. The appliance's /etc/proxy tree, which the upgrade code names with '/'
 * from the current volume's root, is sys:'s too. Other paths are left as they are.
 * Wrapped: the path calls of this JDK's libjava/libnio/libzip (statx too, which libnio looks up),
 * of a JDK built against an older glibc (__xstat64, __lxstat64, fopen64, utimensat) and of the
 * stand-ins in stubs/native.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <dirent.h>
#include <utime.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <sys/time.h>

/* The host's name of a path: buf, or the path itself when it holds no '\'; NULL when too long or none. */
static const char *host(const char *path, char *buf)
{
	const char *s;
	char *d = buf, *name = buf;
	int proxy;

	if (path == NULL) {
		errno = EFAULT;
		return path;
	}
	proxy = strncmp(path, "/etc/proxy/", 11) == 0;
	if (strchr(path, '\\') == NULL && !proxy)
		return path;
	if (proxy) {
		memcpy(d, "sys:", 4);
		d += 4;
	}
	for (s = path; *s && d < buf + PATH_MAX - 6; s++) {
		if (*s == '\\' && (s == path || s[-1] == '/')) {
			memcpy(d, "sys:", 4);
			d += 4;
		}
		*d++ = (*s == '\\') ? '/' : *s;
		if (d[-1] == '/')
			name = d;
	}
	if (*s) {
		errno = ENAMETOOLONG;
		return NULL;
	}
	*d = 0;
	if (strchr(name, '*'))
		*name = 0;
	return buf;
}

#define REAL(ret, fn, args) static ret (*real_##fn) args; if (!real_##fn) real_##fn = dlsym(RTLD_NEXT, #fn)
#define HOST(p, err) char buf[PATH_MAX]; const char *p = host(path, buf); if (p == NULL) return err

static int open_mode(int flags, va_list ap)
{
	return __OPEN_NEEDS_MODE(flags) ? va_arg(ap, int) : 0;
}

int open(const char *path, int flags, ...)
{
	va_list ap;
	int mode;
	REAL(int, open, (const char *, int, ...));
	HOST(p, -1);
	va_start(ap, flags);
	mode = open_mode(flags, ap);
	va_end(ap);
	return real_open(p, flags, mode);
}

int open64(const char *path, int flags, ...)
{
	va_list ap;
	int mode;
	REAL(int, open64, (const char *, int, ...));
	HOST(p, -1);
	va_start(ap, flags);
	mode = open_mode(flags, ap);
	va_end(ap);
	return real_open64(p, flags, mode);
}

int __open_2(const char *path, int flags)
{
	return open(path, flags);
}

int stat64(const char *path, struct stat64 *st)
{
	REAL(int, stat64, (const char *, struct stat64 *));
	HOST(p, -1);
	return real_stat64(p, st);
}

int lstat64(const char *path, struct stat64 *st)
{
	REAL(int, lstat64, (const char *, struct stat64 *));
	HOST(p, -1);
	return real_lstat64(p, st);
}

/* this JDK's libnio finds statx with dlsym */
int statx(int dir, const char *path, int flags, unsigned int mask, struct statx *st)
{
	REAL(int, statx, (int, const char *, int, unsigned int, struct statx *));
	HOST(p, -1);
	return real_statx(dir, p, flags, mask, st);
}

int __xstat64(int ver, const char *path, struct stat64 *st)
{
	return stat64(path, st);
}

int __lxstat64(int ver, const char *path, struct stat64 *st)
{
	return lstat64(path, st);
}

int access(const char *path, int mode)
{
	REAL(int, access, (const char *, int));
	HOST(p, -1);
	return real_access(p, mode);
}

int chmod(const char *path, mode_t mode)
{
	REAL(int, chmod, (const char *, mode_t));
	HOST(p, -1);
	return real_chmod(p, mode);
}

int mkdir(const char *path, mode_t mode)
{
	REAL(int, mkdir, (const char *, mode_t));
	HOST(p, -1);
	return real_mkdir(p, mode);
}

int rmdir(const char *path)
{
	REAL(int, rmdir, (const char *));
	HOST(p, -1);
	return real_rmdir(p);
}

int remove(const char *path)
{
	REAL(int, remove, (const char *));
	HOST(p, -1);
	return real_remove(p);
}

int unlink(const char *path)
{
	REAL(int, unlink, (const char *));
	HOST(p, -1);
	return real_unlink(p);
}

int rename(const char *from, const char *path)
{
	char from_buf[PATH_MAX];
	const char *f = host(from, from_buf);
	REAL(int, rename, (const char *, const char *));
	HOST(p, -1);
	if (f == NULL)
		return -1;
	return real_rename(f, p);
}

DIR *opendir(const char *path)
{
	REAL(DIR *, opendir, (const char *));
	HOST(p, NULL);
	return real_opendir(p);
}

/* A host path not there yet (a file about to be written) resolves through its longest existing
 * folder, so that it compares with the canonical path of that folder. */
char *realpath(const char *path, char *resolved)
{
	char *r, *cut, dir[PATH_MAX], out[PATH_MAX];
	REAL(char *, realpath, (const char *, char *));
	HOST(p, NULL);
	r = real_realpath(p, resolved);
	if (r != NULL || p == path || p[0] != '/' || (errno != ENOENT && errno != ENOTDIR))
		return r;
	for (cut = buf + strlen(buf) - 1; cut > buf && *cut == '/'; cut--)
		*cut = 0;
	strcpy(dir, p);
	while ((cut = strrchr(dir, '/')) != NULL && cut != dir) {
		*cut = 0;
		if (real_realpath(dir, out) != NULL) {
			cut = buf + (cut - dir);
			if (strlen(out) + strlen(cut) >= PATH_MAX || (resolved == NULL && (resolved = malloc(PATH_MAX)) == NULL)) {
				errno = ENAMETOOLONG;
				return NULL;
			}
			strcpy(resolved, out);
			return strcat(resolved, strcmp(out, "/") ? cut : cut + 1);
		}
		if (errno != ENOENT && errno != ENOTDIR)
			return NULL;
	}
	return NULL;
}

int utime(const char *path, const struct utimbuf *times)
{
	REAL(int, utime, (const char *, const struct utimbuf *));
	HOST(p, -1);
	return real_utime(p, times);
}

int utimes(const char *path, const struct timeval times[2])
{
	REAL(int, utimes, (const char *, const struct timeval *));
	HOST(p, -1);
	return real_utimes(p, times);
}

int utimensat(int dir, const char *path, const struct timespec times[2], int flags)
{
	REAL(int, utimensat, (int, const char *, const struct timespec *, int));
	HOST(p, -1);
	return real_utimensat(dir, p, times, flags);
}

int statvfs64(const char *path, struct statvfs64 *st)
{
	REAL(int, statvfs64, (const char *, struct statvfs64 *));
	HOST(p, -1);
	return real_statvfs64(p, st);
}

FILE *fopen(const char *path, const char *mode)
{
	REAL(FILE *, fopen, (const char *, const char *));
	HOST(p, NULL);
	return real_fopen(p, mode);
}

FILE *fopen64(const char *path, const char *mode)
{
	REAL(FILE *, fopen64, (const char *, const char *));
	HOST(p, NULL);
	return real_fopen64(p, mode);
}
