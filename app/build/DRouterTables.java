import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Writes DRouter's loader tables (com.didi.drouter.loader.host.RouterLoader, ServiceLoader and InterceptorLoader), the
 * classes DRouter's Gradle plugin generates, from the @Router/@Service/@Interceptor classes among the sources in the
 * build. The checked-in proxies (IRouterProxy classes) are used where one builds the annotated class.
 * Usage: java DRouterTables.java SOURCE_DIR OUTPUT_DIR
 */
public class DRouterTables {
    static final Pattern ANNOTATION = Pattern.compile(
            "(?m)^@(Router|Service|Interceptor)\\s*(\\((?:[^()]|\\([^()]*\\))*\\))?\\s*(?:@\\w+(?:\\([^)]*\\))?\\s*)*"
                    + "(?:public |internal |open |final |abstract |data )*(?:class|object)\\s+(\\w+)[^{]*");
    static final Pattern PACKAGE = Pattern.compile("(?m)^package\\s+([\\w.]+)");
    static final Pattern IMPORT = Pattern.compile("(?m)^import\\s+([\\w.]+)");
    static final Pattern CLASS_REF = Pattern.compile("(\\w+)\\s*::\\s*class|(\\w+)\\.class");

    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]);
        Path out = Path.of(args[1], "com/didi/drouter/loader/host");
        Files.createDirectories(out);
        List<Path> files;
        try (Stream<Path> s = Files.walk(src)) {
            files = s.filter(p -> p.toString().endsWith(".kt") || p.toString().endsWith(".java")).sorted().toList();
        }
        // class name -> proxy class, from the checked-in proxies that build
        Map<String, String> proxies = new TreeMap<>();
        Pattern newInstance = Pattern.compile("return new ([\\w.]+)\\(");
        for (Path f : files) {
            if (!f.getFileName().toString().endsWith("Proxy.java")) continue;
            String text = Files.readString(f);
            Matcher m = newInstance.matcher(text);
            if (!text.contains("IRouterProxy") || !m.find()) continue;
            proxies.put(resolve(m.group(1), text), pkg(text) + "." + f.getFileName().toString().replace(".java", ""));
        }
        StringBuilder routers = new StringBuilder(), services = new StringBuilder(), interceptors = new StringBuilder();
        for (Path f : files) {
            String text = Files.readString(f);
            Matcher m = ANNOTATION.matcher(text);
            while (m.find()) {
                String kind = m.group(1), params = m.group(2) == null ? "" : m.group(2), name = m.group(3);
                String cls = pkg(text) + "." + name;
                String header = m.group(0);
                String proxy = proxies.containsKey(cls) ? "new " + proxies.get(cls) + "()" : "null";
                int priority = intParam(params, "priority");
                if (kind.equals("Router")) {
                    String path = strParam(params, "path");
                    int type = header.matches("(?s).*Activity\\b.*") && !header.matches("(?s).*Fragment.*") ? 0
                            : header.matches("(?s).*(Fragment|Dialog).*") ? 1 : header.matches("(?s).*View\\b.*") ? 2 : 3;
                    String[] types = {"ACTIVITY", "FRAGMENT", "VIEW", "HANDLER"};
                    String target = type == 0 ? "\"" + cls + "\"" : cls + ".class";
                    routers.append("        data.put(\"@@$$").append(path).append("\", RouterMeta.build(RouterMeta.")
                            .append(types[type]).append(").assembleRouter(\"\", \"\", \"").append(path).append("\", ")
                            .append(target).append(", ").append(type == 0 ? "null" : proxy)
                            .append(", new Class[0], new String[0], 0, ").append(priority).append(", false));\n");
                } else if (kind.equals("Service")) {
                    Matcher fm = CLASS_REF.matcher(param(params, "function"));
                    while (fm.find()) {
                        String function = resolve(fm.group(1) != null ? fm.group(1) : fm.group(2), text);
                        services.append("        put(").append(function).append(".class, RouterMeta.build(RouterMeta.SERVICE)")
                                .append(".assembleService(").append(cls).append(".class, ").append(proxy).append(", \"\", null, ")
                                .append(priority).append(", ").append(intParam(params, "cache")).append("), data);\n");
                    }
                } else {
                    interceptors.append("        data.put(").append(cls).append(".class, RouterMeta.build(RouterMeta.INTERCEPTOR)")
                            .append(".assembleInterceptor(").append(cls).append(".class, ").append(proxy).append(", ")
                            .append(priority).append(", ").append(param(params, "global").contains("true"))
                            .append(", ").append(intParam(params, "cache")).append("));\n");
                }
            }
        }
        write(out, "RouterLoader", routers);
        write(out, "ServiceLoader", services);
        write(out, "InterceptorLoader", interceptors);
    }

    static void write(Path out, String name, StringBuilder body) throws IOException {
        Files.writeString(out.resolve(name + ".java"), "package com.didi.drouter.loader.host;\n\n"
                + "import com.didi.drouter.store.MetaLoader;\nimport com.didi.drouter.store.RouterMeta;\n\n"
                + "/** Generated by app/build/DRouterTables.java (what DRouter's plugin generates). */\n"
                + "@SuppressWarnings({\"unchecked\", \"rawtypes\"})\npublic class " + name + " extends MetaLoader {\n"
                + "    @Override\n    public void load(java.util.Map data) {\n" + body + "    }\n}\n");
    }

    static String pkg(String text) {
        Matcher m = PACKAGE.matcher(text);
        return m.find() ? m.group(1) : "";
    }

    /** A simple name as the file sees it: imported, or in the file's own package. */
    static String resolve(String simple, String text) {
        if (simple.contains(".")) return simple;
        Matcher m = IMPORT.matcher(text);
        while (m.find()) if (m.group(1).endsWith("." + simple)) return m.group(1);
        return pkg(text) + "." + simple;
    }

    static String param(String params, String key) {
        Matcher m = Pattern.compile("\\b" + key + "\\s*=\\s*(\\[[^\\]]*\\]|\\{[^}]*\\}|[^,)]+)").matcher(params);
        return m.find() ? m.group(1).trim() : "";
    }

    static String strParam(String params, String key) {
        return param(params, key).replace("\"", "");
    }

    static int intParam(String params, String key) {
        String v = param(params, key);
        return v.matches("-?\\d+") ? Integer.parseInt(v) : 0;
    }
}
