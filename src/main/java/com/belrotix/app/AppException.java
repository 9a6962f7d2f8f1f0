package com.belrotix.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.kymjs.kjframe.utils.FileUtils;
import org.kymjs.kjframe.utils.SystemTool;

/**
 * 应用程序之异常类:用于捕获异常
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {
    /**
     * Set only by the forContext constructor; exception instances built by the other factories
     * leave it null.
     */
    @SuppressWarnings("unused")
    private AppContext appContext;

    /**
     * Set by forHttpCode and fromException. The other factories leave it 0.
     */
    private int statusCode;

    public final static byte TYPE_NETWORK = 0x01;

    public final static byte TYPE_SOCKET = 0x02;

    public final static byte TYPE_HTTP_CODE = 0x03;

    public final static byte TYPE_HTTP = 0x04;

    public final static byte TYPE_JSON = 0x05;

    public final static byte TYPE_IO = 0x06;

    public final static byte TYPE_RUNTIME = 0x07;

    public final static byte TYPE_XML = 0x08;

    public final static byte TYPE_UNCAUGHT = 0x09;

    private byte type;

    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * Returns the byte type widened to int; compare it against the TYPE_ constants.
     */
    public int getType() {
        return this.type;
    }

    /**
     * 提供返回code的HTTP异常
     *
     * @param code http status
     * @return 见{@link #AppException(byte, int, Exception)}
     */
    public static AppException forHttpCode(int code) {
        return new AppException(TYPE_HTTP_CODE, code, null);
    }

    /**
     *
     * @param e 原始异常类别
     * @return 见{@link #AppException(byte, int, Exception)}
     */
    public static AppException forHttp(Exception e) {
        return new AppException(TYPE_HTTP, 0, e);
    }

    public static AppException forSocket(Exception e) {
        return new AppException(TYPE_SOCKET, 0, e);
    }

    public static AppException forUncaught(Exception e) {
        return new AppException(TYPE_UNCAUGHT, 0, e);
    }

    /**
     * 定义异常类型
     *
     * @param type 参考值，{@link #TYPE_JSON}，{@link #TYPE_HTTP_CODE},
     *             {@link #TYPE_HTTP},{@link #TYPE_IO}，{@link #TYPE_NETWORK}，
     *             {@link #TYPE_RUNTIME}，{@link #TYPE_SOCKET}，
     *             {@link #TYPE_UNCAUGHT}，{@link #TYPE_XML}
     * @param code 当 type为 HTTP时，code为response code
     * @param excp 原始异常类别
     */
    private AppException(byte type, int code, Exception excp) {
        super(excp);
        this.type = type;
        this.statusCode = code;
    }

    /**
     * 默认抛出未知异常
     *
     * @param e 原始异常类别
     * @return 见{@link #AppException(byte, int, Exception)}
     */
    public static AppException forDefault(Exception e) {
        return fromException(e, 0);
    }

    /**
     * 依据原异常类型，翻译出指定类别
     * @param e 原始异常类别
     * @param code http status
     * @return 见{@link #AppException(byte, int, Exception)}
     */
    public static AppException fromException(Exception e, int code) {
        // The network checks must come first. UnknownHostException and ConnectException are
        // IOExceptions and would otherwise become TYPE_IO.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, code, e);
        } else if (e instanceof IOException) {
            return new AppException(TYPE_IO, code, e);
        }
        return forRuntime(e);
    }

    /**
     * 提供Json异常
     *
     * @param e 原始异常类别
     * @return 见{@link #AppException(byte, int, Exception)}
     */

    public static AppException forJson(Exception e) {
        return new AppException(TYPE_JSON, 0, e);
    }

    /**
     * 提供XML异常
     *
     * @param e 原始异常类别
     * @return 见{@link #AppException(byte, int, Exception)}
     */
    public static AppException forXml(Exception e) {
        return new AppException(TYPE_XML, 0, e);
    }

    /**
     * 依据http异常，返回指定的异常类别
     *
     * @param e 原始异常类别
     * @return {@link #TYPE_NETWORK}，{@link #TYPE_HTTP}，{@link #TYPE_SOCKET}
     */
    public static AppException fromHttpError(Exception e) {
        // ConnectException is a SocketException, so it is tested before the SocketException branch
        // to be reported as TYPE_NETWORK. Anything unmatched becomes TYPE_HTTP.
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return new AppException(TYPE_NETWORK, 0, e);
        } else if (e instanceof HttpException) {
            return forHttp(e);
        } else if (e instanceof SocketException) {
            return forSocket(e);
        }
        return forHttp(e);
    }

    /**
     * 提供运行时异常
     *
     * @param e 原始异常类别
     * @return 见{@link #AppException(byte, int, Exception)}
     */
    public static AppException forRuntime(Exception e) {
        return new AppException(TYPE_RUNTIME, 0, e);
    }

    /**
     * 提供上下文异常
     *
     * @param context 提供AppContext上下文
     * @return AppException
     */
    public static AppException forContext(Context context) {
        // Passes the application context; the constructor casts it to AppContext, so it must be
        // one.
        return new AppException(context.getApplicationContext());
    }

    private AppException(Context context) {
        super();
        this.appContext = (AppContext) context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exc) {
        // When handleUncaught returns false, MobclickAgent.e is called. The process exits either
        // way, since the crashed thread may be the main one.
        if (!handleUncaught(exc)) {
            MobclickAgent.e(appContext);
        }
        System.exit(0);
    }

    private boolean handleUncaught(Throwable ex) {
        // Returns false for a null throwable or for a handler built without a context.
        if (ex == null || appContext == null)
            return false;
        // a failure while writing the log still counts as handled
        boolean success = true;
        try {
            success = writeLog(ex);
        } catch (Exception e) {
        } finally {
            if (success) {
                AppManager.getInstance().currentActivity();
                // A new thread prepares a Looper and runs it until that Looper is quit, or until
                // uncaughtException exits the process.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        Looper.loop();
                    }
                }.start();
            }
        }
        return success;
    }

    /**
     * Appends when the log was last modified more than 5 s ago and overwrites otherwise. A missing
     * file has lastModified 0, so the first write appends. The return value is that append flag,
     * so a crash within 5 s of the previous write reports false and the process exits.
     */
    private boolean writeLog(Throwable e) throws Exception {
        File log = FileUtils.a("YHX", "YHXLog.log");
        boolean appenDing = false;
        long currentTime = System.currentTimeMillis();
        long logTime = log.lastModified();
        if ((currentTime - logTime) > 5 * 1000) { // 5 sec.
            appenDing = true;
        }
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(log, appenDing)));
        pw.println(SystemTool.a("yyyy-MM-dd-HH-mm-ss"));
        writeAppInfo(pw);
        pw.println();
        e.printStackTrace(pw);
        pw.println();
        pw.close();
        return appenDing;
    }

    /**
     * Throws if the own package is not found. Because handleUncaught ignores exceptions from
     * writeLog, that case still counts as handled.
     */
    private void writeAppInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);
        pw.println();
        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.println();
        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);
        pw.println();
        pw.print("Model: ");
        pw.println(Build.MODEL);
        pw.println();
        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
        pw.println();
    }
}
