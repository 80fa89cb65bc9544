/*
 * Stand-in for the native engine KaeruMain (libKaeruMain.so), which is not part of this project.
 * It defines every native method of MainActivity and GLRenderer and does nothing but report each
 * call, with its arguments, through android.util.Log under the tag KaeruMain, so that a run or a
 * test can read what the engine received. No game runs here.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *message)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID v = (*env)->GetStaticMethodID(env, log, "v", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, v,
			(*env)->NewStringUTF(env, "KaeruMain"), (*env)->NewStringUTF(env, message));
}

#define ACTIVITY(name) JNIEXPORT void JNICALL Java_jp_co_meldalix_kaerugoogleplay_MainActivity_##name
#define RENDERER(name) JNIEXPORT void JNICALL Java_jp_co_meldalix_kaerugoogleplay_GLRenderer_##name
#define NO_ARGUMENT(name) (JNIEnv *env, jobject self) { report(env, #name); }
#define TOUCH(name) (JNIEnv *env, jobject self, jfloat x, jfloat y, jint id) \
	{ char message[96]; snprintf(message, sizeof message, #name " %g %g %d", x, y, id); report(env, message); }

ACTIVITY(NDKonCreate) NO_ARGUMENT(NDKonCreate)
ACTIVITY(NDKonStart) NO_ARGUMENT(NDKonStart)
ACTIVITY(NDKonPause) NO_ARGUMENT(NDKonPause)
ACTIVITY(NDKonStop) NO_ARGUMENT(NDKonStop)
ACTIVITY(NDKonRestart) NO_ARGUMENT(NDKonRestart)
ACTIVITY(NDKonDestroy) NO_ARGUMENT(NDKonDestroy)
ACTIVITY(NDKsaveState) NO_ARGUMENT(NDKsaveState)
ACTIVITY(NDKtouchesBegan) TOUCH(NDKtouchesBegan)
ACTIVITY(NDKtouchesEnded) TOUCH(NDKtouchesEnded)
ACTIVITY(NDKtouchesCancelled) TOUCH(NDKtouchesCancelled)
ACTIVITY(NDKtouchesMoved) TOUCH(NDKtouchesMoved)

ACTIVITY(NDKsetSuspendFlag)(JNIEnv *env, jobject self, jint flag)
{
	char message[48];
	snprintf(message, sizeof message, "NDKsetSuspendFlag %d", flag);
	report(env, message);
}

/* Reported with the AssetManager's toString, so a reader sees which object the engine got. */
ACTIVITY(NDKsetAssetManager)(JNIEnv *env, jobject self, jobject am)
{
	char message[256] = "NDKsetAssetManager null";
	if (am != NULL) {
		jclass object = (*env)->FindClass(env, "java/lang/Object");
		jmethodID toString = (*env)->GetMethodID(env, object, "toString", "()Ljava/lang/String;");
		jstring text = (*env)->CallObjectMethod(env, am, toString);
		const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
		snprintf(message, sizeof message, "NDKsetAssetManager %s", chars);
		(*env)->ReleaseStringUTFChars(env, text, chars);
	}
	report(env, message);
}

RENDERER(NDKonSurfaceCreated) NO_ARGUMENT(NDKonSurfaceCreated)
RENDERER(NDKonDrawFrame) NO_ARGUMENT(NDKonDrawFrame)
RENDERER(NDKonResume) NO_ARGUMENT(NDKonResume)

RENDERER(NDKonSurfaceChanged)(JNIEnv *env, jobject self, jint width, jint height)
{
	char message[64];
	snprintf(message, sizeof message, "NDKonSurfaceChanged %d %d", width, height);
	report(env, message);
}
