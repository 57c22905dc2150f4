/*
 * Stand-in for the game's native side (its C++ part, a host program not rebuilt here):
 * the two JNI callbacks that InterstitialAdsNative declares, each printing one line with
 * its name and string through Java's System.out.
 */
#include <jni.h>
#include <stdio.h>

static void printLine(JNIEnv *env, const char *name, jstring string) {
	jclass systemClass = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, systemClass, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, systemClass, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
	char line[256];
	snprintf(line, sizeof line, "native %s(\"%s\")", name, chars);
	(*env)->ReleaseStringUTFChars(env, string, chars);
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_dark_lee_st_shareEngine_InterstitialAdsNative_nativeOnAdOpened(JNIEnv *env, jclass clazz, jstring string) {
	printLine(env, "nativeOnAdOpened", string);
}

JNIEXPORT void JNICALL Java_dark_lee_st_shareEngine_InterstitialAdsNative_nativeOnAdClosed(JNIEnv *env, jclass clazz, jstring string) {
	printLine(env, "nativeOnAdClosed", string);
}
