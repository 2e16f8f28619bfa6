/*
 * Only a single SELECT with at most one equality WHERE is parsed, so a query using AND, OR, LIKE,
 * ORDER BY, LIMIT or relationship paths throws IllegalArgumentException here, while Salesforce
 * runs such queries.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in Salesforce org: the one SOQL shape it answers,
 * {@code SELECT f1, f2 FROM Obj [WHERE field = 'value']}.
 */
final class Soql {
    private static final Pattern SHAPE = Pattern.compile(
            "(?is)\\s*SELECT\\s+(.+?)\\s+FROM\\s+(\\w+)(?:\\s+WHERE\\s+(\\w+)\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)')?\\s*");

    final String object;
    final List<String> fields = new ArrayList<>();
    final String whereField;
    final String whereValue;

    Soql(String text) throws SalesforceServer.Fault {
        Matcher m = SHAPE.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("unexpected query: " + text);
        }
        object = Schema.object(m.group(2));
        if (object == null) {
            throw SalesforceServer.fault(400, "INVALID_TYPE", "sObject type '" + m.group(2) + "' is not supported.");
        }
        for (String f : m.group(1).split(",")) {
            fields.add(field(f.trim()));
        }
        whereField = m.group(3) == null ? null : field(m.group(3));
        whereValue = m.group(4) == null ? null : unescape(m.group(4));
    }

    private String field(String name) throws SalesforceServer.Fault {
        Schema.Field f = Schema.field(object, name);
        if (f == null) {
            throw SalesforceServer.fault(400, "INVALID_FIELD", "No such column '" + name + "' on entity '" + object + "'");
        }
        return f.name;
    }

    /** Whether the record passes the WHERE clause (string comparison ignoring case). */
    boolean matches(Map<String, Object> record) {
        if (whereField == null) {
            return true;
        }
        Object value = record.get(whereField);
        return value != null && String.valueOf(value).equalsIgnoreCase(whereValue);
    }

    /** Undoes SOQL string escapes: a backslash takes the next character literally. */
    static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                c = s.charAt(++i);
            }
            out.append(c);
        }
        return out.toString();
    }
}
