/*
 * Stand-in for the LansaTec recorder (libLansaTecFaceSdkForNative), which cannot be had here: the
 * recording JNI methods of org.calvetix.nativeservice.FaceRecognize. The video goes to the given
 * path as YUV4MPEG2 (the NV21 frames turned planar), the PCM audio beside it as path + ".pcm".
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) Java_org_calvetix_nativeservice_FaceRecognize_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static FILE *video, *audio;
static char audio_path[1024];
static int width, height;

/* Called as RecordStart(path, width, height, fps, bitrate, audio rate, channels, bits). */
JNIEXPORT jint JNICALL FN(RecordStart)(JNIEnv *env, jobject thiz, jstring path, jint w, jint h, jint fps,
                                       jint bitrate, jint rate, jint channels, jint bits) {
    if (path == NULL || w <= 0 || h <= 0) return 1301;
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    int r = 0;
    pthread_mutex_lock(&lock);
    if (video) r = 600;
    else if ((video = fopen(p, "wb")) == NULL) r = 119;
    else {
        width = w;
        height = h;
        snprintf(audio_path, sizeof audio_path, "%s.pcm", p);
        fprintf(video, "YUV4MPEG2 W%d H%d F%d:1 Ip A1:1 C420jpeg\n", w, h, fps > 0 ? fps : 25);
    }
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return r;
}

JNIEXPORT jint JNICALL FN(RecordPushFrame)(JNIEnv *env, jobject thiz, jbyteArray data, jint len, jint ms) {
    int r = 0;
    pthread_mutex_lock(&lock);
    int size = width * height;
    if (video == NULL) r = -1;
    else if (data == NULL || len < size * 3 / 2 || (*env)->GetArrayLength(env, data) < size * 3 / 2) r = 1304;
    else {
        unsigned char *f = (unsigned char *) (*env)->GetByteArrayElements(env, data, NULL);
        unsigned char *uv = malloc((size_t) size / 2);
        for (int i = 0; i < size / 4; i++) {
            uv[i] = f[size + 2 * i + 1];            /* U plane */
            uv[size / 4 + i] = f[size + 2 * i];     /* V plane */
        }
        fputs("FRAME\n", video);
        fwrite(f, 1, (size_t) size, video);
        fwrite(uv, 1, (size_t) size / 2, video);
        free(uv);
        (*env)->ReleaseByteArrayElements(env, data, (jbyte *) f, JNI_ABORT);
    }
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jint JNICALL FN(RecordPushPcm)(JNIEnv *env, jobject thiz, jbyteArray data, jint len, jint ms) {
    int r = 0;
    pthread_mutex_lock(&lock);
    if (video == NULL) r = -1;
    else if (audio == NULL && (audio = fopen(audio_path, "wb")) == NULL) r = 119;
    else if (data != NULL && len > 0) {
        jsize n = (*env)->GetArrayLength(env, data) < len ? (*env)->GetArrayLength(env, data) : len;
        jbyte *b = (*env)->GetByteArrayElements(env, data, NULL);
        fwrite(b, 1, (size_t) n, audio);
        (*env)->ReleaseByteArrayElements(env, data, b, JNI_ABORT);
    }
    pthread_mutex_unlock(&lock);
    return r;
}

JNIEXPORT jint JNICALL FN(RecordStop)(JNIEnv *env, jobject thiz) {
    pthread_mutex_lock(&lock);
    int r = video ? 0 : -1;
    if (video) fclose(video);
    if (audio) fclose(audio);
    video = audio = NULL;
    pthread_mutex_unlock(&lock);
    return r;
}
