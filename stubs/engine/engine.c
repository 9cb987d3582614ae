/* Stand-in for the native painting engine libSmartCalli (framework.jni.PhysicsEngineJNI).
 * The real engine is a GL renderer and is not rebuilt; see README.md. This plain C99 library
 * only keeps the state the Java side reads back: a layer vector (each layer may hold a
 * canvas-sized ARGB pixel buffer, so strokes, clear, merge, duplicate and colour picks act on
 * pixels), undo/redo counters, the modified flag, paper / image layer / edit mode flags,
 * rotation, zoom, image layer placement, and a colour mixer and pen preview by handle.
 * onUpdateCurrentScreen writes the composed layers as a PNG (stored deflate). Images are read
 * through android.graphics.BitmapFactory. Nothing is drawn on GL. One lock (the monitor of
 * PhysicsEngineJNI.class) guards the state, as the natives are called from several threads. */
#define _POSIX_C_SOURCE 199309L
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <math.h>
#include <time.h>

#define FN(type, name) JNIEXPORT type JNICALL Java_framework_jni_PhysicsEngineJNI_##name
#define COLOR_DATA "framework/jni/PhysicsEngineJNI$ColorData"
#define IMAGE_INFO "framework/jni/PhysicsEngineJNI$ImageLayerSaveInfo"
#define MAX_LAYERS 64
#define PATH_LEN 1024
#define PEN_WIDTH 40	/* stroke width in canvas pixels at pat_pressure_level 1 */

typedef unsigned int pix;	/* ARGB as in android.graphics.Color */

typedef struct {
	int image;	/* the image (photo) layer */
	int visible;
	float alpha;
	int tw, th;	/* thumbnail size given when added */
	pix *px;	/* canvas-sized, NULL while nothing was written */
} Layer;

typedef struct {
	int set;
	char path[PATH_LEN];
	float cx, cy, sx, sy, rot;
} Placement;

typedef struct {
	int w, h;
	pix *px;
} Image;

typedef struct Mixer {
	long long id;
	int w, h, drawn, down, lx, ly;
	pix color;
	float width;
	pix *px;
	int mw, mh;
	pix *mixed;	/* last mixed colour data */
	struct Mixer *next;
} Mixer;

typedef struct Preview {
	long long id;
	int w, h;
	char brush[64];
	struct Preview *next;
} Preview;

static struct {
	int init, cw, ch, vw, vh, tw, th, max_layers, undo_max;
	Layer layers[MAX_LAYERS];
	int count, cur;
	int undo[256], nundo, redo[256], nredo;
	int modified, has_draw, need_update;
	int paper, paper_seen;
	char paper_name[PATH_LEN], background[PATH_LEN];
	int image_loaded, in_edit;
	Placement info, edit;
	Image img, edit_img;
	int rotate;
	float zoom, zoom_max, zoom_min, zoom_start, zoom_dist;
	char brush[64];
	pix color;
	float width;
	int mixed_w, mixed_h;
	pix *mixed;
	int stroking, lx, ly;
	pix *stroke_backup;
	float user_brush, setting_value;
	char share_name[PATH_LEN], auto_name[PATH_LEN + 16], path_w[PATH_LEN];
	int share_saved, auto_saved;
	double start_time;
} E;

static Mixer *mixers;
static Preview *previews;
static long long next_handle = 1;

/* ---- helpers ---- */

static void lock(JNIEnv *env, jclass c) { (*env)->MonitorEnter(env, c); }
static void unlock(JNIEnv *env, jclass c) { (*env)->MonitorExit(env, c); }

static double now(void)
{
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return t.tv_sec + t.tv_nsec / 1e9;
}

static void get_str(JNIEnv *env, jstring s, char *out, int len)
{
	out[0] = 0;
	if (s) {
		const char *c = (*env)->GetStringUTFChars(env, s, NULL);
		if (c) {
			strncpy(out, c, len - 1);
			out[len - 1] = 0;
			(*env)->ReleaseStringUTFChars(env, s, c);
		}
	}
}

static int valid(int i) { return i >= 0 && i < E.count; }

static pix *layer_px(Layer *l)
{
	if (!l->px)
		l->px = calloc((size_t)E.cw * E.ch, sizeof(pix));
	return l->px;
}

static void free_layer(Layer *l) { free(l->px); l->px = NULL; }

/* src over dst, both non-premultiplied ARGB; a scales the source alpha (0..255) */
static pix blend(pix d, pix s, int a)
{
	int sa = (int)(s >> 24) * a / 255, da = d >> 24, oa, i;
	pix out;
	if (sa == 0)
		return d;
	oa = sa + da * (255 - sa) / 255;
	out = (pix)oa << 24;
	for (i = 0; i < 24; i += 8) {
		int sc = (s >> i) & 255, dc = (d >> i) & 255;
		out |= (pix)((sc * sa + dc * da * (255 - sa) / 255) / oa) << i;
	}
	return out;
}

/* the canvas as shown: white paper under the visible layers */
static pix compose(int x, int y)
{
	pix c = 0xFFFFFFFFu;
	int i;
	for (i = 0; i < E.count; i++) {
		Layer *l = &E.layers[i];
		if (l->visible && l->px)
			c = blend(c, l->px[(size_t)y * E.cw + x], (int)(l->alpha * 255 + 0.5f));
	}
	return c;
}

static void mark(int layer, int undoable)
{
	E.modified = 1;
	E.need_update = 1;
	if (undoable) {
		if (E.nundo == E.undo_max) {
			memmove(E.undo, E.undo + 1, (E.nundo - 1) * sizeof(int));
			E.nundo--;
		}
		if (E.nundo < E.undo_max)
			E.undo[E.nundo++] = layer;
		E.nredo = 0;
	}
}

static void dab(pix *px, int w, int h, int cx, int cy, float radius, pix color, int erase)
{
	int r = (int)(radius + 0.5f), x, y;
	for (y = cy - r; y <= cy + r; y++) {
		if (y < 0 || y >= h)
			continue;
		for (x = cx - r; x <= cx + r; x++) {
			if (x < 0 || x >= w || (x - cx) * (x - cx) + (y - cy) * (y - cy) > r * r)
				continue;
			if (erase)
				px[(size_t)y * w + x] = 0;
			else
				px[(size_t)y * w + x] = blend(px[(size_t)y * w + x], color, 255);
		}
	}
}

static void line(pix *px, int w, int h, int x0, int y0, int x1, int y1, float radius, pix color, int erase)
{
	int dx = abs(x1 - x0), dy = abs(y1 - y0), n = dx > dy ? dx : dy, i;
	float step = radius > 1 ? radius / 2 : 1;
	int steps = (int)(n / step) + 1;
	for (i = 1; i <= steps; i++)
		dab(px, w, h, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, radius, color, erase);
}

/* decode a picture file with android.graphics.BitmapFactory */
static int load_image(JNIEnv *env, const char *path, Image *img)
{
	jclass bf;
	jmethodID m;
	jstring s;
	jobject bmp;
	jintArray arr;
	int w, h;
	free(img->px);
	img->px = NULL;
	img->w = img->h = 0;
	if (!path[0])
		return 0;
	bf = (*env)->FindClass(env, "android/graphics/BitmapFactory");
	if (!bf) {
		(*env)->ExceptionClear(env);
		return 0;
	}
	m = (*env)->GetStaticMethodID(env, bf, "decodeFile", "(Ljava/lang/String;)Landroid/graphics/Bitmap;");
	s = (*env)->NewStringUTF(env, path);
	bmp = (*env)->CallStaticObjectMethod(env, bf, m, s);
	if ((*env)->ExceptionCheck(env) || !bmp) {
		(*env)->ExceptionClear(env);
		return 0;
	}
	{
		jclass bc = (*env)->GetObjectClass(env, bmp);
		w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
		h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
		if (w <= 0 || h <= 0 || !(arr = (*env)->NewIntArray(env, w * h))) {
			(*env)->ExceptionClear(env);
			return 0;
		}
		(*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"),
				arr, 0, w, 0, 0, w, h);
		if ((*env)->ExceptionCheck(env)) {
			(*env)->ExceptionClear(env);
			return 0;
		}
	}
	if (!(img->px = malloc((size_t)w * h * sizeof(pix))))
		return 0;
	img->w = w;
	img->h = h;
	(*env)->GetIntArrayRegion(env, arr, 0, w * h, (jint *)img->px);
	return 1;
}

