/*
 * Pretty-prints JSON text in one pass by adding newlines and tab indentation around brackets and
 * commas outside string literals; it does not parse or validate. For {"a":[1]}, the output is {, a
 * newline and one tab, "a":[, a newline and two tabs, 1, a newline and one tab, ], a newline, then
 * }.
 */
package com.fensarel.lbsguard.app.utils;

public class JsonFormatter {
    public static String formatJson(String json) {
        if (json == null || "".equals(json)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        char last = '\0';
        char current = '\0';
        int indent = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            last = current;
            current = json.charAt(i);
            // A quote preceded by a backslash counts as escaped and does not toggle string mode.
            if (current == '"' && last != '\\') {
                inString = !inString;
            }
            // Inside a string the switch sees '\0', so brackets and commas there fall to default
            // and are copied unchanged.
            switch (inString ? '\0' : current) {
                case '{':
                case '[':
                    sb.append(current);
                    sb.append('\n');
                    indent++;
                    appendIndent(sb, indent);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    indent--;
                    appendIndent(sb, indent);
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\') {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }
        return sb.toString();
    }

    private static void appendIndent(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }
}
