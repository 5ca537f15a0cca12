/*
 * Stand-in for the LansaTec face engine (libLansaTecFaceSdkForC), which cannot be had here: the
 * JNI methods of org.calvetix.nativeservice.FaceRecognize, computed from what they are given.
 *
 * A face is the box of the pixels that stand out (by more than 40 in luma) from the frame's border;
 * inside it, the pixels well darker than the skin are the features: eyes in the upper half, mouth
 * below 60 % of the height. Head turns move the features' centre, an open mouth makes the mouth
 * tall, closed eyes drop the eye pixels. Similarity is the correlation of two 32x32 face crops.
 * JPEG/PNG are decoded and encoded through android.graphics (BitmapFactory, Bitmap.compress), a URL
 * is fetched through java.net.URL. The recorder is in face_record.c (LansaTecFaceSdkForNative).
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

#define FN(name) Java_org_calvetix_nativeservice_FaceRecognize_##name
#define TPL 32
#define MAX_USERS 64

typedef struct {
    int found, x, y, w, h;
    int bg, skin;        /* luma of the border and of the face */
    float dx, dy;        /* features' centre from the box centre, in half box sizes */
    float eyes;          /* feature pixels in the upper half, per mille of the box */
    float mouth;         /* height of the mouth, share of the box height */
    float eye[4];        /* left eye x,y, right eye x,y */
} Face;

typedef struct { char name[64], pwd[64]; int has_face; float tpl[TPL * TPL]; } User;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char cache_dir[512];
static int timeout_ms = 10000;
static int mouth_on, eye_on, head_on, eye_closed, head_reported, session_no;
static double mouth_end, eye_end, head_end, head_angle, base_yaw, base_pitch;
static int head_base;
static float eyes_max, last_cx, last_cy;
static int last_found;
static unsigned char *best;      /* best NV21 frame so far */
static int best_w, best_h;
static double best_q;
static Face best_face;
static char lips_seq[64];
static float lips_scores[4096];
static int lips_n, lips_on;
static User users[MAX_USERS];
static int user_count, current_user = -1;

static double now_ms(void) {
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return t.tv_sec * 1000.0 + t.tv_nsec / 1e6;
}

/* Finds the face and its features in a luma picture. */
static int analyse(const unsigned char *p, int w, int h, Face *f) {
    long sum = 0;
    int i, j, x0 = w, y0 = h, x1 = -1, y1 = -1, hist[256] = {0}, skin = 0;
    memset(f, 0, sizeof *f);
    for (i = 0; i < w; i++) sum += p[i] + p[(h - 1) * w + i];
    for (j = 0; j < h; j++) sum += p[j * w] + p[j * w + w - 1];
    int bg = (int) (sum / (2 * (w + h)));
    long count = 0;
    for (j = 0; j < h; j++)
        for (i = 0; i < w; i++)
            if (abs(p[j * w + i] - bg) > 40) {
                if (i < x0) x0 = i;
                if (i > x1) x1 = i;
                if (j < y0) y0 = j;
                if (j > y1) y1 = j;
                count++;
                hist[p[j * w + i]]++;
            }
    if (count < (long) w * h / 100) return 0;
    for (i = 1; i < 256; i++) if (hist[i] > hist[skin]) skin = i;
    f->found = 1; f->bg = bg; f->skin = skin; f->x = x0; f->y = y0; f->w = x1 - x0 + 1; f->h = y1 - y0 + 1;
    double fx = 0, fy = 0, ex[2] = {0}, ey[2] = {0};
    long n = 0, ne[2] = {0};
    int mtop = f->h, mbot = -1;
    for (j = y0; j <= y1; j++)
        for (i = x0; i <= x1; i++) {
            int v = p[j * w + i];
            if (v >= skin - 50 || abs(v - bg) <= 40) continue;
            fx += i; fy += j; n++;
            int ry = j - y0;
            if (ry < f->h / 2) {
                int side = i >= x0 + f->w / 2;
                ex[side] += i; ey[side] += j; ne[side]++;
            } else if (ry >= f->h * 6 / 10) {
                if (ry < mtop) mtop = ry;
                if (ry > mbot) mbot = ry;
            }
        }
    if (n > 0) {
        f->dx = (float) ((fx / n - (x0 + f->w / 2.0)) / (f->w / 2.0));
        f->dy = (float) ((fy / n - (y0 + f->h / 2.0)) / (f->h / 2.0));
    }
    f->eyes = 1000.0f * (ne[0] + ne[1]) / ((float) f->w * f->h);
    f->mouth = mbot >= mtop ? (mbot - mtop + 1) / (float) f->h : 0;
    for (i = 0; i < 2; i++) {
        f->eye[2 * i] = ne[i] ? (float) (ex[i] / ne[i]) : 0;
        f->eye[2 * i + 1] = ne[i] ? (float) (ey[i] / ne[i]) : 0;
    }
    return 1;
}

