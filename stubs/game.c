/* Stand-in for the native library "game" (the Cocos2d-x engine and the game in C++), which is
 * not part of this project: the two JNI entry points that the Java side calls, with no engine
 * behind them. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_mimetia_MimetiaActivity_nativeMemoryWarning(JNIEnv *env,
		jclass cls, jint level) {
}

JNIEXPORT void JNICALL Java_org_dortarex_lib_DortaRexAppUtility_nativeSetPaths(JNIEnv *env,
		jclass cls, jstring apkPath) {
}
