/*
 * Stand-in for the identity server's side of the plug-in contract: it does the host's part and no
 * more. It reads the connection fields, hands them to the Salesforce provisioning plug-in, runs one
 * session with one command and prints what comes back; `template` drives the connection template.
 */
package standin;

import com.teltatec.connection.template.salesforce.SalesforceTemplate;
import com.teltatec.integrations.provisioner.salesforce.ConnectionFieldKey;
import com.teltatec.provisioner.mapping.FieldInfo;
import com.teltatec.provisioner.saas.SaasException;
import com.teltatec.provisioner.saas.salesforce.ProvisionerSDKPlugin;
import com.teltatec.provisioner.sdk.SaasGroupData;
import com.teltatec.provisioner.sdk.SaasPluginFieldInfo;
import com.teltatec.provisioner.sdk.SaasUserData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.conf.SimpleFieldList;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.adapter.gui.validation.ValidationException;
import org.sourceid.saml20.adapter.gui.validation.impl.RequiredFieldValidator;
import org.sourceid.saml20.domain.ConnectionBase;
import org.sourceid.saml20.domain.EnabledProfiles;
import org.sourceid.saml20.domain.Endpoint;
import org.sourceid.saml20.domain.IncomingBindings;
import org.sourceid.saml20.domain.SpConnection;

/** Runs one host command against the plug-in: {@code host [--connection FILE] COMMAND ARGS...}. */
public final class Host {

    private static final List<String> COMMANDS = Arrays.asList("info", "descriptors", "fields", "mappings",
            "check", "get-user", "create-user", "update-user", "group-exists", "create-group", "update-group",
            "delete-group", "template");

    private static final String USAGE = "usage: host [--connection FILE] COMMAND [ARGS...]\n"
            + "  connection fields: FILE, else $SALESFORCE_CONNECTION, else stubs/connection.properties\n"
            + "commands:\n"
            + "  info | descriptors | fields | mappings | check\n"
            + "  get-user <guid|-> [username]\n"
            + "  create-user Attr=Value...\n"
            + "  update-user <guid> [--disabled] Attr=Value...\n"
            + "  group-exists <guid|-> <name>\n"
            + "  create-group <name> [memberGuid...]\n"
            + "  update-group <guid|-> <name> [memberGuid...]\n"
            + "  delete-group <guid> <name>\n"
            + "  template <metadata.xml>";

    /** Wrong arguments for a command. */
    private static class UsageException extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    private Host() {
    }

    public static void main(String[] args) {
        Logger.getRootLogger().addAppender(new ConsoleAppender(new PatternLayout("%p %c{1}: %m%n"), ConsoleAppender.SYSTEM_ERR));
        Logger.getRootLogger().setLevel(Level.WARN);
        String connection = System.getenv("SALESFORCE_CONNECTION");
        if (connection == null || connection.isEmpty()) {
            connection = "stubs/connection.properties";
        }
        int first = 0;
        if (args.length >= 2 && args[0].equals("--connection")) {
            connection = args[1];
            first = 2;
        }
        if (args.length <= first || !COMMANDS.contains(args[first])) {
            System.err.println(USAGE);
            System.exit(2);
        }
        String command = args[first];
        List<String> rest = new ArrayList<String>(Arrays.asList(args).subList(first + 1, args.length));
        try {
            if (command.equals("template")) {
                template(rest);
            } else {
                session(connection, command, rest);
            }
        } catch (UsageException e) {
            System.err.println(USAGE);
            System.exit(2);
        } catch (SaasException e) {
            fail(e.getMessage());
        } catch (ValidationException e) {
            fail(e.getMessage());
        } catch (IOException e) {
            fail(e.toString());
        }
    }

    private static void fail(String message) {
        System.err.println("Error: " + message);
        System.exit(1);
    }

