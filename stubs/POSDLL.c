/* A plain stand-in for the POS printer DLL, which can't be had here: each call is sent as a line. */
#define _GNU_SOURCE
#include <arpa/inet.h>
#include <fcntl.h>
#include <glob.h>
#include <poll.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>

static int port = -1, readtimeout = 1000, doc;
static FILE *save;

#define L(fmt, ...) line("%s" fmt "\n", __func__, ##__VA_ARGS__)
static int line(const char *fmt, ...) {
	char *s;
	va_list ap;
	if (port < 0)
		return -1;
	va_start(ap, fmt);
	int n = vasprintf(&s, fmt, ap);
	va_end(ap);
	n = write(port, s, n);
	if (save)
		fputs(s, save);
	free(s);
	return n;
}

static int connect_to(const char *ip) {
	struct sockaddr_in a = {AF_INET, htons(9100)};
	if (inet_pton(AF_INET, ip, &a.sin_addr) != 1)
		return -2;
	int s = socket(AF_INET, SOCK_STREAM, 0);
	if (connect(s, (struct sockaddr *)&a, sizeof a) == 0)
		return s;
	close(s);
	return -1;
}

int POS_WriteFile(int fd, const char *s, int len) { return write(fd, s, len); }

int POS_ReadFile(int fd, char *s, int len, int ms) {
	struct pollfd p = {fd, POLLIN};
	int n = poll(&p, 1, ms) > 0 ? read(fd, s, len) : -1;
	return n > 0 ? n : -1;
}

static int answer(int sent, char *s, int ms) {
	return sent >= 0 && POS_ReadFile(port, s, 1, ms) == 1 ? (unsigned char)*s : -1;
}

int POS_Open(const char *s, int a, int b, int c, int d, int e) {
	int fd = connect_to(s);
	if (fd == -2)
		fd = open(s, O_RDWR | O_APPEND | O_CREAT, 0666);
	if (fd < 0)
		return -1;
	port = fd;
	L(" %s %d %d %d %d %d", s, a, b, c, d, e);
	return fd;
}

int POS_SetHandle(int fd) {
	port = fd;
	return L(" %d", fd);
}

int POS_Close(void) {
	if (port < 0 || close(port))
		return -1;
	port = -1;
	return 0;
}

int POS_SetTimeOuts(int r, int w) {
	readtimeout = r;
	return L(" %d %d", r, w);
}

int POS_QueryStatus(char *s, int ms) { return answer(L(" %d", ms), s, ms); }
int POS_RTQueryStatus(char *s) { return answer(L(""), s, readtimeout); }
int POS_GetVersionInfo(int a, char *s) { return answer(L(" %d", a), s, readtimeout); }

int POS_NETQueryStatus(const char *ip, char *s) {
	int kept = port;
	port = connect_to(ip);
	int r = answer(L(" %s", ip), s, readtimeout);
	close(port);
	port = kept;
	return r;
}

int POS_StartDoc(void) { return doc = L("") >= 0; }

int POS_EndDoc(void) {
	int started = doc;
	doc = 0;
	return L("") >= 0 && started;
}

void POS_EndSaveFile(void) {
	if (save)
		fclose(save);
	save = NULL;
}

void POS_BeginSaveFile(const char *path, int append) {
	POS_EndSaveFile();
	save = fopen(path, append ? "a" : "w");
}

#define F0(f) int f(void) { return L(""); }
#define F1(f) int f(int a) { return L(" %d", a); }
#define F2(f) int f(int a, int b) { return L(" %d %d", a, b); }
#define F3(f) int f(int a, int b, int c) { return L(" %d %d %d", a, b, c); }
F0(POS_Reset) F0(POS_FeedLine) F0(POS_PL_Print) F0(POS_PL_Clear)
F1(POS_SetMode) F1(POS_SetLineSpacing) F1(POS_SetRightSpacing) F1(POS_SetPrintDensity)
F1(POS_S_SetAreaWidth) F1(POS_S_SetAlignMode)
F2(POS_SetMotionUnit) F2(POS_SetCharSetAndCodePage) F2(POS_CutPaper)
F3(POS_KickOutDrawer) F3(POS_S_PrintBmpInRAM) F3(POS_S_PrintBmpInFlash)

int POS_PL_SetArea(int a, int b, int c, int d, int e) { return L(" %d %d %d %d %d", a, b, c, d, e); }
int POS_PL_PrintBmpInRAM(int a, int b, int c, int d) { return L(" %d %d %d %d", a, b, c, d); }
int POS_S_TextOut(const char *s, int a, int b, int c, int d, int e) { return L(" %s %d %d %d %d %d", s, a, b, c, d, e); }
int POS_PL_TextOut(const char *s, int a, int b, int c, int d, int e, int f) { return L(" %s %d %d %d %d %d %d", s, a, b, c, d, e, f); }
int POS_S_SetBarcode(const char *s, int a, int b, int c, int d, int e, int f, int g) { return L(" %s %d %d %d %d %d %d %d", s, a, b, c, d, e, f, g); }
int POS_PL_SetBarcode(const char *s, int a, int b, int c, int d, int e, int f, int g, int h) { return L(" %s %d %d %d %d %d %d %d %d", s, a, b, c, d, e, f, g, h); }
int POS_S_BarcodeMaxicode(int a, const char *s, int len) { return L(" %d %.*s %d", a, len, s, len); }
int POS_PL_BarcodeMaxicode(int a, const char *s, int b, int c) { return L(" %d %s %d %d", a, s, b, c); }

#define BMP(f, ...) access(f, R_OK) ? -1 : L(__VA_ARGS__)
int POS_PreDownloadBmpToRAM(const char *f, int a) { return BMP(f, " %s %d", f, a); }
int POS_Raster_DownloadAndPrintBmp(const char *f, int a) { return BMP(f, " %s %d", f, a); }
int POS_S_DownloadAndPrintBmp(const char *f, int a, int b) { return BMP(f, " %s %d %d", f, a, b); }
int POS_PL_DownloadAndPrintBmp(const char *f, int a, int b, int c) { return BMP(f, " %s %d %d %d", f, a, b, c); }
int POS_GrayDownloadAndPrintBmp(int a, const char *f, int b) { return BMP(f, " %d %s %d", a, f, b); }

int POS_PreDownloadBmpsToFlash(const char **f, int num) {
	char *names;
	size_t size;
	FILE *m = open_memstream(&names, &size);
	int r = 0;
	for (int i = 0; i < num; i++) {
		r |= access(f[i], R_OK);
		fprintf(m, " %s", f[i]);
	}
	fclose(m);
	r = r ? -1 : L("%s %d", names, num);
	free(names);
	return r;
}

int POS_EnumUSBPrinter(const char *s) {
	glob_t g = {0};
	int n = glob("/dev/usb/lp*", 0, NULL, &g) ? 0 : g.gl_pathc;
	globfree(&g);
	return n;
}

int POS_EnumDriverPrinter(const char *s, const char *t, int a, int b) { return 0; }
