// Replacement for AppLog (Ranger's analytics SDK, not served): receives the SDK's log lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String message, Throwable throwable);
}
