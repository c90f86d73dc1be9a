// Stand-in for AndroidUtilCode's LogUtils (com.blankj.utilcode.util), 1.2x call form: logs through
// android.util.Log, honouring the log/console switches, global tag, head line, console filter and
// formatters of its Config. Writing log files is not done (the app turns it off).
package com.blankj.utilcode.util;

import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class LogUtils {
    public static final int V = Log.VERBOSE;
    public static final int D = Log.DEBUG;
    public static final int I = Log.INFO;
    public static final int W = Log.WARN;
    public static final int E = Log.ERROR;
    public static final int A = Log.ASSERT;

    private static final Config CONFIG = new Config();

    private LogUtils() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static void d(Object... contents) {
        log(D, contents);
    }

    public static void e(Object... contents) {
        log(E, contents);
    }

    private static void log(int level, Object... contents) {
        Config c = CONFIG;
        if (!c.logSwitch || !c.consoleSwitch || level < c.consoleFilter) return;
        StackTraceElement caller = null;
        for (StackTraceElement el : new Throwable().getStackTrace()) {
            if (!el.getClassName().equals(LogUtils.class.getName())) {
                caller = el;
                break;
            }
        }
        String tag = c.globalTag;
        // The tag is the caller's class name cut at '$', whereas LogUtils takes it from the
        // caller's file name, which differs for a class declared in a file of another name.
        if (tag.isEmpty() && caller != null) {
            String cls = caller.getClassName();
            tag = cls.substring(cls.lastIndexOf('.') + 1);
            if (tag.indexOf('$') > 0) tag = tag.substring(0, tag.indexOf('$'));
        }
        StringBuilder msg = new StringBuilder();
        if (c.logHeadSwitch && caller != null) {
            msg.append(Thread.currentThread().getName()).append(", ").append(caller.getMethodName())
                    .append('(').append(caller.getFileName()).append(':').append(caller.getLineNumber()).append(")\n");
        }
        if (contents == null) {
            msg.append("null");
        } else if (contents.length == 1) {
            msg.append(format(contents[0]));
        } else {
            for (int i = 0; i < contents.length; i++) {
                msg.append("args[").append(i).append("] = ").append(format(contents[i])).append('\n');
            }
        }
        // Border, single tag, stack depth and stack offset from Config are ignored and a long
        // message goes out whole, whereas LogUtils draws a box border and cuts long output into
        // chunks that fit logcat's line limit.
        Log.println(level, tag, msg.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String format(Object o) {
        if (o == null) return "null";
        for (IFormatter f : CONFIG.formatters) {
            if (f.type != null && f.type.isInstance(o)) return f.format(o);
        }
        return o.toString();
    }

    /** Formats values of type T for the log; T is read from the subclass's declaration. */
    public abstract static class IFormatter<T> {
        final Class<?> type;

        public IFormatter() {
            Class<?> t = null;
            Type s = getClass().getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class) t = (Class<?>) arg;
            }
            type = t;
        }

        public abstract String format(T t);
    }

    public static final class Config {
        private boolean logSwitch = true;
        private boolean consoleSwitch = true;
        private String globalTag = "";
        private boolean logHeadSwitch = true;
        private boolean log2FileSwitch;
        private String dir = "";
        private String filePrefix = "util";
        private boolean borderSwitch = true;
        private boolean singleTagSwitch = true;
        private int consoleFilter = V;
        private int fileFilter = V;
        private int stackDeep = 1;
        private int stackOffset;
        private int saveDays = -1;
        private final List<IFormatter<?>> formatters = new ArrayList<>();

        private Config() {
        }

        public Config setLogSwitch(boolean logSwitch) { this.logSwitch = logSwitch; return this; }
        public Config setConsoleSwitch(boolean consoleSwitch) { this.consoleSwitch = consoleSwitch; return this; }
        public Config setGlobalTag(String tag) { globalTag = tag == null ? "" : tag.trim(); return this; }
        public Config setLogHeadSwitch(boolean logHeadSwitch) { this.logHeadSwitch = logHeadSwitch; return this; }
        public Config setLog2FileSwitch(boolean log2FileSwitch) { this.log2FileSwitch = log2FileSwitch; return this; }
        public Config setDir(String dir) { this.dir = dir; return this; }
        public Config setFilePrefix(String filePrefix) { this.filePrefix = filePrefix; return this; }
        public Config setBorderSwitch(boolean borderSwitch) { this.borderSwitch = borderSwitch; return this; }
        public Config setSingleTagSwitch(boolean singleTagSwitch) { this.singleTagSwitch = singleTagSwitch; return this; }
        public Config setConsoleFilter(int consoleFilter) { this.consoleFilter = consoleFilter; return this; }
        public Config setFileFilter(int fileFilter) { this.fileFilter = fileFilter; return this; }
        public Config setStackDeep(int stackDeep) { this.stackDeep = stackDeep; return this; }
        public Config setStackOffset(int stackOffset) { this.stackOffset = stackOffset; return this; }
        public Config setSaveDays(int saveDays) { this.saveDays = saveDays; return this; }

        public <T> Config addFormatter(IFormatter<T> formatter) {
            if (formatter != null) formatters.add(formatter);
            return this;
        }

        @Override
        public String toString() {
            return "switch: " + logSwitch + "\nconsole: " + consoleSwitch + "\ntag: " + (globalTag.isEmpty() ? "null" : globalTag)
                    + "\nhead: " + logHeadSwitch + "\nfile: " + log2FileSwitch + "\ndir: " + dir + "\nfilePrefix: " + filePrefix
                    + "\nborder: " + borderSwitch + "\nsingleTag: " + singleTagSwitch + "\nconsoleFilter: " + consoleFilter
                    + "\nfileFilter: " + fileFilter + "\nstackDeep: " + stackDeep + "\nstackOffset: " + stackOffset
                    + "\nsaveDays: " + saveDays + "\nformatters: " + formatters.size();
        }
    }
}