/* scale a picture over the whole canvas into a layer */
static void fill_scaled(Layer *l, const Image *img)
{
	pix *px = layer_px(l);
	int x, y;
	for (y = 0; y < E.ch; y++)
		for (x = 0; x < E.cw; x++)
			px[(size_t)y * E.cw + x] = img->px[(size_t)(y * img->h / E.ch) * img->w + x * img->w / E.cw];
}

/* place a picture on a layer by centre, scale and rotation (degrees) */
static void place(Layer *l, const Image *img, const Placement *p)
{
	pix *px = layer_px(l);
	double a = -p->rot * 3.14159265358979 / 180, c = cos(a), s = sin(a);
	float sx = p->sx ? p->sx : 1, sy = p->sy ? p->sy : 1;
	int x, y;
	for (y = 0; y < E.ch; y++)
		for (x = 0; x < E.cw; x++) {
			double dx = x - p->cx, dy = y - p->cy;
			int ix = (int)floor((dx * c - dy * s) / sx + img->w / 2.0);
			int iy = (int)floor((dx * s + dy * c) / sy + img->h / 2.0);
			px[(size_t)y * E.cw + x] = ix >= 0 && iy >= 0 && ix < img->w && iy < img->h
				? img->px[(size_t)iy * img->w + ix] : 0;
		}
}

static void default_placement(Placement *p, const Image *img, const char *path)
{
	float s = img->w > 0 ? (float)E.cw / img->w : 1;
	if (img->h > 0 && (float)E.ch / img->h < s)
		s = (float)E.ch / img->h;
	p->set = 1;
	strncpy(p->path, path, PATH_LEN - 1);
	p->cx = E.cw / 2.0f;
	p->cy = E.ch / 2.0f;
	p->sx = p->sy = s;
	p->rot = 0;
}

static jobject new_color_data(JNIEnv *env, const pix *px, int w, int h)
{
	jclass c = (*env)->FindClass(env, COLOR_DATA);
	jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	jintArray a = (*env)->NewIntArray(env, w * h);
	if (!o || !a)
		return NULL;
	if (px)
		(*env)->SetIntArrayRegion(env, a, 0, w * h, (const jint *)px);
	(*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "data", "[I"), a);
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "width", "I"), w);
	(*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "height", "I"), h);
	return o;
}

/* copies a ColorData into a malloc'ed buffer; returns NULL when it holds no pixels */
static pix *read_color_data(JNIEnv *env, jobject o, int *w, int *h)
{
	jclass c;
	jintArray a;
	pix *px;
	if (!o)
		return NULL;
	c = (*env)->GetObjectClass(env, o);
	a = (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "data", "[I"));
	*w = (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "width", "I"));
	*h = (*env)->GetIntField(env, o, (*env)->GetFieldID(env, c, "height", "I"));
	if (!a || *w <= 0 || *h <= 0 || (*env)->GetArrayLength(env, a) < *w * *h)
		return NULL;
	px = malloc((size_t)*w * *h * sizeof(pix));
	(*env)->GetIntArrayRegion(env, a, 0, *w * *h, (jint *)px);
	return px;
}

static jobject new_info(JNIEnv *env, const Placement *p)
{
	jclass c = (*env)->FindClass(env, IMAGE_INFO);
	jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
	if (!o)
		return NULL;
	if (p->path[0])
		(*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "filePath", "Ljava/lang/String;"),
				(*env)->NewStringUTF(env, p->path));
	(*env)->SetFloatField(env, o, (*env)->GetFieldID(env, c, "centerX", "F"), p->cx);
	(*env)->SetFloatField(env, o, (*env)->GetFieldID(env, c, "centerY", "F"), p->cy);
	(*env)->SetFloatField(env, o, (*env)->GetFieldID(env, c, "scaleX", "F"), p->sx);
	(*env)->SetFloatField(env, o, (*env)->GetFieldID(env, c, "scaleY", "F"), p->sy);
	(*env)->SetFloatField(env, o, (*env)->GetFieldID(env, c, "rotateAngle", "F"), p->rot);
	return o;
}

static int read_info(JNIEnv *env, jobject o, Placement *p)
{
	jclass c;
	if (!o)
		return 0;
	c = (*env)->GetObjectClass(env, o);
	get_str(env, (*env)->GetObjectField(env, o, (*env)->GetFieldID(env, c, "filePath", "Ljava/lang/String;")),
			p->path, PATH_LEN);
	p->cx = (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, c, "centerX", "F"));
	p->cy = (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, c, "centerY", "F"));
	p->sx = (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, c, "scaleX", "F"));
	p->sy = (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, c, "scaleY", "F"));
	p->rot = (*env)->GetFloatField(env, o, (*env)->GetFieldID(env, c, "rotateAngle", "F"));
	p->set = 1;
	return 1;
}

/* ---- PNG writer: RGB, filter 0, zlib with stored deflate blocks ---- */

static unsigned int crc_table[256];

static unsigned int crc32(unsigned int crc, const unsigned char *b, size_t n)
{
	size_t i;
	if (!crc_table[1]) {
		unsigned int c, k, j;
		for (k = 0; k < 256; k++) {
			for (c = k, j = 0; j < 8; j++)
				c = c & 1 ? 0xEDB88320u ^ (c >> 1) : c >> 1;
			crc_table[k] = c;
		}
	}
	crc = ~crc;
	for (i = 0; i < n; i++)
		crc = crc_table[(crc ^ b[i]) & 255] ^ (crc >> 8);
	return ~crc;
}

static void put32(unsigned char *p, unsigned int v)
{
	p[0] = v >> 24; p[1] = v >> 16; p[2] = v >> 8; p[3] = v;
}

static void chunk(FILE *f, const char *type, const unsigned char *data, size_t n)
{
	unsigned char b[4];
	put32(b, (unsigned int)n);
	fwrite(b, 1, 4, f);
	fwrite(type, 1, 4, f);
	fwrite(data, 1, n, f);
	put32(b, crc32(crc32(0, (const unsigned char *)type, 4), data, n));
	fwrite(b, 1, 4, f);
}

