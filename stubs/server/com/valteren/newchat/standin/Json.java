// Stand-in server part: a tiny JSON reader/writer (JDK only) for the stand-in of the app's servers.
// Objects become LinkedHashMap, arrays ArrayList, numbers Long or Double.
package com.valteren.newchat.standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Json {

    private final String s;
    private int i;

    private Json(String s) {
        this.s = s;
    }

    public static Object parse(String text) {
        Json p = new Json(text);
        Object v = p.value();
        if (p.skip() < text.length()) {
            throw new IllegalArgumentException("JSON: trailing text at " + p.i);
        }
        return v;
    }

    private int skip() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
            i++;
        }
        return i;
    }

    private char next() {
        if (skip() >= s.length()) {
            throw new IllegalArgumentException("JSON: unexpected end");
        }
        return s.charAt(i++);
    }

    private Object value() {
        char c = next();
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            if (skip() < s.length() && s.charAt(i) == '}') {
                i++;
                return m;
            }
            do {
                if (next() != '"') {
                    throw new IllegalArgumentException("JSON: key expected at " + i);
                }
                String k = string();
                if (next() != ':') {
                    throw new IllegalArgumentException("JSON: ':' expected at " + i);
                }
                m.put(k, value());
                c = next();
            } while (c == ',');
            if (c != '}') {
                throw new IllegalArgumentException("JSON: '}' expected at " + i);
            }
            return m;
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            if (skip() < s.length() && s.charAt(i) == ']') {
                i++;
                return l;
            }
            do {
                l.add(value());
                c = next();
            } while (c == ',');
            if (c != ']') {
                throw new IllegalArgumentException("JSON: ']' expected at " + i);
            }
            return l;
        }
        if (c == '"') {
            return string();
        }
        int start = --i;
        while (i < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i)) < 0) {
            i++;
        }
        String w = s.substring(start, i);
        if (w.equals("true") || w.equals("false")) {
            return Boolean.valueOf(w);
        }
        if (w.equals("null")) {
            return null;
        }
        // Any other bare word is read as a number: all digits with an optional minus go to Long,
        // which throws for values past the long range even though JSON allows them, and the rest
        // go to Double.valueOf, which also takes words JSON forbids, such as NaN or Infinity.
        return w.matches("-?\\d+") ? (Object) Long.valueOf(w) : (Object) Double.valueOf(w);
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        char c;
        while ((c = s.charAt(i++)) != '"') {
            if (c == '\\') {
                c = s.charAt(i++);
                switch (c) {
                    case 'n': b.append('\n'); break;
                    case 't': b.append('\t'); break;
                    case 'r': b.append('\r'); break;
                    case 'b': b.append('\b'); break;
                    case 'f': b.append('\f'); break;
                    case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: b.append(c);
                }
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }

    public static String write(Object o) {
        StringBuilder b = new StringBuilder();
        write(o, b);
        return b.toString();
    }

    private static void write(Object o, StringBuilder b) {
        if (o instanceof Map) {
            b.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                b.append(first ? "" : ",");
                first = false;
                write(String.valueOf(e.getKey()), b);
                b.append(':');
                write(e.getValue(), b);
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            boolean first = true;
            for (Object v : (Collection<?>) o) {
                b.append(first ? "" : ",");
                first = false;
                write(v, b);
            }
            b.append(']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray()) {
                if (c == '"' || c == '\\') {
                    b.append('\\').append(c);
                } else if (c < 0x20) {
                    b.append(String.format("\\u%04x", (int) c));
                } else {
                    b.append(c);
                }
            }
            b.append('"');
        } else {
            // Everything else is written with its toString, so null becomes null, but a Double NaN
            // or infinity comes out as bare text that JSON does not allow.
            b.append(o);
        }
    }
}
