/*
 * Holds only eight sobjects, each with a fixed subset of its fields and one key prefix, while a
 * real org's describe also lists many more standard objects and fields as well as any custom ones.
 */
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in Salesforce org: its sobjects, their fields (as the describe lists them),
 * and id key prefixes.
 */
final class Schema {

    /** One sobject field; flags: c createable, u updateable, n nillable, d defaultedOnCreate, q unique. */
    static final class Field {
        final String name;
        final String type;
        final String flags;
        final String def;
        final List<String> picks;

        Field(String name, String type, String flags, String def, String picks) {
            this.name = name;
            this.type = type;
            this.flags = flags;
            this.def = def;
            this.picks = picks == null ? null : Arrays.asList(picks.split(","));
        }

        boolean has(char flag) {
            return flags.indexOf(flag) >= 0;
        }

        boolean required() {
            return has('c') && !has('n') && !has('d');
        }
    }

    static final Map<String, Map<String, Field>> OBJECTS = new LinkedHashMap<>();
    static final Map<String, String> PREFIX = new HashMap<>();

    static {
        Map<String, Field> u = object("User", "005");
        add(u, "Username", "string", "cuq", null, null);
        add(u, "LastName", "string", "cu", null, null);
        add(u, "FirstName", "string", "cun", null, null);
        add(u, "Name", "string", "d", null, null);
        add(u, "Email", "email", "cu", null, null);
        add(u, "Alias", "string", "cu", null, null);
        add(u, "CommunityNickname", "string", "cud", null, null);
        add(u, "IsActive", "boolean", "cud", "true", null);
        // Each of these picklists offers only a few values here, while a real org offers many more
        // time zones, locales, encodings and languages.
        add(u, "TimeZoneSidKey", "picklist", "cu", "America/Los_Angeles",
                "America/Los_Angeles,America/New_York,Europe/London,Europe/Berlin");
        add(u, "LocaleSidKey", "picklist", "cu", "en_US", "en_US,en_GB,de_DE,fr_FR");
        add(u, "EmailEncodingKey", "picklist", "cu", "UTF-8", "UTF-8,ISO-8859-1");
        add(u, "LanguageLocaleKey", "picklist", "cu", "en_US", "en_US,de,fr");
        add(u, "ProfileId", "reference", "cu", null, null);
        add(u, "UserRoleId", "reference", "cun", null, null);
        add(u, "Title", "string", "cun", null, null);
        add(u, "Department", "string", "cun", null, null);
        add(u, "CompanyName", "string", "cun", null, null);
        add(u, "Phone", "phone", "cun", null, null);
        add(u, "MobilePhone", "phone", "cun", null, null);
        add(u, "Street", "textarea", "cun", null, null);
        add(u, "City", "string", "cun", null, null);
        add(u, "State", "string", "cun", null, null);
        add(u, "PostalCode", "string", "cun", null, null);
        add(u, "Country", "string", "cun", null, null);
        add(u, "Address", "address", "n", null, null);
        add(u, "Latitude", "double", "cun", null, null);
        add(u, "Longitude", "double", "cun", null, null);
        add(u, "FederationIdentifier", "string", "cun", null, null);
        add(u, "EmployeeNumber", "string", "cun", null, null);
        add(u, "ManagerId", "reference", "cun", null, null);
        add(u, "CreatedDate", "datetime", "d", null, null);
        add(u, "UserType", "picklist", "nd", "Standard", "Standard,PowerPartner,CsnOnly,Guest");
        add(u, "ReceivesInfoEmails", "boolean", "cud", "false", null);

        Map<String, Field> login = object("UserLogin", "060");
        add(login, "UserId", "reference", "", null, null);
        add(login, "IsFrozen", "boolean", "ud", "false", null);
        add(object("UserRole", "00E"), "Name", "string", "cu", null, null);
        add(object("Profile", "00e"), "Name", "string", "cu", null, null);
        add(object("PermissionSet", "0PS"), "Name", "string", "cu", null, null);
        Map<String, Field> psa = object("PermissionSetAssignment", "0Pa");
        add(psa, "AssigneeId", "reference", "c", null, null);
        add(psa, "PermissionSetId", "reference", "c", null, null);
        Map<String, Field> group = object("Group", "00G");
        add(group, "Name", "string", "cu", null, null);
        add(group, "Type", "picklist", "d", "Regular", "Regular,Queue");
        Map<String, Field> member = object("GroupMember", "011");
        add(member, "GroupId", "reference", "c", null, null);
        add(member, "UserOrGroupId", "reference", "c", null, null);
    }

    private Schema() {
    }

    private static Map<String, Field> object(String name, String prefix) {
        Map<String, Field> fields = new LinkedHashMap<>();
        fields.put("Id", new Field("Id", "id", "d", null, null));
        OBJECTS.put(name, fields);
        PREFIX.put(name, prefix);
        return fields;
    }

    private static void add(Map<String, Field> fields, String name, String type, String flags, String def,
            String picks) {
        fields.put(name, new Field(name, type, flags, def, picks));
    }

    /** The canonical object name, matched ignoring case, or null. */
    static String object(String name) {
        for (String o : OBJECTS.keySet()) {
            if (o.equalsIgnoreCase(name)) {
                return o;
            }
        }
        return null;
    }

    /** The field of the object, matched ignoring case, or null. */
    static Field field(String object, String name) {
        for (Field f : OBJECTS.get(object).values()) {
            if (f.name.equalsIgnoreCase(name)) {
                return f;
            }
        }
        return null;
    }
}