/* writes the composed canvas scaled to w x h */
static int write_png(const char *path, int w, int h)
{
	size_t raw = (size_t)h * (1 + (size_t)w * 3), blocks = raw / 65535 + 1, n = 0, i;
	unsigned char *z = malloc(2 + raw + blocks * 5 + 4), *r = malloc(raw), hdr[13];
	unsigned int a = 1, b = 0;
	FILE *f;
	int x, y;
	if (!z || !r || !(f = fopen(path, "wb"))) {
		free(z);
		free(r);
		return 0;
	}
	for (y = 0; y < h; y++) {
		unsigned char *row = r + (size_t)y * (1 + (size_t)w * 3);
		row[0] = 0;
		for (x = 0; x < w; x++) {
			pix c = E.cw > 0 ? compose(x * E.cw / w, y * E.ch / h) : 0xFFFFFFFFu;
			row[1 + x * 3] = c >> 16;
			row[2 + x * 3] = c >> 8;
			row[3 + x * 3] = c;
		}
	}
	z[n++] = 0x78;
	z[n++] = 0x01;
	for (i = 0; i < raw || i == 0; ) {
		size_t len = raw - i > 65535 ? 65535 : raw - i;
		z[n++] = i + len == raw;
		z[n++] = len & 255; z[n++] = len >> 8;
		z[n++] = ~len & 255; z[n++] = (~len >> 8) & 255;
		memcpy(z + n, r + i, len);
		n += len;
		i += len;
		if (!len)
			break;
	}
	for (i = 0; i < raw; i++) {
		a = (a + r[i]) % 65521;
		b = (b + a) % 65521;
	}
	put32(z + n, (b << 16) | a);
	n += 4;
	fwrite("\x89PNG\r\n\x1a\n", 1, 8, f);
	put32(hdr, w);
	put32(hdr + 4, h);
	hdr[8] = 8; hdr[9] = 2; hdr[10] = hdr[11] = hdr[12] = 0;
	chunk(f, "IHDR", hdr, 13);
	chunk(f, "IDAT", z, n);
	chunk(f, "IEND", hdr, 0);
	fclose(f);
	free(z);
	free(r);
	return 1;
}

static void reset(void)
{
	int i;
	for (i = 0; i < E.count; i++)
		free_layer(&E.layers[i]);
	free(E.img.px);
	free(E.edit_img.px);
	free(E.mixed);
	free(E.stroke_backup);
	memset(&E, 0, sizeof E);
	E.zoom = 1;
	E.zoom_max = 10;
	E.zoom_min = 0.1f;
	E.undo_max = 20;
	E.max_layers = 10;
	E.color = 0xFF000000u;
	E.width = 10;
	E.start_time = now();
}

/* view (touch, y from the bottom) to canvas coordinates */
static void to_canvas(int x, int y, int flipped, int *cx, int *cy)
{
	int vw = E.vw > 0 ? E.vw : E.cw, vh = E.vh > 0 ? E.vh : E.ch;
	if (flipped)
		y = vh - 1 - y;
	*cx = vw > 0 ? x * E.cw / vw : x;
	*cy = vh > 0 ? y * E.ch / vh : y;
}

/* ---- lifecycle / frame ---- */

FN(jint, native_1Init_1JNI)(JNIEnv *env, jclass c) { return 0; }

FN(void, native_1Set_1PhysicsScene)(JNIEnv *env, jclass c, jint scene) {}

FN(void, native_1DeInit_1JNI)(JNIEnv *env, jclass c)
{
	lock(env, c);
	reset();
	unlock(env, c);
}

FN(void, native_1Init_1PhysicsEngine)(JNIEnv *env, jclass c, jint device, jfloat density, jboolean gesture,
		jint viewW, jint viewH, jint canvasW, jint canvasH, jint thumbW, jint thumbH,
		jint undoDepth, jint maxLayers, jboolean scMode)
{
	int cw, ch;
	lock(env, c);
	cw = canvasW > 0 ? canvasW : E.cw;
	ch = canvasH > 0 ? canvasH : E.ch;
	reset();
	E.init = 1;
	E.cw = cw > 0 ? cw : 1080;
	E.ch = ch > 0 ? ch : 1920;
	E.vw = viewW;
	E.vh = viewH;
	E.tw = thumbW;
	E.th = thumbH;
	if (undoDepth > 0)
		E.undo_max = undoDepth < 256 ? undoDepth : 256;
	if (maxLayers > 0)
		E.max_layers = maxLayers < MAX_LAYERS ? maxLayers : MAX_LAYERS;
	unlock(env, c);
}

FN(void, native_1Draw_1PhysicsEngine)(JNIEnv *env, jclass c) {}

FN(void, native_1SetOriginalProjectSize)(JNIEnv *env, jclass c, jint w, jint h)
{
	lock(env, c);
	if (!E.init || E.count == 0) {
		E.cw = w;
		E.ch = h;
	}
	unlock(env, c);
}

FN(jboolean, native_1NeedContinuousRender)(JNIEnv *env, jclass c) { return JNI_FALSE; }

FN(jfloat, native_1GetElapsedTime)(JNIEnv *env, jclass c) { return (jfloat)(now() - E.start_time); }

FN(jboolean, native_1onGetIsInitialized)(JNIEnv *env, jclass c) { return (jboolean)E.init; }

FN(void, native_1onProjectInitFinished)(JNIEnv *env, jclass c)
{
	/* the document is set up: nothing to undo, nothing changed yet */
	lock(env, c);
	E.nundo = E.nredo = 0;
	E.modified = 0;
	unlock(env, c);
}

FN(void, native_1SetAssetPath)(JNIEnv *env, jclass c, jobject assets) {}

FN(void, native_1SetUpcallPath)(JNIEnv *env, jclass c, jstring r, jstring w)
{
	lock(env, c);
	get_str(env, w, E.path_w, PATH_LEN);
	unlock(env, c);
}

/* ---- input ---- */

FN(void, native_1onTouchEvent)(JNIEnv *env, jclass c, jint id, jint num, jint type, jintArray xs, jintArray ys,
		jint customNum, jintArray customIds, jfloatArray customValues)
{
	jint x, y;
	int cx, cy, erase;
	Layer *l;
	if (!xs || !ys || (*env)->GetArrayLength(env, xs) < 1 || (*env)->GetArrayLength(env, ys) < 1)
		return;
	(*env)->GetIntArrayRegion(env, xs, 0, 1, &x);
	(*env)->GetIntArrayRegion(env, ys, 0, 1, &y);
	lock(env, c);
	if (!E.init || !valid(E.cur) || E.cw <= 0) {
		unlock(env, c);
		return;
	}
	l = &E.layers[E.cur];
	to_canvas(x, y, 1, &cx, &cy);
	erase = strcmp(E.brush, "pt_eraser") == 0;
	if (type == 0) {	/* down: a dot, and keep the layer for a cancel */
		pix *px = layer_px(l);
		if (!E.stroke_backup)
			E.stroke_backup = malloc((size_t)E.cw * E.ch * sizeof(pix));
		if (E.stroke_backup)
			memcpy(E.stroke_backup, px, (size_t)E.cw * E.ch * sizeof(pix));
		E.stroking = 1;
		dab(px, E.cw, E.ch, cx, cy, E.width / 2, E.color, erase);
	} else if ((type == 2 || type == 1) && E.stroking) {
		line(layer_px(l), E.cw, E.ch, E.lx, E.ly, cx, cy, E.width / 2, E.color, erase);
		if (type == 1) {
			E.stroking = 0;
			E.has_draw = 1;
			mark(E.cur, 1);
		}
	} else if (type == 3 && E.stroking) {
		E.stroking = 0;
		if (E.stroke_backup)
			memcpy(layer_px(l), E.stroke_backup, (size_t)E.cw * E.ch * sizeof(pix));
	}
	E.lx = cx;
	E.ly = cy;
	unlock(env, c);
}

FN(void, native_1onRevoke)(JNIEnv *env, jclass c)
{
	/* cancels a running stroke */
	lock(env, c);
	if (E.stroking && valid(E.cur) && E.stroke_backup)
		memcpy(layer_px(&E.layers[E.cur]), E.stroke_backup, (size_t)E.cw * E.ch * sizeof(pix));
	E.stroking = 0;
	unlock(env, c);
}

FN(void, native_1onHoverEvent)(JNIEnv *env, jclass c, jint type, jint x, jint y) {}

FN(void, native_1onSensorEvent)(JNIEnv *env, jclass c, jint type, jfloat x, jfloat y, jfloat z) {}

FN(void, native_1onCustomEvent)(JNIEnv *env, jclass c, jint type, jfloat value) {}