/* 1 closed .. 0 wide open. */
static float mouth_score(const Face *f) {
    float s = 1.0f - f->mouth / 0.12f;
    return s < 0 ? 0 : s;
}

static double deg(float v) {
    return asin(v > 1 ? 1 : (v < -1 ? -1 : v)) * 180.0 / M_PI;
}

/* Zero-mean, unit-length 32x32 luma of the face box, border-coloured pixels taken as skin so that
 * only the features count. */
static void make_tpl(const unsigned char *p, int w, const Face *f, float *t) {
    double mean = 0, norm = 0;
    int i, j, x, y;
    for (j = 0; j < TPL; j++)
        for (i = 0; i < TPL; i++) {
            int xa = f->x + i * f->w / TPL, xb = f->x + (i + 1) * f->w / TPL;
            int ya = f->y + j * f->h / TPL, yb = f->y + (j + 1) * f->h / TPL;
            double s = 0;
            int n = 0;
            for (y = ya; y < yb || y == ya; y++)
                for (x = xa; x < xb || x == xa; x++, n++) s += abs(p[y * w + x] - f->bg) <= 40 ? f->skin : p[y * w + x];
            t[j * TPL + i] = (float) (s / n);
            mean += s / n;
        }
    mean /= TPL * TPL;
    for (i = 0; i < TPL * TPL; i++) { t[i] -= (float) mean; norm += t[i] * t[i]; }
    norm = sqrt(norm) + 1e-9;
    for (i = 0; i < TPL * TPL; i++) t[i] /= (float) norm;
}

static double similarity(const float *a, const float *b) {
    double s = 0;
    for (int i = 0; i < TPL * TPL; i++) s += a[i] * b[i];
    return s < 0 ? 0 : (s > 1 ? 1 : s);
}

/* ---- android.graphics / java.net through JNI ---- */

static int failed(JNIEnv *env) {
    if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionClear(env); return 1; }
    return 0;
}

static jobject decode_bitmap(JNIEnv *env, jbyteArray data) {
    if (data == NULL || (*env)->GetArrayLength(env, data) == 0) return NULL;
    jclass bf = (*env)->FindClass(env, "android/graphics/BitmapFactory");
    jobject bmp = (*env)->CallStaticObjectMethod(env, bf, (*env)->GetStaticMethodID(env, bf, "decodeByteArray",
        "([BII)Landroid/graphics/Bitmap;"), data, 0, (*env)->GetArrayLength(env, data));
    return failed(env) ? NULL : bmp;
}

/* The luma of a bitmap; NULL for no bitmap. */
static unsigned char *gray_of(JNIEnv *env, jobject bmp, int *w, int *h) {
    if (bmp == NULL) return NULL;
    jclass bc = (*env)->GetObjectClass(env, bmp);
    *w = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bc, "getWidth", "()I"));
    *h = (*env)->CallIntMethod(env, bmp, (*env)->GetMethodID(env, bc, "getHeight", "()I"));
    if (failed(env) || *w <= 0 || *h <= 0) return NULL;
    jintArray px = (*env)->NewIntArray(env, *w * *h);
    (*env)->CallVoidMethod(env, bmp, (*env)->GetMethodID(env, bc, "getPixels", "([IIIIIII)V"), px, 0, *w, 0, 0, *w, *h);
    if (failed(env)) return NULL;
    jint *c = (*env)->GetIntArrayElements(env, px, NULL);
    unsigned char *g = malloc((size_t) *w * *h);
    for (int i = 0; i < *w * *h; i++)
        g[i] = (unsigned char) ((((c[i] >> 16) & 255) * 299 + ((c[i] >> 8) & 255) * 587 + (c[i] & 255) * 114) / 1000);
    (*env)->ReleaseIntArrayElements(env, px, c, JNI_ABORT);
    return g;
}

