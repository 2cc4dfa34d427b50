/*
 * Stand-in for libPlayerApp.so, the Qt 5 app's native library (the C++ Qt app can't be had here).
 * It answers every Java `native` method that the Java code calls: each call is reported as one
 * line through Java's System.out ("native Class.method arg ..."), so that a run shows it and a
 * test can read it. createLogger returns a new com.veldadex.jni.Logger with a non-zero holder,
 * the register calls return true and onQuestion returns 0.
 */
#include <jni.h>

static jlong next_holder = 1;

/* Starts a line "native <name>" in a java.lang.StringBuilder. */
static jobject line_start(JNIEnv *env, const char *name) {
    jclass cls = (*env)->FindClass(env, "java/lang/StringBuilder");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;)V");
    jstring head = (*env)->NewStringUTF(env, "native ");
    jobject sb = (*env)->NewObject(env, cls, init, head);
    jmethodID append = (*env)->GetMethodID(env, cls, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
    (*env)->CallObjectMethod(env, sb, append, (*env)->NewStringUTF(env, name));
    return sb;
}

/* Appends " " and the argument, by StringBuilder.append(<signature>). */
static void line_add(JNIEnv *env, jobject sb, const char *signature, jvalue value) {
    jclass cls = (*env)->GetObjectClass(env, sb);
    jmethodID append_str = (*env)->GetMethodID(env, cls, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
    jmethodID append = (*env)->GetMethodID(env, cls, "append", signature);
    (*env)->CallObjectMethod(env, sb, append_str, (*env)->NewStringUTF(env, " "));
    (*env)->CallObjectMethodA(env, sb, append, &value);
}

static void add_object(JNIEnv *env, jobject sb, jobject o) {
    jvalue v; v.l = o; line_add(env, sb, "(Ljava/lang/Object;)Ljava/lang/StringBuilder;", v);
}

static void add_bool(JNIEnv *env, jobject sb, jboolean b) {
    jvalue v; v.z = b; line_add(env, sb, "(Z)Ljava/lang/StringBuilder;", v);
}

static void add_int(JNIEnv *env, jobject sb, jint i) {
    jvalue v; v.i = i; line_add(env, sb, "(I)Ljava/lang/StringBuilder;", v);
}

/* Prints the line through System.out.println. */
static void line_end(JNIEnv *env, jobject sb) {
    jclass sbc = (*env)->GetObjectClass(env, sb);
    jobject text = (*env)->CallObjectMethod(env, sb, (*env)->GetMethodID(env, sbc, "toString", "()Ljava/lang/String;"));
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
        (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jclass ps = (*env)->GetObjectClass(env, out);
    (*env)->CallVoidMethod(env, out, (*env)->GetMethodID(env, ps, "println", "(Ljava/lang/String;)V"), text);
}

static void report0(JNIEnv *env, const char *name) {
    line_end(env, line_start(env, name));
}

static void report1(JNIEnv *env, const char *name, jobject a) {
    jobject sb = line_start(env, name);
    add_object(env, sb, a);
    line_end(env, sb);
}

static jobject new_logger(JNIEnv *env, const char *name) {
    jclass cls = (*env)->FindClass(env, "com/veldadex/jni/Logger");
    jobject logger = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "(J)V"), next_holder++);
    report0(env, name);
    return logger;
}

