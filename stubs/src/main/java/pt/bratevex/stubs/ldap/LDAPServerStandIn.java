package pt.bratevex.stubs.ldap;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedAddRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryInterceptedModifyRequest;
import com.unboundid.ldap.listener.interceptor.InMemoryOperationInterceptor;
import com.unboundid.ldap.sdk.AddRequest;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.DN;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.LDAPException;
import com.unboundid.ldap.sdk.Modification;
import com.unboundid.ldap.sdk.ModifyRequest;
import com.unboundid.ldap.sdk.RDN;
import com.unboundid.ldap.sdk.ResultCode;

import pt.bratevex.utils.config.ConfigurationsPropertiesImpl;
import pt.bratevex.utils.ldap.LDAPConfigurations;

/**
 * Stands in for the LDAP server of the LDAP identity manager (013): an UnboundID in-memory directory
 * server, listening where the LDAP configurations name and taking their account as its
 * administrator, holding the bases of the users' and the groups' DNs, with an organizational unit
 * for each. It checks no schema, so that the entries of both Active Directory and OpenLDAP fit, and
 * takes an Active Directory password as Active Directory does: written to "unicodePwd" as the
 * quoted password in UTF-16LE, and checked on bind.
 */
public class LDAPServerStandIn {

	private static final String AD_PASSWORD_ATTRIBUTE = "unicodePwd";

	/**
	 * Keeps the password written to "unicodePwd" as the clear password that a bind is checked
	 * against.
	 */
	private static class ActiveDirectoryPasswordInterceptor extends InMemoryOperationInterceptor {

		private static byte[] decode(byte[] value) throws LDAPException {
			String quoted = new String(value, StandardCharsets.UTF_16LE);
			if (quoted.length() < 2 || !quoted.startsWith("\"") || !quoted.endsWith("\"")) {
				throw new LDAPException(ResultCode.CONSTRAINT_VIOLATION, "unicodePwd takes the quoted password in UTF-16LE");
			}
			return quoted.substring(1, quoted.length() - 1).getBytes(StandardCharsets.UTF_8);
		}

		@Override
		public void processAddRequest(InMemoryInterceptedAddRequest request) throws LDAPException {
			Attribute password = request.getRequest().getAttribute(AD_PASSWORD_ATTRIBUTE);
			if (password != null) {
				AddRequest add = request.getRequest().duplicate();
				add.replaceAttribute(AD_PASSWORD_ATTRIBUTE, decode(password.getValueByteArray()));
				request.setRequest(add);
			}
		}

		@Override
		public void processModifyRequest(InMemoryInterceptedModifyRequest request) throws LDAPException {
			ModifyRequest modify = request.getRequest().duplicate();
			List<Modification> modifications = new ArrayList<Modification>();
			for (Modification modification : modify.getModifications()) {
				if (AD_PASSWORD_ATTRIBUTE.equalsIgnoreCase(modification.getAttributeName()) && modification.getRawValues().length > 0) {
					modification = new Modification(modification.getModificationType(), AD_PASSWORD_ATTRIBUTE, decode(modification.getValueByteArrays()[0]));
				}
				modifications.add(modification);
			}
			modify.setModifications(modifications);
			request.setRequest(modify);
		}
	}

	/**
	 * Starts the server. Port 0 takes a free port (see {@link InMemoryDirectoryServer#getListenPort()}).
	 */
	public static InMemoryDirectoryServer start(LDAPConfigurations configurations) throws Exception {
		DN usersDN = new DN(configurations.getUsersDN());
		DN groupsDN = new DN(configurations.getGroupsDN());
		Set<DN> bases = new LinkedHashSet<DN>();
		bases.add(usersDN.getParent());
		bases.add(groupsDN.getParent());

		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(bases.toArray(new DN[bases.size()]));
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("LDAP", InetAddress.getByName(configurations.getHost()), configurations.getPort(), null));
		config.addAdditionalBindCredentials(configurations.getUserDN(), configurations.getPassword());
		config.setSchema(null);
		config.setPasswordAttributes("userPassword", AD_PASSWORD_ATTRIBUTE);
		config.addInMemoryOperationInterceptor(new ActiveDirectoryPasswordInterceptor());

		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		for (DN base : bases) {
			server.add(getEntry(base, "domain"));
		}
		server.add(getEntry(usersDN, "organizationalUnit"));
		server.add(getEntry(groupsDN, "organizationalUnit"));
		server.startListening();
		return server;
	}

	private static Entry getEntry(DN dn, String objectClass) {
		Entry entry = new Entry(dn);
		entry.addAttribute("objectClass", "top", objectClass);
		RDN rdn = dn.getRDN();
		for (int i = 0; i < rdn.getAttributeNames().length; i++) {
			entry.addAttribute(rdn.getAttributeNames()[i], rdn.getAttributeValues()[i]);
		}
		return entry;
	}

	/**
	 * Starts the server as the program's LDAP configurations (ldap.properties in the folder that
	 * the system property "dif.config.dir" names) say.
	 *
	 * @return the server, or null when those configurations name no users' DN (the program is not
	 *         assembled with the LDAP identity manager)
	 */
	public static InMemoryDirectoryServer startFromProgramSettings() throws Exception {
		LDAPConfigurations configurations = new ConfigurationsPropertiesImpl().readConfiguration(LDAPConfigurations.class);
		if (configurations.getUsersDN() == null) {
			return null;
		}
		return start(configurations);
	}
}