static int clamp255(int v) { return v < 0 ? 0 : (v > 255 ? 255 : v); }

/* A bitmap of a part of an NV21 frame. */
static jobject nv21_bitmap(JNIEnv *env, const unsigned char *f, int w, int h, int x0, int y0, int cw, int ch) {
    jintArray px = (*env)->NewIntArray(env, cw * ch);
    jint *c = (*env)->GetIntArrayElements(env, px, NULL);
    for (int j = 0; j < ch; j++)
        for (int i = 0; i < cw; i++) {
            int x = x0 + i, y = y0 + j, l = f[y * w + x], k = w * h + (y / 2) * w + (x / 2) * 2;
            int v = f[k] - 128, u = f[k + 1] - 128;
            c[j * cw + i] = (jint) (0xff000000u | clamp255(l + 1402 * v / 1000) << 16
                | clamp255(l - (344 * u + 714 * v) / 1000) << 8 | clamp255(l + 1772 * u / 1000));
        }
    (*env)->ReleaseIntArrayElements(env, px, c, 0);
    jclass cfg = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
    jobject argb = (*env)->GetStaticObjectField(env, cfg, (*env)->GetStaticFieldID(env, cfg, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    jclass bc = (*env)->FindClass(env, "android/graphics/Bitmap");
    jobject bmp = (*env)->CallStaticObjectMethod(env, bc, (*env)->GetStaticMethodID(env, bc, "createBitmap",
        "([IIILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;"), px, cw, ch, argb);
    return failed(env) ? NULL : bmp;
}

/* JPEG of a bitmap, or of a part of it when cut is given (an empty array when it cannot be made). */
static jbyteArray jpeg_of(JNIEnv *env, jobject bmp, const int *cut) {
    jclass bc = (*env)->FindClass(env, "android/graphics/Bitmap");
    if (bmp != NULL && cut != NULL)
        bmp = (*env)->CallStaticObjectMethod(env, bc, (*env)->GetStaticMethodID(env, bc, "createBitmap",
            "(Landroid/graphics/Bitmap;IIII)Landroid/graphics/Bitmap;"), bmp, cut[0], cut[1], cut[2], cut[3]);
    jclass fc = (*env)->FindClass(env, "android/graphics/Bitmap$CompressFormat");
    jobject jpeg = (*env)->GetStaticObjectField(env, fc, (*env)->GetStaticFieldID(env, fc, "JPEG", "Landroid/graphics/Bitmap$CompressFormat;"));
    jclass oc = (*env)->FindClass(env, "java/io/ByteArrayOutputStream");
    jobject out = (*env)->NewObject(env, oc, (*env)->GetMethodID(env, oc, "<init>", "()V"));
    if (failed(env) || bmp == NULL) return (*env)->NewByteArray(env, 0);
    (*env)->CallBooleanMethod(env, bmp, (*env)->GetMethodID(env, bc, "compress",
        "(Landroid/graphics/Bitmap$CompressFormat;ILjava/io/OutputStream;)Z"), jpeg, 90, out);
    jbyteArray r = (*env)->CallObjectMethod(env, out, (*env)->GetMethodID(env, oc, "toByteArray", "()[B"));
    return failed(env) || r == NULL ? (*env)->NewByteArray(env, 0) : r;
}

/* The face box with a margin of a fifth of its size, inside the frame. */
static void crop_box(const Face *f, int w, int h, int *b) {
    int mx = f->w / 5, my = f->h / 5;
    b[0] = f->x - mx < 0 ? 0 : f->x - mx;
    b[1] = f->y - my < 0 ? 0 : f->y - my;
    b[2] = (f->x + f->w + mx > w ? w : f->x + f->w + mx) - b[0];
    b[3] = (f->y + f->h + my > h ? h : f->y + f->h + my) - b[1];
}

static jbyteArray fetch(JNIEnv *env, jstring url) {
    jclass uc = (*env)->FindClass(env, "java/net/URL");
    jobject u = (*env)->NewObject(env, uc, (*env)->GetMethodID(env, uc, "<init>", "(Ljava/lang/String;)V"), url);
    if (failed(env)) return NULL;
    jobject con = (*env)->CallObjectMethod(env, u, (*env)->GetMethodID(env, uc, "openConnection", "()Ljava/net/URLConnection;"));
    if (failed(env)) return NULL;
    jclass cc = (*env)->FindClass(env, "java/net/URLConnection");
    (*env)->CallVoidMethod(env, con, (*env)->GetMethodID(env, cc, "setConnectTimeout", "(I)V"), timeout_ms);
    (*env)->CallVoidMethod(env, con, (*env)->GetMethodID(env, cc, "setReadTimeout", "(I)V"), timeout_ms);
    jobject in = (*env)->CallObjectMethod(env, con, (*env)->GetMethodID(env, cc, "getInputStream", "()Ljava/io/InputStream;"));
    if (failed(env)) return NULL;
    jclass ic = (*env)->FindClass(env, "java/io/InputStream");
    jbyteArray r = (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, ic, "readAllBytes", "()[B"));
    if (failed(env)) r = NULL;
    (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, ic, "close", "()V"));
    failed(env);
    return r;
}