FN(void, native_1onKeyEvent)(JNIEnv *env, jclass c, jint key) {}

/* ---- zoom ---- */

static float dist(int x1, int y1, int x2, int y2)
{
	return (float)sqrt((double)(x2 - x1) * (x2 - x1) + (double)(y2 - y1) * (y2 - y1));
}

FN(void, native_1onBeforeZoom)(JNIEnv *env, jclass c, jint x1, jint y1, jint x2, jint y2)
{
	lock(env, c);
	E.zoom_start = E.zoom;
	E.zoom_dist = dist(x1, y1, x2, y2);
	unlock(env, c);
}

FN(void, native_1onZoom)(JNIEnv *env, jclass c, jint x1, jint y1, jint x2, jint y2)
{
	lock(env, c);
	if (E.zoom_dist > 0) {
		E.zoom = E.zoom_start * dist(x1, y1, x2, y2) / E.zoom_dist;
		if (E.zoom > E.zoom_max)
			E.zoom = E.zoom_max;
		if (E.zoom < E.zoom_min)
			E.zoom = E.zoom_min;
	}
	unlock(env, c);
}

FN(void, native_1onAfterZoom)(JNIEnv *env, jclass c)
{
	lock(env, c);
	E.zoom_dist = 0;
	unlock(env, c);
}

FN(void, native_1onAutoRecoverZoom)(JNIEnv *env, jclass c)
{
	lock(env, c);
	E.zoom = 1;
	unlock(env, c);
}

FN(jfloat, native_1onGetZoomScale)(JNIEnv *env, jclass c) { return E.zoom; }

FN(void, native_1onSetZoomScaleFactor)(JNIEnv *env, jclass c, jfloat max, jfloat min)
{
	lock(env, c);
	E.zoom_max = max;
	E.zoom_min = min;
	unlock(env, c);
}

/* ---- undo ---- */

FN(jint, native_1onUndo)(JNIEnv *env, jclass c)
{
	int i = -1;
	lock(env, c);
	if (E.nundo > 0) {
		i = E.undo[--E.nundo];
		E.redo[E.nredo++] = i;
		E.modified = 1;
		E.need_update = 1;
	}
	unlock(env, c);
	return valid(i) ? i : -1;
}

FN(jint, native_1onRedo)(JNIEnv *env, jclass c)
{
	int i = -1;
	lock(env, c);
	if (E.nredo > 0) {
		i = E.redo[--E.nredo];
		E.undo[E.nundo++] = i;
		E.modified = 1;
		E.need_update = 1;
	}
	unlock(env, c);
	return valid(i) ? i : -1;
}

FN(jboolean, native_1canBeUndo)(JNIEnv *env, jclass c) { return (jboolean)(E.nundo > 0); }

FN(jboolean, native_1canBeRedo)(JNIEnv *env, jclass c) { return (jboolean)(E.nredo > 0); }

/* ---- brush ---- */

FN(void, native_1onSetBrush)(JNIEnv *env, jclass c, jstring type)
{
	lock(env, c);
	get_str(env, type, E.brush, sizeof E.brush);
	unlock(env, c);
}

FN(void, native_1onSetPenAttributeFloat)(JNIEnv *env, jclass c, jstring pen, jstring attr, jfloat value)
{
	char p[64], a[64];
	get_str(env, pen, p, sizeof p);
	get_str(env, attr, a, sizeof a);
	lock(env, c);
	/* pat_width is the brush's size factor (1.0); the dialog's size is the pressure level */
	if (strcmp(a, "pat_pressure_level") == 0 && strcmp(p, E.brush) == 0 && value > 0)
		E.width = value * PEN_WIDTH;
	unlock(env, c);
}

FN(void, native_1onSetPenAttributeInt)(JNIEnv *env, jclass c, jstring pen, jstring attr, jint value) {}

FN(void, native_1onSetPenAttributeString)(JNIEnv *env, jclass c, jstring pen, jstring attr, jstring value) {}

FN(void, native_1onSetPenAttributeBool)(JNIEnv *env, jclass c, jstring pen, jstring attr, jboolean value) {}

FN(void, native_1onSetBrushColor)(JNIEnv *env, jclass c, jintArray rgba)
{
	jint v[4];
	if (!rgba || (*env)->GetArrayLength(env, rgba) < 4)
		return;
	(*env)->GetIntArrayRegion(env, rgba, 0, 4, v);
	lock(env, c);
	E.color = (pix)(v[3] & 255) << 24 | (pix)(v[0] & 255) << 16 | (pix)(v[1] & 255) << 8 | (pix)(v[2] & 255);
	free(E.mixed);
	E.mixed = NULL;
	unlock(env, c);
}

FN(void, native_1onSetBrushMixedColor)(JNIEnv *env, jclass c, jobject data)
{
	int w, h;
	pix *px = read_color_data(env, data, &w, &h);
	if (!px)
		return;
	lock(env, c);
	free(E.mixed);
	E.mixed = px;
	E.mixed_w = w;
	E.mixed_h = h;
	E.color = px[(size_t)(h / 2) * w + w / 2];	/* strokes use the middle of the mix */
	unlock(env, c);
}

FN(jobject, native_1onGetCurrentBrushMixedColorData)(JNIEnv *env, jclass c)
{
	jobject o = NULL;
	lock(env, c);
	if (E.mixed)
		o = new_color_data(env, E.mixed, E.mixed_w, E.mixed_h);
	unlock(env, c);
	return o;
}

FN(void, native_1onSetUserBrushType)(JNIEnv *env, jclass c, jfloat id) { E.user_brush = id; }

FN(void, native_1onSetBrushSettingValue)(JNIEnv *env, jclass c, jfloat v) { E.setting_value = v; }

FN(jboolean, native_1hasCanvasDraw)(JNIEnv *env, jclass c) { return (jboolean)E.has_draw; }

/* ---- layers ---- */

static void insert_layer(int at, int image, int tw, int th)
{
	int i;
	if (E.count >= MAX_LAYERS)
		return;
	if (at < 0 || at > E.count)
		at = E.count;
	for (i = E.count; i > at; i--)
		E.layers[i] = E.layers[i - 1];
	memset(&E.layers[at], 0, sizeof(Layer));
	E.layers[at].image = image;
	E.layers[at].visible = 1;
	E.layers[at].alpha = 1;
	E.layers[at].tw = tw;
	E.layers[at].th = th;
	E.count++;
	E.cur = at;
}

static void remove_layer(int at)
{
	int i;
	if (E.layers[at].image) {
		E.image_loaded = 0;
		E.info.set = 0;
	}
	free_layer(&E.layers[at]);
	for (i = at; i < E.count - 1; i++)
		E.layers[i] = E.layers[i + 1];
	E.count--;
	if (E.cur > at || E.cur >= E.count)
		E.cur = E.cur > 0 ? E.cur - 1 : 0;
}

/* paints layer from onto layer to with from's alpha */
static void merge_into(int to, int from)
{
	Layer *s = &E.layers[from], *d = &E.layers[to];
	size_t i, n = (size_t)E.cw * E.ch;
	int a = (int)(s->alpha * 255 + 0.5f);
	if (!s->visible || !s->px)
		return;
	layer_px(d);
	for (i = 0; i < n; i++)
		d->px[i] = blend(d->px[i], s->px[i], a);
}

FN(void, native_1onAddLayer)(JNIEnv *env, jclass c, jint index, jint tw, jint th)
{
	lock(env, c);
	insert_layer(index, 0, tw, th);
	mark(E.cur, 1);
	unlock(env, c);
}

FN(void, native_1onAddImageLayer)(JNIEnv *env, jclass c, jint index, jint tw, jint th)
{
	lock(env, c);
	insert_layer(index, 1, tw, th);
	mark(E.cur, 1);
	unlock(env, c);
}