/* com.jalsaren.MainActivity */
JNIEXPORT void JNICALL Java_com_jalsaren_MainActivity_activityOnResume(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.activityOnResume");
}
JNIEXPORT void JNICALL Java_com_jalsaren_MainActivity_activityOnPause(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.activityOnPause");
}
JNIEXPORT void JNICALL Java_com_jalsaren_MainActivity_onUrlNotificationAction(JNIEnv *env, jobject self, jstring uri) {
    report1(env, "MainActivity.onUrlNotificationAction", uri);
}
JNIEXPORT jobject JNICALL Java_com_jalsaren_MainActivity_createLogger(JNIEnv *env, jobject self) {
    return new_logger(env, "MainActivity.createLogger");
}
JNIEXPORT jboolean JNICALL Java_com_jalsaren_MainActivity_registerNatives(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.registerNatives");
    return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL Java_com_jalsaren_MainActivity_register2c2pNatives(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.register2c2pNatives");
    return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL Java_com_jalsaren_MainActivity_registerStripeNatives(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.registerStripeNatives");
    return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL Java_com_jalsaren_MainActivity_registerPaypalNatives(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.registerPaypalNatives");
    return JNI_TRUE;
}
JNIEXPORT jboolean JNICALL Java_com_jalsaren_MainActivity_registerPushnotificationsNatives(JNIEnv *env, jobject self) {
    report0(env, "MainActivity.registerPushnotificationsNatives");
    return JNI_TRUE;
}

/* com.jalsaren.PGWMain */
JNIEXPORT void JNICALL Java_com_jalsaren_PGWMain_paymentFinished(JNIEnv *env, jobject self, jboolean result, jstring id, jstring text) {
    jobject sb = line_start(env, "PGWMain.paymentFinished");
    add_bool(env, sb, result);
    add_object(env, sb, id);
    add_object(env, sb, text);
    line_end(env, sb);
}
JNIEXPORT void JNICALL Java_com_jalsaren_PGWMain_payment3DsUrl(JNIEnv *env, jobject self, jstring url) {
    report1(env, "PGWMain.payment3DsUrl", url);
}

/* com.jalsaren.MyHandler */
JNIEXPORT void JNICALL Java_com_jalsaren_MyHandler_gcmNotificationNotify(JNIEnv *env, jclass cls, jstring title, jstring message, jstring data) {
    jobject sb = line_start(env, "MyHandler.gcmNotificationNotify");
    add_object(env, sb, title);
    add_object(env, sb, message);
    add_object(env, sb, data);
    line_end(env, sb);
}

/* com.jalsaren.RegistrationIntentService */
JNIEXPORT void JNICALL Java_com_jalsaren_RegistrationIntentService_gcmNotificationReceiverRegistered(JNIEnv *env, jobject self, jstring regId) {
    report1(env, "RegistrationIntentService.gcmNotificationReceiverRegistered", regId);
}
JNIEXPORT void JNICALL Java_com_jalsaren_RegistrationIntentService_gcmNotificationReceiverUnregistered(JNIEnv *env, jobject self) {
    report0(env, "RegistrationIntentService.gcmNotificationReceiverUnregistered");
}
JNIEXPORT void JNICALL Java_com_jalsaren_RegistrationIntentService_gcmNotificationReceiverRegistrationFailed(JNIEnv *env, jobject self, jstring message) {
    report1(env, "RegistrationIntentService.gcmNotificationReceiverRegistrationFailed", message);
}

/* com.jalsaren.DeviceInfo */
JNIEXPORT void JNICALL Java_com_jalsaren_DeviceInfo_setCPPNativeGpsEnabled(JNIEnv *env, jobject self, jboolean enabled) {
    jobject sb = line_start(env, "DeviceInfo.setCPPNativeGpsEnabled");
    add_bool(env, sb, enabled);
    line_end(env, sb);
}

/* com.veldadex.stripe.AppBuilderStripe */
JNIEXPORT jobject JNICALL Java_com_veldadex_stripe_AppBuilderStripe_createLogger(JNIEnv *env, jobject self) {
    return new_logger(env, "AppBuilderStripe.createLogger");
}
JNIEXPORT void JNICALL Java_com_veldadex_stripe_AppBuilderStripe_onMakeCardTokenAsynchResult(JNIEnv *env, jobject self, jobject result, jstring err) {
    jobject sb = line_start(env, "AppBuilderStripe.onMakeCardTokenAsynchResult");
    if (result == NULL) {
        add_object(env, sb, NULL);
    } else {
        jclass cls = (*env)->GetObjectClass(env, result);
        add_object(env, sb, (*env)->GetObjectField(env, result, (*env)->GetFieldID(env, cls, "mId", "Ljava/lang/String;")));
        add_object(env, sb, (*env)->GetObjectField(env, result, (*env)->GetFieldID(env, cls, "mType", "Ljava/lang/String;")));
        add_object(env, sb, (*env)->GetObjectField(env, result, (*env)->GetFieldID(env, cls, "mCreated", "Ljava/util/Date;")));
        add_bool(env, sb, (*env)->GetBooleanField(env, result, (*env)->GetFieldID(env, cls, "mLivemode", "Z")));
        add_bool(env, sb, (*env)->GetBooleanField(env, result, (*env)->GetFieldID(env, cls, "mUsed", "Z")));
    }
    add_object(env, sb, err);
    line_end(env, sb);
}

/* com.veldadex.paypal.AppBuilderPaypal */
JNIEXPORT jobject JNICALL Java_com_veldadex_paypal_AppBuilderPaypal_createLogger(JNIEnv *env, jobject self) {
    return new_logger(env, "AppBuilderPaypal.createLogger");
}
JNIEXPORT void JNICALL Java_com_veldadex_paypal_AppBuilderPaypal_paymentMethodNonceCreated(JNIEnv *env, jobject self,
        jstring nonce, jstring email, jstring firstName, jstring lastName, jstring phone) {
    jobject sb = line_start(env, "AppBuilderPaypal.paymentMethodNonceCreated");
    add_object(env, sb, nonce);
    add_object(env, sb, email);
    add_object(env, sb, firstName);
    add_object(env, sb, lastName);
    add_object(env, sb, phone);
    line_end(env, sb);
}
JNIEXPORT void JNICALL Java_com_veldadex_paypal_AppBuilderPaypal_paymentMethodNonceOnCancel(JNIEnv *env, jobject self) {
    report0(env, "AppBuilderPaypal.paymentMethodNonceOnCancel");
}
JNIEXPORT void JNICALL Java_com_veldadex_paypal_AppBuilderPaypal_collectDeviceDataResult(JNIEnv *env, jobject self, jstring nonce, jint code) {
    jobject sb = line_start(env, "AppBuilderPaypal.collectDeviceDataResult");
    add_object(env, sb, nonce);
    add_int(env, sb, code);
    line_end(env, sb);
}

/* com.veldadex.jni.Logger */
JNIEXPORT void JNICALL Java_com_veldadex_jni_Logger_onDebug(JNIEnv *env, jobject self, jstring message) {
    report1(env, "Logger.onDebug", message);
}
JNIEXPORT void JNICALL Java_com_veldadex_jni_Logger_onWarning(JNIEnv *env, jobject self, jstring message) {
    report1(env, "Logger.onWarning", message);
}
JNIEXPORT void JNICALL Java_com_veldadex_jni_Logger_onError(JNIEnv *env, jobject self, jstring message) {
    report1(env, "Logger.onError", message);
}

/* com.veldadex.jni.UserMessageSender */
JNIEXPORT void JNICALL Java_com_veldadex_jni_UserMessageSender_onInfo(JNIEnv *env, jobject self, jstring message) {
    report1(env, "UserMessageSender.onInfo", message);
}
JNIEXPORT void JNICALL Java_com_veldadex_jni_UserMessageSender_onWarning(JNIEnv *env, jobject self, jstring message) {
    report1(env, "UserMessageSender.onWarning", message);
}
JNIEXPORT void JNICALL Java_com_veldadex_jni_UserMessageSender_onError(JNIEnv *env, jobject self, jstring message) {
    report1(env, "UserMessageSender.onError", message);
}
JNIEXPORT jint JNICALL Java_com_veldadex_jni_UserMessageSender_onQuestion(JNIEnv *env, jobject self, jstring message) {
    report1(env, "UserMessageSender.onQuestion", message);
    return 0;
}