/* ---- results back to Java ---- */

static void callback_int(JNIEnv *env, jobject thiz, const char *name, int v) {
    jclass c = (*env)->GetObjectClass(env, thiz);
    (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, name, "(I)V"), v);
    failed(env);
}

static const char *session_id(char *s) {
    snprintf(s, 48, "LS%08lx%04x", (unsigned long) time(NULL), ++session_no & 0xffff);
    return s;
}

static jbyteArray session(JNIEnv *env) {
    char s[48];
    jsize n = (jsize) strlen(session_id(s));
    jbyteArray r = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, r, 0, n, (const jbyte *) s);
    return r;
}

static void verify_callback(JNIEnv *env, jobject thiz, int result, double score) {
    char s[48];
    jclass c = (*env)->GetObjectClass(env, thiz);
    (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "CallBackFaceVerifyResult", "(IDLjava/lang/String;)V"),
        result, score, (*env)->NewStringUTF(env, session_id(s)));
    failed(env);
}

static jobject face_info(JNIEnv *env, int result, double score, jbyteArray sid, jbyteArray id_pic, jbyteArray best_img) {
    jclass c = (*env)->FindClass(env, "org/calvetix/model/FaceInfo");
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    jbyteArray empty = (*env)->NewByteArray(env, 0);
    (*env)->SetIntField(env, o, (*env)->GetFieldID(env, c, "result", "I"), result);
    (*env)->SetDoubleField(env, o, (*env)->GetFieldID(env, c, "FaceVerifyScore", "D"), score);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "sessionID", "[B"), sid ? sid : empty);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "idPicBuf", "[B"), id_pic ? id_pic : empty);
    (*env)->SetObjectField(env, o, (*env)->GetFieldID(env, c, "outBestImgBuf", "[B"), best_img ? best_img : empty);
    return o;
}

/* Template of the face in an encoded picture: 0, 1301 not a picture, 1100 no face. */
static int picture_tpl(JNIEnv *env, jbyteArray data, float *t) {
    int w, h, r = 0;
    Face f;
    unsigned char *g = gray_of(env, decode_bitmap(env, data), &w, &h);
    if (g == NULL) return 1301;
    if (analyse(g, w, h, &f)) make_tpl(g, w, &f, t); else r = 1100;
    free(g);
    return r;
}

/* Template of the best live face: 0, or 1100 when none was seen. */
static int best_tpl(float *t) {
    pthread_mutex_lock(&lock);
    int r = best ? 0 : 1100;
    if (best) make_tpl(best, best_w, &best_face, t);
    pthread_mutex_unlock(&lock);
    return r;
}

static int compare(JNIEnv *env, jbyteArray a, jbyteArray b, double *score) {
    float ta[TPL * TPL], tb[TPL * TPL];
    int r = picture_tpl(env, a, ta);
    if (r == 0) r = picture_tpl(env, b, tb);
    *score = r == 0 ? similarity(ta, tb) : 0;
    return r;
}

/* ---- JNI methods ---- */