FN(jint, native_1onAddLayerWithTexture)(JNIEnv *env, jclass c, jint index, jint tw, jint th, jstring path)
{
	char p[PATH_LEN];
	Image img = {0, 0, NULL};
	int r;
	get_str(env, path, p, PATH_LEN);
	lock(env, c);
	insert_layer(index, 0, tw, th);
	r = E.cur;
	if (E.cw > 0 && load_image(env, p, &img))
		fill_scaled(&E.layers[r], &img);
	free(img.px);
	mark(r, 1);
	unlock(env, c);
	return r;
}

FN(void, native_1onDeleteLayer)(JNIEnv *env, jclass c, jint i)
{
	lock(env, c);
	if (valid(i)) {
		remove_layer(i);
		mark(i < E.count ? i : E.count - 1, 1);
	}
	unlock(env, c);
}

FN(void, native_1onMoveLayer)(JNIEnv *env, jclass c, jint from, jint to)
{
	lock(env, c);
	if (valid(from) && valid(to) && from != to) {
		Layer l = E.layers[from];
		int i, step = to > from ? 1 : -1;
		for (i = from; i != to; i += step)
			E.layers[i] = E.layers[i + step];
		E.layers[to] = l;
		if (E.cur == from)
			E.cur = to;
		else if (step > 0 && E.cur > from && E.cur <= to)
			E.cur--;
		else if (step < 0 && E.cur < from && E.cur >= to)
			E.cur++;
		mark(to, 1);
	}
	unlock(env, c);
}

FN(void, native_1onSelectLayer)(JNIEnv *env, jclass c, jint i)
{
	lock(env, c);
	if (valid(i))
		E.cur = i;
	unlock(env, c);
}

FN(void, native_1onSetLayerVisible)(JNIEnv *env, jclass c, jint i, jboolean v)
{
	lock(env, c);
	if (valid(i) && E.layers[i].visible != (v != 0)) {
		E.layers[i].visible = v != 0;
		mark(i, 0);
	}
	unlock(env, c);
}

FN(jboolean, native_1GetLayerVisibleStatus)(JNIEnv *env, jclass c, jint i)
{
	return (jboolean)(valid(i) ? E.layers[i].visible : 1);
}

FN(void, native_1onSetLayerAlpha)(JNIEnv *env, jclass c, jint i, jfloat a)
{
	lock(env, c);
	if (valid(i) && E.layers[i].alpha != a) {
		E.layers[i].alpha = a < 0 ? 0 : a > 1 ? 1 : a;
		mark(i, 0);
	}
	unlock(env, c);
}

FN(jfloat, native_1onGetLayerAlpha)(JNIEnv *env, jclass c, jint i) { return valid(i) ? E.layers[i].alpha : 1.0f; }

FN(void, native_1onClearLayer)(JNIEnv *env, jclass c, jint i)
{
	lock(env, c);
	if (valid(i)) {
		free_layer(&E.layers[i]);
		if (E.layers[i].image) {
			E.image_loaded = 0;
			E.info.set = 0;
		}
		mark(i, 1);
	}
	unlock(env, c);
}

FN(void, native_1onClearScene)(JNIEnv *env, jclass c)
{
	int i;
	lock(env, c);
	for (i = 0; i < E.count; i++)
		free_layer(&E.layers[i]);
	E.image_loaded = 0;
	E.info.set = 0;
	if (E.count)
		mark(E.cur, 1);
	unlock(env, c);
}

FN(void, native_1onMergeLayers)(JNIEnv *env, jclass c, jint from, jint to)
{
	lock(env, c);
	if (valid(from) && valid(to) && from != to) {
		merge_into(to, from);
		E.layers[to].visible = 1;
		E.layers[to].alpha = 1;
		remove_layer(from);
		if (to > from)
			to--;
		E.cur = to;
		mark(to, 1);
	}
	unlock(env, c);
}

FN(void, native_1onMergeAllLayers)(JNIEnv *env, jclass c, jint index)
{
	/* the drawing layers above the image layer become one; index is a list position */
	int first, i;
	lock(env, c);
	first = E.count > 0 && E.layers[0].image ? 1 : 0;
	if (E.count > first) {
		Layer *d = &E.layers[first];
		if (d->px && (!d->visible || d->alpha < 1)) {
			/* the bottom layer keeps what showed of it */
			size_t k, n = (size_t)E.cw * E.ch;
			int a = d->visible ? (int)(d->alpha * 255 + 0.5f) : 0;
			for (k = 0; k < n; k++)
				d->px[k] = blend(0, d->px[k], a);
		}
		d->visible = 1;
		d->alpha = 1;
		for (i = first + 1; i < E.count; i++)
			merge_into(first, i);
		while (E.count > first + 1)
			remove_layer(E.count - 1);
		E.cur = first;
		mark(first, 1);
	}
	unlock(env, c);
}

FN(void, native_1onDuplicateLayer)(JNIEnv *env, jclass c, jint i)
{
	lock(env, c);
	if (valid(i) && E.count < MAX_LAYERS) {
		Layer *src;
		insert_layer(i + 1, 0, E.layers[i].tw, E.layers[i].th);
		src = &E.layers[i];
		E.layers[i + 1].visible = src->visible;
		E.layers[i + 1].alpha = src->alpha;
		if (src->px)
			memcpy(layer_px(&E.layers[i + 1]), src->px, (size_t)E.cw * E.ch * sizeof(pix));
		mark(i + 1, 1);
	}
	unlock(env, c);
}

FN(jint, native_1GetLayerNumber)(JNIEnv *env, jclass c) { return E.count; }

FN(jint, native_1GetCurLayerIndex)(JNIEnv *env, jclass c) { return E.cur; }

FN(jint, native_1onGetMaxLayerNum)(JNIEnv *env, jclass c) { return E.max_layers; }

FN(jboolean, native_1needUpdateLayers)(JNIEnv *env, jclass c) { return (jboolean)E.need_update; }

FN(jint, native_1getLayerUpdateMode)(JNIEnv *env, jclass c) { return E.need_update; }

FN(void, native_1finishUpdateLayers)(JNIEnv *env, jclass c)
{
	lock(env, c);
	E.need_update = 0;
	unlock(env, c);
}

/* thumbnail of engine layer i into params, never past its length */
FN(void, native_1onUpdateLayers)(JNIEnv *env, jclass c, jint i, jintArray params)
{
	int len, tw, th, x, y;
	jint *t;
	if (!params)
		return;
	len = (*env)->GetArrayLength(env, params);
	lock(env, c);
	if (!valid(i)) {
		unlock(env, c);
		return;
	}
	tw = E.tw > 0 ? E.tw : E.layers[i].tw;
	th = E.th > 0 ? E.th : E.layers[i].th;
	if (tw <= 0 || th <= 0 || (long)tw * th > len) {
		tw = th = (int)sqrt((double)len);
	}
	t = calloc(len > 0 ? len : 1, sizeof(jint));
	if (t && E.layers[i].px && E.cw > 0)
		for (y = 0; y < th; y++)
			for (x = 0; x < tw; x++)
				t[y * tw + x] = (jint)E.layers[i].px[(size_t)(y * E.ch / th) * E.cw + x * E.cw / tw];
	unlock(env, c);
	if (t)
		(*env)->SetIntArrayRegion(env, params, 0, len, t);
	free(t);
}

/* ---- paper / background / rotation ---- */

FN(void, native_1SetPaper)(JNIEnv *env, jclass c, jstring name, jint w, jint h)
{
	char n[PATH_LEN];
	get_str(env, name, n, PATH_LEN);
	lock(env, c);
	/* the first paper after init is the document's own; later ones change it */
	if (n[0] && (!E.paper || strcmp(n, E.paper_name) != 0)) {
		if (E.paper_seen)
			mark(0, 0);
		E.paper = 1;
		strcpy(E.paper_name, n);
	}
	E.paper_seen = 1;
	unlock(env, c);
}

