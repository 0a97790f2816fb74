/* Stand-in for libcocos2dcpp, the cocos2d-x engine and game's native library (not rebuilt here):
   the three JNI functions that Flyo declares, each writing its name to the Android log. */
#include <jni.h>

static void logName(JNIEnv *env, const char *name)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID v = (*env)->GetStaticMethodID(env, log, "v", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, v, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_evvavel_flyo_Flyo_onLoginSuccess(JNIEnv *env, jclass cls) { logName(env, "onLoginSuccess"); }
JNIEXPORT void JNICALL Java_com_evvavel_flyo_Flyo_onRecievedSign(JNIEnv *env, jclass cls) { logName(env, "onRecievedSign"); }
JNIEXPORT void JNICALL Java_com_evvavel_flyo_Flyo_onAddClick(JNIEnv *env, jclass cls) { logName(env, "onAddClick"); }