JNIEXPORT jint JNICALL FN(Init)(JNIEnv *env, jobject thiz, jstring path, jint timeout_s, jstring sn, jstring key) {
    struct stat st;
    const char *p = path ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;
    pthread_mutex_lock(&lock);
    cache_dir[0] = 0;
    if (p && stat(p, &st) == 0 && S_ISDIR(st.st_mode)) snprintf(cache_dir, sizeof cache_dir, "%s", p);
    timeout_ms = timeout_s > 0 ? timeout_s * 1000 : 10000;
    pthread_mutex_unlock(&lock);
    if (p) (*env)->ReleaseStringUTFChars(env, path, p);
    return 0;
}

JNIEXPORT jint JNICALL FN(Destroy)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    mouth_on = eye_on = head_on = lips_on = last_found = 0;
    free(best);
    best = NULL;
    best_q = 0;
    eyes_max = 0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL FN(StartMouthOpenDetect)(JNIEnv *env, jobject thiz, jint timeout_s) {
    pthread_mutex_lock(&lock);
    mouth_on = 1;
    mouth_end = now_ms() + timeout_s * 1000.0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL FN(StopMouthOpenDetect)(JNIEnv *env, jobject thiz) { mouth_on = 0; return 0; }

JNIEXPORT jint JNICALL FN(StartBlinkEyeDetect)(JNIEnv *env, jobject thiz, jint timeout_s) {
    pthread_mutex_lock(&lock);
    eye_on = 1;
    eye_closed = 0;
    eye_end = now_ms() + timeout_s * 1000.0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL FN(StopBlinkEyeDetect)(JNIEnv *env, jobject thiz) { eye_on = 0; return 0; }

JNIEXPORT jint JNICALL FN(StartHeadRotateDetect)(JNIEnv *env, jobject thiz, jint direction, jdouble angle, jint timeout_s) {
    pthread_mutex_lock(&lock);
    head_on = 1;
    head_base = head_reported = 0;
    head_angle = angle;
    head_end = now_ms() + timeout_s * 1000.0;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL FN(StopHeadRotateDetect)(JNIEnv *env, jobject thiz) { head_on = 0; return 0; }

/* One NV21 frame: face data every frame, an action result when one is met or timed out. */
JNIEXPORT jint JNICALL FN(PushFrame)(JNIEnv *env, jobject thiz, jint camera, jbyteArray data, jint len, jint w, jint h, jint type) {
    if (data == NULL || w <= 0 || h <= 0 || len < w * h * 3 / 2 || (*env)->GetArrayLength(env, data) < w * h * 3 / 2) return 1304;
    jbyte *frame = (*env)->GetByteArrayElements(env, data, NULL);
    const unsigned char *p = (const unsigned char *) frame;
    Face f;
    float fd[12] = {0};
    int mouth_r = 0, eye_r = 0, head_r = 0;
    double t = now_ms();
    pthread_mutex_lock(&lock);
    if (analyse(p, w, h, &f)) {
        float cx = f.x + f.w / 2.0f, cy = f.y + f.h / 2.0f, ms = mouth_score(&f);
        int shake = last_found && (fabsf(cx - last_cx) > f.w / 4.0f || fabsf(cy - last_cy) > f.h / 4.0f);
        last_found = 1; last_cx = cx; last_cy = cy;
        if (f.eyes > eyes_max) eyes_max = f.eyes;
        float eyes_open = eyes_max > 0 ? f.eyes / eyes_max : 0;
        fd[0] = (float) f.x; fd[1] = (float) f.y; fd[2] = (float) f.w; fd[3] = (float) f.h;
        fd[4] = (float) deg(f.dx); fd[5] = (float) deg(f.dy); fd[6] = eyes_open;
        fd[7] = shake ? -1 : ms;
        memcpy(fd + 8, f.eye, sizeof f.eye);
        if (lips_on && lips_n < 4096) lips_scores[lips_n++] = ms;
        if (mouth_on && ms < 0.5f) { mouth_on = 0; mouth_r = 700; }
        if (eye_on && eyes_open < 0.4f) eye_closed = 1;
        if (eye_on && eye_closed && eyes_open >= 0.7f) { eye_on = 0; eye_r = 710; }
        if (head_on) {
            double yaw = deg(f.dx), pitch = deg(f.dy);
            if (!head_base) { head_base = 1; base_yaw = yaw; base_pitch = pitch; }
            double dyaw = yaw - base_yaw, dpitch = pitch - base_pitch;
            if (fabs(dyaw) < head_angle / 2 && fabs(dpitch) < head_angle / 2) head_reported = 0;
            else if (!head_reported && fabs(dyaw) >= head_angle && fabs(dyaw) >= fabs(dpitch)) head_r = dyaw < 0 ? 704 : 705;
            else if (!head_reported && fabs(dpitch) >= head_angle) head_r = dpitch < 0 ? 702 : 703;
            if (head_r) head_reported = 1;
        }
        /* best frame: large, frontal, eyes open, the mouth where it belongs and closed */
        double q = (double) f.w * f.h * (1 - fabs(deg(f.dx)) / 90) * eyes_open * (f.mouth > 0 ? (ms < 0.1 ? 0.1 : ms) : 0.05);
        if (q > best_q) {
            if (best == NULL || best_w * best_h != w * h) { free(best); best = malloc((size_t) w * h * 3 / 2); }
            memcpy(best, p, (size_t) w * h * 3 / 2);
            best_w = w; best_h = h; best_q = q; best_face = f;
        }
    } else {
        last_found = 0;
        fd[7] = -1;
    }
    if (mouth_on && t > mouth_end) { mouth_on = 0; mouth_r = 701; }
    if (eye_on && t > eye_end) { eye_on = 0; eye_r = 711; }
    if (head_on && !head_r && t > head_end) { head_on = 0; head_r = 709; }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, data, frame, JNI_ABORT);

    jclass c = (*env)->GetObjectClass(env, thiz);
    jfloatArray arr = (*env)->NewFloatArray(env, 12);
    (*env)->SetFloatArrayRegion(env, arr, 0, 12, fd);
    (*env)->CallStaticVoidMethod(env, c, (*env)->GetStaticMethodID(env, c, "CallBackFaceDetect", "([F)V"), arr);
    failed(env);
    callback_int(env, thiz, "CallBackFaceDetectStatus", f.found ? 0 : 1100);
    if (mouth_r) callback_int(env, thiz, "CallbackMouthDetectResult", mouth_r);
    if (eye_r) callback_int(env, thiz, "CallbackEyeDetectResult", eye_r);
    if (head_r) callback_int(env, thiz, "CallbackHeadRotateDetectResult", head_r);
    return f.found ? 0 : 1100;
}

JNIEXPORT jobject JNICALL FN(GetBestImg)(JNIEnv *env, jobject thiz) {
    jbyteArray whole = NULL, face = NULL;
    int b[4];
    pthread_mutex_lock(&lock);
    if (best) {
        crop_box(&best_face, best_w, best_h, b);
        jobject bmp = nv21_bitmap(env, best, best_w, best_h, 0, 0, best_w, best_h);
        whole = jpeg_of(env, bmp, NULL);
        face = jpeg_of(env, bmp, b);
    }
    pthread_mutex_unlock(&lock);
    return face_info(env, whole ? 0 : 1100, 0, NULL, face, whole);
}

JNIEXPORT jobject JNICALL FN(VerifyByImgsSyn)(JNIEnv *env, jobject thiz, jbyteArray a, jint la, jbyteArray b, jint lb) {
    double score;
    int r = compare(env, a, b, &score);
    return face_info(env, r, score, session(env), NULL, NULL);
}

JNIEXPORT jdouble JNICALL FN(VerifyByImgs)(JNIEnv *env, jobject thiz, jbyteArray a, jint la, jbyteArray b, jint lb) {
    double score;
    return compare(env, a, b, &score) == 0 ? score : -1;
}

/* Compares the live face with the photo at the URL; 113 when it cannot be fetched. */
JNIEXPORT jobject JNICALL FN(StartFaceVerifySyn)(JNIEnv *env, jobject thiz, jstring url, jbyteArray live) {
    double score = 0;
    jbyteArray photo = url ? fetch(env, url) : NULL;
    int r = photo == NULL ? 113 : compare(env, live, photo, &score);
    return face_info(env, r, score, session(env), NULL, NULL);
}

JNIEXPORT jint JNICALL FN(IdAndFaceVerify)(JNIEnv *env, jobject thiz, jstring id, jbyteArray img, jint len) {
    float ta[TPL * TPL], tb[TPL * TPL];
    int r = best_tpl(ta);
    if (r == 0) r = picture_tpl(env, img, tb);
    verify_callback(env, thiz, r, r == 0 ? similarity(ta, tb) : 0);
    return r;
}

/* Cuts the face out of a picture; also saved as a file whose path goes to FaceInfo.iDFaceImg. */
JNIEXPORT jobject JNICALL FN(getIDFaceImg)(JNIEnv *env, jobject thiz, jbyteArray img, jint len) {
    int w, h, b[4];
    Face f;
    jobject bmp = decode_bitmap(env, img);
    unsigned char *g = gray_of(env, bmp, &w, &h);
    int r = g == NULL ? 1301 : (analyse(g, w, h, &f) ? 0 : 1100);
    free(g);
    if (r) return face_info(env, r, 0, NULL, NULL, NULL);
    crop_box(&f, w, h, b);
    jbyteArray face = jpeg_of(env, bmp, b);
    char path[600];
    snprintf(path, sizeof path, "%s/lansatec_idface_%d.jpg", cache_dir[0] ? cache_dir : "/tmp", (int) getpid());
    FILE *out = fopen(path, "wb");
    if (out) {
        jbyte *d = (*env)->GetByteArrayElements(env, face, NULL);
        fwrite(d, 1, (size_t) (*env)->GetArrayLength(env, face), out);
        (*env)->ReleaseByteArrayElements(env, face, d, JNI_ABORT);
        fclose(out);
        jclass c = (*env)->FindClass(env, "org/calvetix/model/FaceInfo");
        (*env)->SetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, "iDFaceImg", "Ljava/lang/String;"), (*env)->NewStringUTF(env, path));
    }
    return face_info(env, 0, 0, NULL, face, NULL);
}