FN(void, native_1RemovePaper)(JNIEnv *env, jclass c)
{
	lock(env, c);
	if (E.paper) {
		E.paper = 0;
		E.paper_name[0] = 0;
		mark(0, 0);
	}
	E.paper_seen = 1;
	unlock(env, c);
}

FN(jboolean, native_1isPaperLoaded)(JNIEnv *env, jclass c) { return (jboolean)E.paper; }

FN(void, native_1SetBackground)(JNIEnv *env, jclass c, jstring name)
{
	lock(env, c);
	get_str(env, name, E.background, PATH_LEN);
	unlock(env, c);
}

FN(void, native_1ResetBackground)(JNIEnv *env, jclass c)
{
	lock(env, c);
	E.background[0] = 0;
	unlock(env, c);
}

FN(void, native_1SetTexture)(JNIEnv *env, jclass c, jstring type, jobject bmp) {}

FN(void, native_1SetTextureColor)(JNIEnv *env, jclass c, jstring type, jobject bmp) {}

FN(void, native_1onSetRotate)(JNIEnv *env, jclass c, jint r)
{
	lock(env, c);
	E.rotate = r;
	unlock(env, c);
}

FN(jint, native_1onGetRotate)(JNIEnv *env, jclass c) { return E.rotate; }

/* ---- image layer ---- */

FN(jboolean, native_1isImageLayer)(JNIEnv *env, jclass c, jint i) { return (jboolean)(valid(i) && E.layers[i].image); }

FN(jboolean, native_1isImageLayerLoaded)(JNIEnv *env, jclass c, jint i)
{
	return (jboolean)(valid(i) && E.layers[i].image && E.image_loaded);
}

FN(jboolean, native_1isImageLayerInEdit)(JNIEnv *env, jclass c, jint i)
{
	return (jboolean)(valid(i) && E.layers[i].image && E.in_edit);
}

FN(void, native_1enterImageLayerEditMode)(JNIEnv *env, jclass c, jint i)
{
	lock(env, c);
	if (valid(i) && E.layers[i].image) {
		E.in_edit = 1;
		E.edit = E.info;
		free(E.edit_img.px);
		E.edit_img.px = NULL;
		if (E.img.px) {
			E.edit_img = E.img;
			E.edit_img.px = malloc((size_t)E.img.w * E.img.h * sizeof(pix));
			memcpy(E.edit_img.px, E.img.px, (size_t)E.img.w * E.img.h * sizeof(pix));
		}
	}
	unlock(env, c);
}

/* the image layer shows its picture as placed */
static void show_image(int i)
{
	if (E.img.px)
		place(&E.layers[i], &E.img, &E.info);
	else
		free_layer(&E.layers[i]);
	E.image_loaded = 1;
	mark(i, 1);
}

static void apply_edit(int i)
{
	Image t = E.img;
	E.img = E.edit_img;
	E.edit_img = t;
	E.info = E.edit;
	show_image(i);
}

FN(void, native_1SetBkgLayerImage)(JNIEnv *env, jclass c, jstring path)
{
	char p[PATH_LEN];
	get_str(env, path, p, PATH_LEN);
	lock(env, c);
	if (p[0]) {
		load_image(env, p, &E.edit_img);
		default_placement(&E.edit, &E.edit_img, p);
		/* outside edit mode the picture goes straight to the image layer */
		if (!E.in_edit && E.count > 0 && E.layers[0].image)
			apply_edit(0);
	}
	unlock(env, c);
}

FN(void, native_1exitImageLayerEditMode)(JNIEnv *env, jclass c, jint i, jboolean apply)
{
	lock(env, c);
	if (valid(i) && E.layers[i].image && E.in_edit) {
		E.in_edit = 0;
		if (apply && E.edit.set)
			apply_edit(i);
		free(E.edit_img.px);
		E.edit_img.px = NULL;
	}
	unlock(env, c);
}

FN(void, native_1onFitImageSizetoCanvas)(JNIEnv *env, jclass c, jint i, jboolean keepAspect, jboolean fill)
{
	/* fill: fit the width, else the height; keepAspect scales the other axis alike */
	lock(env, c);
	if (E.in_edit && E.edit_img.w > 0 && E.edit_img.h > 0) {
		float sx = (float)E.cw / E.edit_img.w, sy = (float)E.ch / E.edit_img.h;
		if (keepAspect)
			sx = sy = fill ? sx : sy;
		E.edit.sx = sx;
		E.edit.sy = sy;
		E.edit.cx = E.cw / 2.0f;
		E.edit.cy = E.ch / 2.0f;
		E.edit.rot = 0;
	}
	unlock(env, c);
}

FN(jobject, native_1getImageLayerInfo)(JNIEnv *env, jclass c, jint i)
{
	jobject o = NULL;
	lock(env, c);
	if (valid(i) && E.layers[i].image && E.image_loaded && E.info.set)
		o = new_info(env, &E.info);
	unlock(env, c);
	return o;
}

FN(jobject, native_1getImageEditInfo)(JNIEnv *env, jclass c, jint i)
{
	Placement none;
	jobject o;
	memset(&none, 0, sizeof none);
	lock(env, c);
	o = new_info(env, E.in_edit && E.edit.set ? &E.edit : &none);
	unlock(env, c);
	return o;
}

FN(void, native_1setImageLayerInfo)(JNIEnv *env, jclass c, jint i, jobject info, jboolean resetImage)
{
	Placement p;
	memset(&p, 0, sizeof p);
	if (!read_info(env, info, &p))
		return;
	lock(env, c);
	if (valid(i) && E.layers[i].image && p.path[0]) {
		load_image(env, p.path, &E.img);
		if (p.sx == 0 || p.sy == 0)
			default_placement(&p, &E.img, p.path);
		E.info = p;
		show_image(i);
	}
	unlock(env, c);
}

FN(void, native_1setImageEditInfo)(JNIEnv *env, jclass c, jint i, jobject info)
{
	Placement p;
	memset(&p, 0, sizeof p);
	if (!read_info(env, info, &p))
		return;
	lock(env, c);
	if (valid(i) && E.layers[i].image) {
		if (p.path[0] && strcmp(p.path, E.edit.path) != 0)
			load_image(env, p.path, &E.edit_img);
		if (!p.path[0])
			strcpy(p.path, E.edit.path);
		E.edit = p;
	}
	unlock(env, c);
}

/* ---- snapshots / saving ---- */

FN(jobjectArray, native_1getLayerSnapshotRawData)(JNIEnv *env, jclass c, jint i)
{
	jobjectArray r = NULL;
	lock(env, c);
	if (valid(i) && E.layers[i].px) {
		jclass cd = (*env)->FindClass(env, COLOR_DATA);
		jobject layer = new_color_data(env, E.layers[i].px, E.cw, E.ch);
		jobject depth = new_color_data(env, NULL, E.cw, E.ch);	/* no paint depth kept */
		if (cd && layer && depth && (r = (*env)->NewObjectArray(env, 2, cd, NULL))) {
			(*env)->SetObjectArrayElement(env, r, 0, layer);
			(*env)->SetObjectArrayElement(env, r, 1, depth);
		}
	}
	unlock(env, c);
	return r;
}

