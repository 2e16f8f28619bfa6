package standin;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in Salesforce org: its sobjects, their fields (as the describe lists them),
 * id key prefixes, allowed operations, reference targets and unique keys.
 */
final class Schema {

    /** One sobject field; flags: c createable, u updateable, n nillable, d defaultedOnCreate, q unique. */
    static final class Field {
        final String name;
        final String type;
        final int length;
        final String flags;
        final String def;
        final List<String> picks;

        Field(String name, String type, int length, String flags, String def, String picks) {
            this.name = name;
            this.type = type;
            this.length = length;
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
    /** Allowed operations per object: C create, R read, U update, D delete. */
    static final Map<String, String> OPS = new HashMap<>();
    static final Map<String, List<String>> REFS = new HashMap<>();
    static final Map<String, List<String>> UNIQUE = new HashMap<>();

    static {
        Map<String, Field> u = object("User", "005", "CRU");
        add(u, "Username", "string", 80, "cuq", null, null);
        add(u, "LastName", "string", 80, "cu", null, null);
        add(u, "FirstName", "string", 40, "cun", null, null);
        add(u, "Name", "string", 121, "d", null, null);
        add(u, "Email", "email", 128, "cu", null, null);
        add(u, "Alias", "string", 8, "cu", null, null);
        add(u, "CommunityNickname", "string", 40, "cud", null, null);
        add(u, "IsActive", "boolean", 0, "cud", "true", null);
        add(u, "TimeZoneSidKey", "picklist", 40, "cu", "America/Los_Angeles",
                "America/Los_Angeles,America/New_York,Europe/London,Europe/Berlin");
        add(u, "LocaleSidKey", "picklist", 40, "cu", "en_US", "en_US,en_GB,de_DE,fr_FR");
        add(u, "EmailEncodingKey", "picklist", 40, "cu", "UTF-8", "UTF-8,ISO-8859-1");
        add(u, "LanguageLocaleKey", "picklist", 40, "cu", "en_US", "en_US,de,fr");
        add(u, "ProfileId", "reference", 18, "cu", null, null);
        add(u, "UserRoleId", "reference", 18, "cun", null, null);
        add(u, "Title", "string", 80, "cun", null, null);
        add(u, "Department", "string", 80, "cun", null, null);
        add(u, "CompanyName", "string", 80, "cun", null, null);
        add(u, "Phone", "phone", 40, "cun", null, null);
        add(u, "MobilePhone", "phone", 40, "cun", null, null);
        add(u, "Street", "textarea", 255, "cun", null, null);
        add(u, "City", "string", 40, "cun", null, null);
        add(u, "State", "string", 80, "cun", null, null);
        add(u, "PostalCode", "string", 20, "cun", null, null);
        add(u, "Country", "string", 80, "cun", null, null);
        add(u, "Address", "address", 0, "n", null, null);
        add(u, "Latitude", "double", 0, "cun", null, null);
        add(u, "Longitude", "double", 0, "cun", null, null);
        add(u, "FederationIdentifier", "string", 512, "cun", null, null);
        add(u, "EmployeeNumber", "string", 20, "cun", null, null);
        add(u, "ManagerId", "reference", 18, "cun", null, null);
        add(u, "CreatedDate", "datetime", 0, "d", null, null);
        add(u, "UserType", "picklist", 40, "nd", "Standard", "Standard,PowerPartner,CsnOnly,Guest");
        add(u, "ReceivesInfoEmails", "boolean", 0, "cud", "false", null);

        Map<String, Field> login = object("UserLogin", "060", "RU");
        add(login, "UserId", "reference", 18, "", null, null);
        add(login, "IsFrozen", "boolean", 0, "ud", "false", null);
        add(object("UserRole", "00E", "R"), "Name", "string", 80, "cu", null, null);
        add(object("Profile", "00e", "R"), "Name", "string", 255, "cu", null, null);
        add(object("PermissionSet", "0PS", "R"), "Name", "string", 80, "cu", null, null);
        Map<String, Field> psa = object("PermissionSetAssignment", "0Pa", "CRD");
        add(psa, "AssigneeId", "reference", 18, "c", null, null);
        add(psa, "PermissionSetId", "reference", 18, "c", null, null);
        Map<String, Field> group = object("Group", "00G", "CRUD");
        add(group, "Name", "string", 40, "cu", null, null);
        add(group, "Type", "picklist", 40, "d", "Regular", "Regular,Queue");
        Map<String, Field> member = object("GroupMember", "011", "CRD");
        add(member, "GroupId", "reference", 18, "c", null, null);
        add(member, "UserOrGroupId", "reference", 18, "c", null, null);

        REFS.put("ProfileId", Collections.singletonList("Profile"));
        REFS.put("UserRoleId", Collections.singletonList("UserRole"));
        REFS.put("ManagerId", Collections.singletonList("User"));
        REFS.put("UserId", Collections.singletonList("User"));
        REFS.put("AssigneeId", Collections.singletonList("User"));
        REFS.put("PermissionSetId", Collections.singletonList("PermissionSet"));
        REFS.put("GroupId", Collections.singletonList("Group"));
        REFS.put("UserOrGroupId", Arrays.asList("User", "Group"));
        UNIQUE.put("User", Collections.singletonList("Username"));
        UNIQUE.put("PermissionSetAssignment", Arrays.asList("AssigneeId", "PermissionSetId"));
        UNIQUE.put("GroupMember", Arrays.asList("GroupId", "UserOrGroupId"));
    }

    private Schema() {
    }

    private static Map<String, Field> object(String name, String prefix, String ops) {
        Map<String, Field> fields = new LinkedHashMap<>();
        fields.put("Id", new Field("Id", "id", 18, "d", null, null));
        OBJECTS.put(name, fields);
        PREFIX.put(name, prefix);
        OPS.put(name, ops);
        return fields;
    }

    private static void add(Map<String, Field> fields, String name, String type, int length, String flags,
            String def, String picks) {
        fields.put(name, new Field(name, type, length, flags, def, picks));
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