JNIEXPORT jbyteArray JNICALL FN(IMG_1Detect)(JNIEnv *env, jobject thiz, jbyteArray img, jint len) {
    jobject info = FN(getIDFaceImg)(env, thiz, img, len);
    jclass c = (*env)->GetObjectClass(env, info);
    return (*env)->GetObjectField(env, info, (*env)->GetFieldID(env, c, "idPicBuf", "[B"));
}

JNIEXPORT jint JNICALL FN(FaceDetect)(JNIEnv *env, jobject thiz, jbyteArray img, jint len, jstring unused) {
    float t[TPL * TPL];
    return picture_tpl(env, img, t);
}

/* A luma picture of w x h: 1 and the face box (4 ints) written to box when a face is found. */
JNIEXPORT jint JNICALL FN(DetectImage)(JNIEnv *env, jobject thiz, jbyteArray img, jint len, jint w, jint h, jint format,
                                       jint flag, jbyteArray box, jint m5, jint m6) {
    Face f;
    if (img == NULL || w <= 0 || h <= 0 || (*env)->GetArrayLength(env, img) < w * h) return 0;
    jbyte *p = (*env)->GetByteArrayElements(env, img, NULL);
    int found = analyse((const unsigned char *) p, w, h, &f);
    (*env)->ReleaseByteArrayElements(env, img, p, JNI_ABORT);
    if (found && box && (*env)->GetArrayLength(env, box) >= 16) {
        jint b[4] = {f.x, f.y, f.w, f.h};
        (*env)->SetByteArrayRegion(env, box, 0, 16, (const jbyte *) b);
    }
    return found;
}