FN(jobjectArray, native_1getLayerSnapshot)(JNIEnv *env, jclass c, jint i)
{
	/* raw ARGB bytes of the layer and of its (empty) depth map */
	jobjectArray r = NULL;
	lock(env, c);
	if (valid(i) && E.layers[i].px) {
		size_t k, n = (size_t)E.cw * E.ch;
		jbyteArray a = (*env)->NewByteArray(env, (jsize)(n * 4)), d = (*env)->NewByteArray(env, (jsize)(n * 4));
		unsigned char *b = malloc(n * 4);
		if (a && d && b && (r = (*env)->NewObjectArray(env, 2, (*env)->FindClass(env, "[B"), NULL))) {
			for (k = 0; k < n; k++)
				put32(b + k * 4, E.layers[i].px[k]);
			(*env)->SetByteArrayRegion(env, a, 0, (jsize)(n * 4), (jbyte *)b);
			(*env)->SetObjectArrayElement(env, r, 0, a);
			(*env)->SetObjectArrayElement(env, r, 1, d);
		}
		free(b);
	}
	unlock(env, c);
	return r;
}

FN(void, native_1setLayerSnapshot)(JNIEnv *env, jclass c, jint i, jstring drawing, jstring texture)
{
	char p[PATH_LEN];
	Image img = {0, 0, NULL};
	get_str(env, drawing, p, PATH_LEN);
	lock(env, c);
	if (valid(i) && E.cw > 0 && load_image(env, p, &img)) {
		fill_scaled(&E.layers[i], &img);
		E.need_update = 1;
	}
	free(img.px);
	unlock(env, c);
}

FN(void, native_1onUpdateCurrentScreen)(JNIEnv *env, jclass c, jint w, jint h, jstring path)
{
	char p[PATH_LEN];
	get_str(env, path, p, PATH_LEN);
	lock(env, c);
	if (w <= 0 || h <= 0) {
		w = E.cw > 0 ? E.cw : 1;
		h = E.ch > 0 ? E.ch : 1;
	}
	if (p[0] && write_png(p, w, h))
		E.modified = 0;	/* the document was saved */
	unlock(env, c);
}

FN(void, native_1onSaveCurrentScreenForShare)(JNIEnv *env, jclass c, jint type, jint bg, jstring path)
{
	char p[PATH_LEN];
	get_str(env, path, p, PATH_LEN);
	lock(env, c);
	E.share_saved = p[0] && write_png(p, E.cw > 0 ? E.cw : 1, E.ch > 0 ? E.ch : 1);
	strcpy(E.share_name, E.share_saved ? p : "");
	unlock(env, c);
}

FN(jstring, native_1getPicNameForShare)(JNIEnv *env, jclass c)
{
	return E.share_name[0] ? (*env)->NewStringUTF(env, E.share_name) : NULL;
}

FN(jboolean, native_1getPicIsSavedFlagForShare)(JNIEnv *env, jclass c) { return (jboolean)E.share_saved; }

FN(void, native_1onAutoSaveCurrentScreen)(JNIEnv *env, jclass c, jint w, jint h)
{
	/* written where setUpcallPath said to write */
	lock(env, c);
	if (E.path_w[0] && w > 0 && h > 0) {
		snprintf(E.auto_name, sizeof E.auto_name, "%s/autosave.png", E.path_w);
		E.auto_saved = write_png(E.auto_name, w, h);
	}
	unlock(env, c);
}

FN(jstring, native_1getAutoSavedPicName)(JNIEnv *env, jclass c)
{
	return E.auto_saved ? (*env)->NewStringUTF(env, E.auto_name) : NULL;
}

FN(jboolean, native_1getIsAutoSavedCurrentScrren)(JNIEnv *env, jclass c) { return (jboolean)E.auto_saved; }

FN(jboolean, native_1onDeleteAllAutoSavedInfo)(JNIEnv *env, jclass c)
{
	int r;
	lock(env, c);
	r = E.auto_saved && remove(E.auto_name) == 0;
	E.auto_saved = 0;
	unlock(env, c);
	return (jboolean)r;
}

FN(void, native_1onLoadScreenImage)(JNIEnv *env, jclass c, jstring path)
{
	char p[PATH_LEN];
	Image img = {0, 0, NULL};
	get_str(env, path, p, PATH_LEN);
	lock(env, c);
	if (valid(E.cur) && E.cw > 0 && load_image(env, p, &img)) {
		fill_scaled(&E.layers[E.cur], &img);
		mark(E.cur, 1);
	}
	free(img.px);
	unlock(env, c);
}

FN(void, native_1onGetCanvasRawData)(JNIEnv *env, jclass c, jint w, jint h, jintArray data)
{
	int len, x, y;
	jint *t;
	if (!data || w <= 0 || h <= 0)
		return;
	len = (*env)->GetArrayLength(env, data);
	if ((long)w * h < len)
		len = w * h;
	t = malloc((len > 0 ? len : 1) * sizeof(jint));
	if (!t)
		return;
	lock(env, c);
	for (y = 0; y < h; y++)
		for (x = 0; x < w && y * w + x < len; x++)
			t[y * w + x] = (jint)(E.cw > 0 ? compose(x * E.cw / w, y * E.ch / h) : 0xFFFFFFFFu);
	unlock(env, c);
	(*env)->SetIntArrayRegion(env, data, 0, len, t);
	free(t);
}

FN(jboolean, native_1isProjectModified)(JNIEnv *env, jclass c) { return (jboolean)E.modified; }

FN(void, native_1restoreProjectModifiedStatus)(JNIEnv *env, jclass c, jboolean m)
{
	lock(env, c);
	E.modified = m != 0;
	unlock(env, c);
}

/* ---- colour pick ---- */

/* square, as the palette buttons take mixed colour data 256 pixels wide */
#define MAP_SIZE 256

FN(jint, native_1onPickColor)(JNIEnv *env, jclass c, jint x, jint y)
{
	int cx, cy;
	pix r = 0;
	lock(env, c);
	to_canvas(x, y, 1, &cx, &cy);
	if (E.cw > 0 && cx >= 0 && cy >= 0 && cx < E.cw && cy < E.ch)
		r = compose(cx, cy);
	unlock(env, c);
	return (jint)r;
}

FN(jobject, native_1onPickColorMap)(JNIEnv *env, jclass c, jint x, jint y)
{
	/* the pixels around the point, as a small magnifier shows them */
	static pix m[MAP_SIZE * MAP_SIZE];	/* used under the lock */
	int cx, cy, i, j;
	jobject o;
	lock(env, c);
	if (E.cw <= 0) {
		unlock(env, c);
		return NULL;
	}
	to_canvas(x, y, 1, &cx, &cy);
	for (j = 0; j < MAP_SIZE; j++)
		for (i = 0; i < MAP_SIZE; i++) {
			int px = cx + i - MAP_SIZE / 2, py = cy + j - MAP_SIZE / 2;
			m[j * MAP_SIZE + i] = px >= 0 && py >= 0 && px < E.cw && py < E.ch ? compose(px, py) : 0;
		}
	o = new_color_data(env, m, MAP_SIZE, MAP_SIZE);
	unlock(env, c);
	return o;
}

/* ---- colour mixer ---- */

static Mixer *mixer(jlong h)
{
	Mixer *m;
	for (m = mixers; m && m->id != h; m = m->next)
		;
	return m;
}

FN(jlong, native_1ColorMixCreate)(JNIEnv *env, jclass c)
{
	Mixer *m = calloc(1, sizeof(Mixer));
	if (!m)
		return 0;
	lock(env, c);
	m->id = next_handle++;
	m->color = 0xFF000000u;
	m->width = 10;
	m->next = mixers;
	mixers = m;
	unlock(env, c);
	return m->id;
}

FN(void, native_1ColorMixInit)(JNIEnv *env, jclass c, jlong h, jint w, jint ht)
{
	Mixer *m;
	lock(env, c);
	if ((m = mixer(h)) && w > 0 && ht > 0) {
		free(m->px);
		m->px = calloc((size_t)w * ht, sizeof(pix));
		m->w = m->px ? w : 0;
		m->h = m->px ? ht : 0;
		m->drawn = 0;
	}
	unlock(env, c);
}

