/*
 * Stand-in for the agent's native utility library STORUTIL, which holds the native methods of
 * com.ibm.sysmgt.raidmgr.agent.ManagementAgent. The operating system's account check, the sound
 * device, the agent's own desktop and the controllers are not here:
 *  - authenticateUser checks the user and password against STORUTIL.accounts in the working
 *    directory, one account a line as user:password:level (1 administrator, 2 user); no file,
 *    no login;
 *  - PlayAlarm waits the tune's length without sound;
 *  - SendEventToOSEventLog writes to this machine's system log, SendEventToPopup to standard error;
 *  - getControllers finds none.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <syslog.h>
#include <time.h>

#define ACCOUNTS_FILE "STORUTIL.accounts"
#define REFUSED 0

static void setReturnCode(JNIEnv *env, jobject storRet, jint code)
{
    jclass cls = (*env)->GetObjectClass(env, storRet);
    (*env)->SetIntField(env, storRet, (*env)->GetFieldID(env, cls, "iReturnCode", "I"), code);
}

/* The event's text, or NULL; release with ReleaseStringUTFChars on *text. */
static const char *eventText(JNIEnv *env, jobject event, jstring *text)
{
    jclass cls = (*env)->GetObjectClass(env, event);
    *text = (jstring) (*env)->CallObjectMethod(env, event,
        (*env)->GetMethodID(env, cls, "getEventString", "()Ljava/lang/String;"));
    return *text == NULL ? NULL : (*env)->GetStringUTFChars(env, *text, NULL);
}

JNIEXPORT jint JNICALL Java_com_ibm_sysmgt_raidmgr_agent_ManagementAgent_authenticateUser
    (JNIEnv *env, jclass cls, jstring user, jstring password, jstring domain)
{
    char line[512];
    jint level = REFUSED;
    FILE *accounts;
    const char *u, *p;

    if (user == NULL || password == NULL || (accounts = fopen(ACCOUNTS_FILE, "r")) == NULL)
        return REFUSED;
    u = (*env)->GetStringUTFChars(env, user, NULL);
    p = (*env)->GetStringUTFChars(env, password, NULL);
    while (level == REFUSED && fgets(line, sizeof line, accounts) != NULL) {
        char *pass = strchr(line, ':'), *lev = pass == NULL ? NULL : strrchr(pass + 1, ':');
        int l;
        if (lev == NULL || *u == '\0')
            continue;
        *pass++ = '\0';
        *lev++ = '\0';
        if (strcmp(line, u) == 0 && strcmp(pass, p) == 0 && sscanf(lev, "%d", &l) == 1 && l > 0)
            level = l;
    }
    fclose(accounts);
    (*env)->ReleaseStringUTFChars(env, user, u);
    (*env)->ReleaseStringUTFChars(env, password, p);
    return level;
}

JNIEXPORT void JNICALL Java_com_ibm_sysmgt_raidmgr_agent_ManagementAgent_PlayAlarm
    (JNIEnv *env, jobject agent, jintArray frequency, jintArray duration)
{
    jsize i, n = (*env)->GetArrayLength(env, duration);
    jint *ms = (*env)->GetIntArrayElements(env, duration, NULL);
    long total = 0;
    struct timespec wait;

    for (i = 0; i < n; i++)
        total += ms[i];
    (*env)->ReleaseIntArrayElements(env, duration, ms, JNI_ABORT);
    wait.tv_sec = total / 1000;
    wait.tv_nsec = (total % 1000) * 1000000L;
    nanosleep(&wait, NULL);
}

JNIEXPORT jlong JNICALL Java_com_ibm_sysmgt_raidmgr_agent_ManagementAgent_getControllers
    (JNIEnv *env, jclass cls)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_ibm_sysmgt_raidmgr_agent_ManagementAgent_SendEventToOSEventLog
    (JNIEnv *env, jobject agent, jobject storRet, jobject event, jstring title)
{
    jstring text;
    const char *t = (*env)->GetStringUTFChars(env, title, NULL), *e = eventText(env, event, &text);

    openlog(t, LOG_PID, LOG_USER);
    syslog(LOG_NOTICE, "%s", e == NULL ? "" : e);
    closelog();
    (*env)->ReleaseStringUTFChars(env, title, t);
    if (e != NULL)
        (*env)->ReleaseStringUTFChars(env, text, e);
    setReturnCode(env, storRet, 0);
}

JNIEXPORT void JNICALL Java_com_ibm_sysmgt_raidmgr_agent_ManagementAgent_SendEventToPopup
    (JNIEnv *env, jobject agent, jobject storRet, jobject event, jstring title)
{
    jstring text;
    const char *t = (*env)->GetStringUTFChars(env, title, NULL), *e = eventText(env, event, &text);

    fprintf(stderr, "%s: %s\n", t, e == NULL ? "" : e);
    fflush(stderr);
    (*env)->ReleaseStringUTFChars(env, title, t);
    if (e != NULL)
        (*env)->ReleaseStringUTFChars(env, text, e);
    setReturnCode(env, storRet, 0);
}
