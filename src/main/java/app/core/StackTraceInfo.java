/*
 * Turns a Throwable's stack trace into JSON. Each StackTraceElement becomes a Frame holding the
 * method, class, file and line, plus an in-app flag, and toJson wraps the frames as an array under
 * "frames". The in-app test rejects classes under the java and android prefixes. It then keeps
 * only classes whose name contains the package part of the current process name.
 */
package app.core;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;
import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

public final class StackTraceInfo implements JsonObjectSource {

    public final ArrayDeque<Frame> frames = new ArrayDeque<>();

    public StackTraceInfo(@NonNull Throwable throwable) {
        Frame currentFrame;

        StackTraceElement[] elements = throwable.getStackTrace();
        for (int i = 0; i < elements.length; i++) {
            currentFrame = new Frame(elements[i]);
            // push adds at the head, so the deque holds the frames in reverse order, with the
            // outermost caller first and the throwing frame last.
            frames.push(currentFrame);
        }
    }

    @Override
    @NonNull public JSONObject toJson() throws JSONException {

        return new JSONObject().put("frames", JsonUtils.toJsonArray(frames));
    }

    public static final class Frame implements JsonObjectSource {

        public final String methodName;
        public final String className;
        public final String fileName;
        public final String absolutePath;
        public final int lineNumber;
        public final boolean inApp;

        public Frame(@NonNull StackTraceElement element) {

            methodName = element.getMethodName();
            className = element.getClassName();
            fileName = element.getFileName();
            absolutePath = fileName;
            lineNumber = element.getLineNumber();
            inApp = isInApp(className);
        }

        @Override
        @NonNull public JSONObject toJson() throws JSONException {

            // absolutePath holds the same file name, so "filename" and "abs_path" carry the same
            // value.
            return new JSONObject()
                    .put("function", methodName)
                    .put("module", className)
                    .put("filename", absolutePath)
                    .put("abs_path", fileName)
                    .put("lineno", lineNumber)
                    .put("in_app", inApp);
        }
        
        private boolean isInApp(String className)
        {
        	// startsWith("java") also matches javax and any other class whose name begins with
        	// those letters.
        	boolean notInApp = className.startsWith("java") ||
                               className.startsWith("android");
            if (notInApp) {
                return false;
            }
            
            String processName = null;
            
            // Application.getProcessName exists from API 28; older releases read the name through
            // ActivityThread.currentProcessName by reflection.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            	 processName = Application.getProcessName();
            }else {
                try {
                    Class activityThreadClass = Class.forName("android.app.ActivityThread");
                    Method currentProcessName = activityThreadClass.getDeclaredMethod("currentProcessName");
                    processName = (String) currentProcessName.invoke(null);
                } catch (Exception e) {
                    // If reflection fails, the name becomes "PID" plus the process ID, for example
                    // "PID1234", so only class names containing that text count as in-app.
                    processName = "PID" + Process.myPid();
                }
            }
            
            if(processName != null)
            {
            	// the package name is the part of the process name before ':'
            	String[] components = processName.split(":");
            	// For a process named "com.example.app:remote", the package part is
            	// "com.example.app".
            	String packageName = components.length >= 1 ? components[0] : null;
            	
            	if(packageName != null) {
            		// A class is then in-app only if its name contains that package part, so
            		// com.example.app.Main is in-app while org.other.Lib is not.
            		notInApp = notInApp || !className.contains(packageName);
            	}
            }
        	
        	return !notInApp;
        }
    }
}