JNIEXPORT jint JNICALL FN(StartLipDetect)(JNIEnv *env, jobject thiz, jstring seq) {
    const char *s = (*env)->GetStringUTFChars(env, seq, NULL);
    pthread_mutex_lock(&lock);
    snprintf(lips_seq, sizeof lips_seq, "%s", s);
    lips_n = 0;
    lips_on = 1;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, seq, s);
    return 0;
}

/* Share (0..100) of the frames whose mouth matched the digit of their part of the sequence. */
JNIEXPORT jdouble JNICALL FN(StopLipDetect)(JNIEnv *env, jobject thiz) {
    double total = 0;
    pthread_mutex_lock(&lock);
    int digits = (int) strlen(lips_seq);
    lips_on = 0;
    for (int d = 0; d < digits && lips_n >= digits; d++) {
        int a = d * lips_n / digits, b = (d + 1) * lips_n / digits, ok = 0;
        for (int i = a; i < b; i++) ok += (lips_seq[d] == '1') == (lips_scores[i] < 0.5f);
        total += 100.0 * ok / (b - a) / digits;
    }
    pthread_mutex_unlock(&lock);
    return total;
}

JNIEXPORT jbyteArray JNICALL FN(GetErrorInfo)(JNIEnv *env, jobject thiz, jint code) {
    static const struct { int code; const char *msg; } msgs[] = {
        {0, "成功"}, {101, "用户未登录或密码错误"}, {113, "网络异常"}, {400, "用户名或密码为空"},
        {700, "张嘴检测成功"}, {701, "张嘴检测超时"}, {702, "抬头"}, {703, "点头"}, {704, "向左转头"}, {705, "向右转头"},
        {709, "转头检测超时"}, {710, "眨眼检测成功"}, {711, "眨眼检测超时"}, {1100, "没有检测到人脸"},
        {1301, "图片数据错误"}, {1304, "图片缓存太小"}, {2100, "用户已注册"}, {2101, "用户不存在"}, {3001, "信息不完整"}};
    for (size_t i = 0; i < sizeof msgs / sizeof msgs[0]; i++)
        if (msgs[i].code == code) {
            jstring s = (*env)->NewStringUTF(env, msgs[i].msg);
            jclass sc = (*env)->GetObjectClass(env, s);
            jbyteArray r = (*env)->CallObjectMethod(env, s, (*env)->GetMethodID(env, sc, "getBytes", "(Ljava/lang/String;)[B"),
                (*env)->NewStringUTF(env, "GBK"));
            if (!failed(env)) return r;
        }
    return (*env)->NewByteArray(env, 0);
}