    /** Hands the fields to a new plug-in, starts its session, runs the command and closes the session. */
    private static void session(String connection, String command, List<String> args) throws IOException, SaasException {
        Properties properties = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(connection)), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        SimpleFieldList fields = new SimpleFieldList();
        for (ConnectionFieldKey key : ConnectionFieldKey.values()) {
            if (properties.containsKey(key.getKey())) {
                fields.addField(new Field(key.getKey(), properties.getProperty(key.getKey())));
            }
        }
        ProvisionerSDKPlugin plugin = new ProvisionerSDKPlugin();
        plugin.setParameters(fields);
        plugin.startSession();
        try {
            run(plugin, command, args);
        } finally {
            plugin.closeSaasConnection();
            plugin.stopSession();
        }
    }

    private static void run(ProvisionerSDKPlugin plugin, String command, List<String> args) throws IOException, SaasException {
        if (command.equals("info")) {
            arity(args, 0, 0);
            System.out.println("Id: " + plugin.getId());
            System.out.println("Description: " + plugin.getDescription());
            System.out.println("User id field: " + plugin.getSaasUserIdFieldName());
            System.out.println("Username field: " + plugin.getSaasUsernameFieldCode());
            System.out.println("Default max threads: " + plugin.getDefaultMaxThreads());
            System.out.println("Configured for groups: " + plugin.isConfiguredForGroups());
            System.out.println("DN as group name: " + plugin.isUsingDnAsGroupName());
        } else if (command.equals("descriptors")) {
            arity(args, 0, 0);
            for (FieldDescriptor d : plugin.getConnectionParameterDescriptors()) {
                boolean required = false;
                for (FieldValidator v : d.getValidators()) {
                    required |= v instanceof RequiredFieldValidator;
                }
                System.out.println(d.getName() + "  kind=" + d.getType() + "  default=" + d.getDefaultValue() + "  required=" + required);
            }
        } else if (command.equals("fields")) {
            arity(args, 0, 0);
            // The host reloads the plug-in once it has fields: the new instance describes the org.
            for (SaasPluginFieldInfo f : new ProvisionerSDKPlugin().getFieldInfo()) {
                System.out.println(f.getCode() + "  label=" + f.getLabel() + "  required=" + f.isRequired() + "  unique="
                        + f.isUnique() + "  multi-valued=" + f.isMultiValue() + "  default=" + f.getDefault());
                if (f.getOptions() != null) {
                    for (FieldInfo.Option o : f.getOptions()) {
                        System.out.println("    " + o.getId() + "|" + o.getLabel());
                    }
                }
            }
        } else if (command.equals("mappings")) {
            arity(args, 0, 0);
            Properties mappings = new ProvisionerSDKPlugin().loadDefaultMappings();
            for (String name : new TreeSet<String>(mappings.stringPropertyNames())) {
                System.out.println(name + "=" + mappings.getProperty(name));
            }
        } else if (command.equals("check")) {
            arity(args, 0, 0);
            plugin.checkSaasConnection();
            System.out.println("Connection OK");
        } else if (command.equals("get-user")) {
            arity(args, 1, 2);
            SaasUserData user = plugin.getUser(guid(args.get(0)), args.size() > 1 ? args.get(1) : null);
            if (user == null) {
                System.out.println("User not found");
                return;
            }
            System.out.println("Guid: " + user.getSaasUserGuid());
            System.out.println("Enabled: " + user.isAccountEnabled());
            for (Map.Entry<String, List<String>> e : new TreeMap<String, List<String>>(user.getAttributeMap()).entrySet()) {
                for (String value : e.getValue()) {
                    System.out.println("  " + e.getKey() + "=" + value);
                }
            }
        } else if (command.equals("create-user")) {
            String guid = plugin.createUser(attributes(new SaasUserData(null), args));
            System.out.println(guid == null ? "No user was created" : "Created user " + guid);
        } else if (command.equals("update-user")) {
            arity(args, 1, Integer.MAX_VALUE);
            String guid = args.remove(0);
            SaasUserData user = new SaasUserData(guid);
            user.setAccountEnabled(!args.remove("--disabled"));
            SaasUserData old = plugin.getUser(guid, null);
            if (old == null) {
                fail("user " + guid + " not found");
            }
            System.out.println("Updated user: " + plugin.updateUser(old, attributes(user, args)));
        } else if (command.equals("group-exists")) {
            arity(args, 2, 2);
            System.out.println(plugin.doesGroupExist(new SaasGroupData(guid(args.get(0)), args.get(1))));
        } else if (command.equals("create-group")) {
            arity(args, 1, Integer.MAX_VALUE);
            System.out.println("Created group " + plugin.createGroup(group(null, args.get(0), args.subList(1, args.size()))));
        } else if (command.equals("update-group")) {
            arity(args, 2, Integer.MAX_VALUE);
            SaasGroupData group = group(guid(args.get(0)), args.get(1), args.subList(2, args.size()));
            System.out.println("Updated group " + plugin.updateGroup(group, false));
        } else if (command.equals("delete-group")) {
            arity(args, 2, 2);
            plugin.deleteGroup(new SaasGroupData(args.get(0), args.get(1)));
            System.out.println("Deleted group " + args.get(0));
        }
    }

    /** The host's required check on the template's fields, then the connection made from the upload. */
    private static void template(List<String> args) throws IOException, ValidationException {
        arity(args, 0, 1);
        String file = args.isEmpty() ? null : args.get(0);
        SalesforceTemplate template = new SalesforceTemplate();
        SimpleFieldList fields = new SimpleFieldList();
        for (FieldDescriptor d : template.getFieldDescriptors()) {
            String value = "upload".equals(d.getType()) ? file : null;
            for (FieldValidator v : d.getValidators()) {
                v.validate(new Field(d.getName(), value));
            }
            if (value != null) {
                fields.addFileField(d.getName(), Files.readAllBytes(Paths.get(value)));
            }
        }
        ConnectionBase connection = template.getConnection(fields);
        if (connection == null) {
            fail("no connection was made from " + file);
        }
        SpConnection sp = (SpConnection) connection;
        System.out.println("Entity id: " + sp.getEntityId());
        System.out.println("Base URL: " + sp.getBaseUrl());
        for (Endpoint e : sp.getAssertionConsumerServiceEndpoints().getEndpoints()) {
            System.out.println("ACS: binding=" + e.getBinding() + "  location=" + e.getLocation());
        }
        EnabledProfiles p = sp.getEnabledProfiles();
        System.out.println("Enabled profiles: IdP-initiated SSO=" + p.isIdpInitiatedSSOEnabled() + ", IdP-initiated SLO="
                + p.isIdpInitiatedSLOEnabled() + ", SP-initiated SSO=" + p.isSpInitiatedSSOEnabled() + ", SP-initiated SLO="
                + p.isSpInitiatedSLOEnabled());
        IncomingBindings b = sp.getIncomingBindings();
        System.out.println("Incoming bindings: POST=" + b.isPostBinding() + ", Redirect=" + b.isRedirectBinding()
                + ", Artifact=" + b.isArtifactBinding() + ", SOAP=" + b.isSoapBinding());
        if (sp.getConnectionModuleConfigurations().isEmpty()) {
            System.out.println("Module configurations: none");
        }
        for (Object c : sp.getConnectionModuleConfigurations()) {
            System.out.println("Module configuration: " + c.getClass().getSimpleName());
        }
    }

    private static void arity(List<String> args, int min, int max) {
        if (args.size() < min || args.size() > max) {
            throw new UsageException();
        }
    }

    private static String guid(String arg) {
        return arg.equals("-") ? null : arg;
    }

    /** Adds each Attr=Value; a repeated Attr adds another value. */
    private static SaasUserData attributes(SaasUserData user, List<String> args) {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (eq <= 0) {
                throw new UsageException();
            }
            user.addAttribute(arg.substring(0, eq), arg.substring(eq + 1));
        }
        return user;
    }

    private static SaasGroupData group(String guid, String name, List<String> memberGuids) {
        SaasGroupData group = new SaasGroupData(guid, name);
        List<SaasUserData> members = new ArrayList<SaasUserData>();
        for (String member : memberGuids) {
            members.add(new SaasUserData(member));
        }
        group.setMembersIterator(members.iterator());
        return group;
    }
}