FN(void, native_1ColorMixDestroy)(JNIEnv *env, jclass c, jlong h)
{
	Mixer **p;
	lock(env, c);
	for (p = &mixers; *p; p = &(*p)->next)
		if ((*p)->id == h) {
			Mixer *m = *p;
			*p = m->next;
			free(m->px);
			free(m->mixed);
			free(m);
			break;
		}
	unlock(env, c);
}

FN(void, native_1ColorMixClear)(JNIEnv *env, jclass c, jlong h)
{
	Mixer *m;
	lock(env, c);
	if ((m = mixer(h))) {
		if (m->px)
			memset(m->px, 0, (size_t)m->w * m->h * sizeof(pix));
		free(m->mixed);
		m->mixed = NULL;
		m->drawn = 0;
	}
	unlock(env, c);
}

FN(void, native_1ColorMixRender)(JNIEnv *env, jclass c, jlong h) {}

FN(jboolean, native_1hasColorMixerDraw)(JNIEnv *env, jclass c, jlong h)
{
	Mixer *m;
	int r;
	lock(env, c);
	r = (m = mixer(h)) && m->drawn;
	unlock(env, c);
	return (jboolean)r;
}

/* y comes from the bottom; the stroke ends with the mixed colour taken around its last point */
FN(void, native_1ColorMixTouchEvent)(JNIEnv *env, jclass c, jlong h, jint type, jfloat x, jfloat y, jfloat pressure, jlong time)
{
	Mixer *m;
	int px, py;
	lock(env, c);
	if (!(m = mixer(h)) || !m->px) {
		unlock(env, c);
		return;
	}
	px = (int)x;
	py = m->h - (int)y;	/* the view sends height - y */
	if (type == 0) {
		dab(m->px, m->w, m->h, px, py, m->width / 2, m->color, 0);
		m->down = 1;
	} else if ((type == 1 || type == 2) && m->down) {
		line(m->px, m->w, m->h, m->lx, m->ly, px, py, m->width / 2, m->color, 0);
		if (type == 1) {
			int i, j, s = MAP_SIZE;
			m->down = 0;
			m->drawn = 1;
			free(m->mixed);
			m->mixed = malloc(s * s * sizeof(pix));
			m->mw = m->mh = s;
			for (j = 0; j < s; j++)
				for (i = 0; i < s; i++) {
					int qx = px + i - s / 2, qy = py + j - s / 2;
					m->mixed[j * s + i] = qx >= 0 && qy >= 0 && qx < m->w && qy < m->h
						? m->px[(size_t)qy * m->w + qx] : 0;
				}
		}
	}
	m->lx = px;
	m->ly = py;
	unlock(env, c);
}

FN(jint, native_1ColorMixPickColor)(JNIEnv *env, jclass c, jlong h, jint x, jint y)
{
	Mixer *m;
	pix r = 0;
	lock(env, c);
	if ((m = mixer(h)))
		y = m->h - y;	/* y from the bottom, as the touches */
	if (m && m->px && x >= 0 && y >= 0 && x < m->w && y < m->h)
		r = m->px[(size_t)y * m->w + x];
	unlock(env, c);
	return (jint)r;
}

FN(jobject, native_1ColorMixPickColorMap)(JNIEnv *env, jclass c, jlong h, jint x, jint y)
{
	static pix a[MAP_SIZE * MAP_SIZE];	/* used under the lock */
	Mixer *m;
	jobject o = NULL;
	int i, j;
	lock(env, c);
	if ((m = mixer(h)) && m->px) {
		y = m->h - y;	/* y from the bottom, as the touches */
		for (j = 0; j < MAP_SIZE; j++)
			for (i = 0; i < MAP_SIZE; i++) {
				int qx = x + i - MAP_SIZE / 2, qy = y + j - MAP_SIZE / 2;
				a[j * MAP_SIZE + i] = qx >= 0 && qy >= 0 && qx < m->w && qy < m->h
					? m->px[(size_t)qy * m->w + qx] : 0;
			}
		o = new_color_data(env, a, MAP_SIZE, MAP_SIZE);
	}
	unlock(env, c);
	return o;
}

FN(void, native_1ColorMixSetBrush)(JNIEnv *env, jclass c, jlong h, jstring type) {}

FN(void, native_1ColorMixSetBrushColor)(JNIEnv *env, jclass c, jlong h, jint r, jint g, jint b, jint a)
{
	Mixer *m;
	lock(env, c);
	if ((m = mixer(h)))
		m->color = (pix)(a & 255) << 24 | (pix)(r & 255) << 16 | (pix)(g & 255) << 8 | (pix)(b & 255);
	unlock(env, c);
}

FN(void, native_1ColorMixSetBrushWidth)(JNIEnv *env, jclass c, jlong h, jfloat w)
{
	Mixer *m;
	lock(env, c);
	if ((m = mixer(h)) && w > 0)
		m->width = w * PEN_WIDTH;	/* w is the pressure level, as pat_pressure_level */
	unlock(env, c);
}

FN(void, native_1ColorMixSetMixedData)(JNIEnv *env, jclass c, jlong h, jobject data)
{
	Mixer *m;
	int w, ht;
	pix *px = read_color_data(env, data, &w, &ht);
	lock(env, c);
	if ((m = mixer(h)) && px) {
		free(m->mixed);
		m->mixed = px;
		m->mw = w;
		m->mh = ht;
		px = NULL;
	}
	unlock(env, c);
	free(px);
}

FN(jobject, native_1ColorMixGetMixedData)(JNIEnv *env, jclass c, jlong h)
{
	Mixer *m;
	jobject o = NULL;
	lock(env, c);
	if ((m = mixer(h)) && m->mixed)
		o = new_color_data(env, m->mixed, m->mw, m->mh);
	unlock(env, c);
	return o;
}

/* ---- pen attribute preview ---- */

FN(jlong, native_1PenAttrPreviewInit)(JNIEnv *env, jclass c, jint w, jint h)
{
	Preview *p = calloc(1, sizeof(Preview));
	if (!p)
		return 0;
	lock(env, c);
	p->id = next_handle++;
	p->w = w;
	p->h = h;
	p->next = previews;
	previews = p;
	unlock(env, c);
	return p->id;
}

FN(void, native_1PenAttrPreviewDestroy)(JNIEnv *env, jclass c, jlong h)
{
	Preview **p;
	lock(env, c);
	for (p = &previews; *p; p = &(*p)->next)
		if ((*p)->id == h) {
			Preview *q = *p;
			*p = q->next;
			free(q);
			break;
		}
	unlock(env, c);
}

FN(void, native_1PenAttrPreviewRender)(JNIEnv *env, jclass c, jlong h) {}

FN(void, native_1PenAttrPreviewSetBrush)(JNIEnv *env, jclass c, jlong h, jstring type)
{
	Preview *p;
	lock(env, c);
	for (p = previews; p && p->id != h; p = p->next)
		;
	if (p)
		get_str(env, type, p->brush, sizeof p->brush);
	unlock(env, c);
}

FN(void, native_1PenAttrPreviewSetAttrFloat)(JNIEnv *env, jclass c, jlong h, jstring attr, jfloat v) {}

FN(void, native_1PenAttrPreviewSetAttrInt)(JNIEnv *env, jclass c, jlong h, jstring attr, jint v) {}

FN(void, native_1PenAttrPreviewSetAttrString)(JNIEnv *env, jclass c, jlong h, jstring attr, jstring v) {}

FN(void, native_1PenAttrPreviewSetAttrBool)(JNIEnv *env, jclass c, jlong h, jstring attr, jboolean v) {}