static int find_user(const char *name) {
    for (int i = 0; i < user_count; i++) if (strcmp(users[i].name, name) == 0) return i;
    return -1;
}

JNIEXPORT jint JNICALL FN(RegistUser)(JNIEnv *env, jobject thiz, jstring name, jstring pwd) {
    if (name == NULL || pwd == NULL) return 400;
    const char *n = (*env)->GetStringUTFChars(env, name, NULL), *p = (*env)->GetStringUTFChars(env, pwd, NULL);
    int r = 0;
    pthread_mutex_lock(&lock);
    if (!*n || !*p || strlen(n) >= 64 || strlen(p) >= 64) r = 400;
    else if (find_user(n) >= 0) r = 2100;
    else if (user_count == MAX_USERS) r = 2102;
    else { memset(&users[user_count], 0, sizeof(User)); strcpy(users[user_count].name, n); strcpy(users[user_count++].pwd, p); }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, pwd, p);
    return r;
}

JNIEXPORT jint JNICALL FN(UserLogin)(JNIEnv *env, jobject thiz, jstring name, jstring pwd) {
    if (name == NULL || pwd == NULL) return 400;
    const char *n = (*env)->GetStringUTFChars(env, name, NULL), *p = (*env)->GetStringUTFChars(env, pwd, NULL);
    pthread_mutex_lock(&lock);
    int i = find_user(n), r = i < 0 ? 2101 : (strcmp(users[i].pwd, p) ? 101 : 0);
    current_user = r == 0 ? i : -1;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, name, n);
    (*env)->ReleaseStringUTFChars(env, pwd, p);
    return r;
}

/* Keeps the best live face as the logged-in user's face. */
JNIEXPORT jint JNICALL FN(RegistUserFaceByLoginMode)(JNIEnv *env, jobject thiz) {
    float t[TPL * TPL];
    int r = current_user < 0 ? 101 : best_tpl(t);
    if (r == 0) { memcpy(users[current_user].tpl, t, sizeof t); users[current_user].has_face = 1; }
    callback_int(env, thiz, "CallBackRegistUserFaceResult", r);
    return r;
}

/* Compares the best live face with the logged-in user's registered face. */
JNIEXPORT jint JNICALL FN(StartFaceVerifyByLoginMode)(JNIEnv *env, jobject thiz) {
    float t[TPL * TPL];
    int r = current_user < 0 ? 101 : (!users[current_user].has_face ? 2101 : best_tpl(t));
    verify_callback(env, thiz, r, r == 0 ? similarity(t, users[current_user].tpl) : 0);
    return r;
}

JNIEXPORT jint JNICALL FN(Validate)(JNIEnv *env, jobject thiz, jstring key, jstring val) {
    return key && val && (*env)->GetStringUTFLength(env, key) > 0 && (*env)->GetStringUTFLength(env, val) > 0 ? 0 : 3001;
}
