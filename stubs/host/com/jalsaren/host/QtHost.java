/*
 * Stand-in for the Qt app, the C++ main program that can't be had here. Run by surefire only when
 * named (-Dtest=QtHost), it starts the gateway stand-in and points the SDK at it (pgw.api.url),
 * launches MainActivity under Robolectric the way Android does, and then takes the steps of the
 * plain-text script that the system property host.script names, one a line:
 *   Class.method arg ...    a call that the C++ side makes; "double quotes" group words
 *   open <url> | tap <title> <body> <data> | push <title> <body> <data> | gps on|off | pause | resume
 * Blank lines and lines starting with # are skipped. What each call returns is printed after "=";
 * native calls print their own lines (stubs/native/PlayerApp.c), the device prints what it shows.
 */
package com.jalsaren.host;

import android.app.Activity;

import com.garrovo.pgw.sdk.android.core.api.ApiClientFactory;
import com.veldadex.jni.BridgedObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QtHost {
    public static final String SCRIPT_PROPERTY = "host.script";
    /**
     * Holder of the Logger and UserMessageSender objects that the native side makes.
     */
    private static final long NATIVE_HOLDER = 1;
    private static final String[] PACKAGES = {"com.jalsaren.", "com.veldadex.jni.", "com.veldadex.emailsend.",
            "com.veldadex.stripe.", "com.veldadex.paypal.", "com.garrovo.pgw.sdk.android.core."};

    private Device device;

    @Test
    public void run() throws Exception {
        String script = System.getProperty(SCRIPT_PROPERTY);
        if (script == null) {
            throw new IllegalArgumentException("Name the script: -D" + SCRIPT_PROPERTY + "=<file>");
        }
        System.setProperty(ApiClientFactory.PGW_API_URL_PROPERTY, GatewayStandIn.start().url());
        device = new Device();
        System.out.println("> launch");
        device.launch(Device.launcherIntent());
        int failed = 0;
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            List<String> words = split(line);
            if (words.isEmpty() || words.get(0).startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                step(words);
            } catch (Exception e) {
                Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                System.out.println("! " + cause);
                failed++;
            }
        }
        if (failed > 0) {
            throw new AssertionError(failed + " step(s) of " + script + " failed");
        }
    }

    private void step(List<String> words) throws Exception {
        switch (words.get(0)) {
            case "open":
                device.open(words.get(1));
                return;
            case "tap":
                device.tap(words.get(1), words.get(2), words.get(3));
                return;
            case "push":
                device.push(words.get(1), words.get(2), words.get(3));
                return;
            case "gps":
                device.gps("on".equals(words.get(1)));
                return;
            case "pause":
                device.pause();
                return;
            case "resume":
                device.resume();
                return;
            default:
                call(words.get(0), words.subList(1, words.size()));
        }
    }

    private void call(String name, List<String> args) throws Exception {
        int dot = name.indexOf('.');
        if (dot < 0) {
            throw new IllegalArgumentException("Unknown step: " + name);
        }
        Class<?> type = find(name.substring(0, dot));
        Object target = target(type);
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name.substring(dot + 1))
                    || (target == null && !Modifier.isStatic(method.getModifiers()))) {
                continue;
            }
            Object[] values = convert(method, args);
            if (values != null) {
                Object result = method.invoke(target, values);
                if (method.getReturnType() != void.class) {
                    System.out.println("= " + describe(result, 0));
                }
                device.settle();
                return;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.size() + " argument(s)");
    }

    private static Class<?> find(String simpleName) throws ClassNotFoundException {
        for (String prefix : PACKAGES) {
            try {
                return Class.forName(prefix + simpleName);
            } catch (ClassNotFoundException ignored) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(simpleName);
    }

    /**
     * The object that the native side calls: the running activity, a singleton's instance, or a
     * new native-held object; null for static calls.
     */
    private Object target(Class<?> type) throws Exception {
        if (type.isInstance(device.activity)) {
            return device.activity;
        }
        if (BridgedObject.class.isAssignableFrom(type)) {
            return type.getConstructor(long.class).newInstance(NATIVE_HOLDER);
        }
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() == type
                    && (method.getName().equals("instance") || method.getName().equals("getInstance"))) {
                return method.invoke(null, method.getParameterCount() == 0 ? new Object[0] : new Object[]{device.activity});
            }
        }
        return null;
    }

    /**
     * The arguments converted to the method's parameter types, or null when they don't fit. An
     * Activity parameter gets the running activity and an interface parameter a callback that
     * prints what it receives; neither takes a word of the script.
     */
    private Object[] convert(Method method, List<String> args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        int next = 0;
        try {
            for (int i = 0; i < types.length; i++) {
                if (Activity.class.isAssignableFrom(types[i])) {
                    values[i] = device.activity;
                } else if (types[i].isInterface()) {
                    values[i] = callback(types[i]);
                } else if (next < args.size()) {
                    values[i] = value(args.get(next++), types[i]);
                } else {
                    return null;
                }
            }
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            return null;
        }
        return next == args.size() ? values : null;
    }

    /**
     * A word as a String, int, long or boolean; as an object made from it with a String
     * constructor (an exception, say); or as a new object whose setters get "name=value,...".
     */
    private static Object value(String word, Class<?> type) throws ReflectiveOperationException {
        if (type == String.class) {
            return word;
        } else if (type == int.class || type == Integer.class) {
            return Integer.parseInt(word);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class || type == Boolean.class) {
            if (!word.equals("true") && !word.equals("false")) {
                throw new IllegalArgumentException("not a boolean: " + word);
            }
            return Boolean.parseBoolean(word);
        }
        try {
            return type.getConstructor(String.class).newInstance(word);
        } catch (NoSuchMethodException e) {
            Object bean = type.getConstructor().newInstance();
            for (String pair : word.split(",")) {
                String[] nameValue = pair.split("=", 2);
                type.getMethod("set" + Character.toUpperCase(nameValue[0].charAt(0)) + nameValue[0].substring(1),
                        String.class).invoke(bean, nameValue[1]);
            }
            return bean;
        }
    }

    private static Object callback(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringBuilder line = new StringBuilder("callback " + type.getSimpleName() + "." + method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                line.append(' ').append(describe(arg, 0));
            }
            System.out.println(line);
            return null;
        });
    }

    /**
     * An Intent as its action and data; a plain value as itself; another object as its public
     * fields, or else its getters.
     */
    static String describe(Object value, int depth) {
        if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Date || value instanceof Enum || depth > 3) {
            return String.valueOf(value);
        }
        if (value instanceof android.content.Intent) {
            android.content.Intent intent = (android.content.Intent) value;
            return "Intent " + intent.getAction() + " " + intent.getData();
        }
        if (value instanceof Throwable) {
            return value.getClass().getSimpleName() + ": " + ((Throwable) value).getMessage();
        }
        List<String> parts = new ArrayList<>();
        if (value instanceof Collection) {
            for (Object item : (Collection<?>) value) {
                parts.add(describe(item, depth + 1));
            }
            return parts.toString();
        }
        try {
            for (Field field : value.getClass().getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    parts.add(field.getName() + "=" + describe(field.get(value), depth + 1));
                }
            }
            if (parts.isEmpty()) {
                for (Method method : value.getClass().getMethods()) {
                    String declaredBy = method.getDeclaringClass().getName();
                    if (method.getParameterCount() == 0 && !declaredBy.startsWith("java.")
                            && !declaredBy.startsWith("android.") && !Modifier.isStatic(method.getModifiers())
                            && (method.getName().startsWith("get") || method.getName().startsWith("is"))) {
                        method.setAccessible(true);
                        parts.add(method.getName() + "=" + describe(method.invoke(value), depth + 1));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            parts.add(e.toString());
        }
        return value.getClass().getSimpleName() + parts;
    }

    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : line.trim().toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                word = word == null ? new StringBuilder() : word;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                    word = null;
                }
            } else {
                word = word == null ? new StringBuilder() : word;
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }
}
