package pt.bratevex.stubs.ama;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;
import javax.xml.ws.Endpoint;
import javax.xml.ws.soap.SOAPFaultException;

import com.sun.net.httpserver.HttpServer;

import pt.bratevex.stubs.StandInHttp;
import pt.bratevex.stubs.signature.SigningTestKey;
import pt.bratevex.utils.config.ConfigurationsProvider;

/**
 * Stands in for the SCMD SOAP service (signature with the mobile digital key) that 001_pt calls
 * through org.tempuri.SCMDService: a javax.xml.ws.Endpoint on 127.0.0.1 at "/SCMDService" (WSDL at
 * "?wsdl", service SCMDService, port BasicHttpBinding_SCMDService, namespace http://tempuri.org/).
 * It knows one application id and one test user with a PIN, a key and a certificate (the keystore
 * scmd-standin.p12 beside this class holds the user's key and certificate and the service's own key,
 * whose public half encrypts the application id, user id, PIN and code). GetCertificate gives the
 * user's certificate; SCMDSign checks the user and PIN, keeps the hash, sends a six-digit code to
 * the log (and to sentCodes) and answers a process id; ValidateOtp checks the code of the process
 * and signs the hash (a DigestInfo) with the user's key. Refusals are SOAP client faults.
 */
public class SCMDServiceStandIn {

	public static final String PATH = "/SCMDService";

	/** The program's settings of the CMD signature: config "dif2", this section. */
	public static final String SETTINGS_SECTION = "Integrations/Digital Signature/CMD";

	/** The test user and PIN of a run of the program. */
	public static final String TEST_USER_ID = "+351 910000000";

	public static final String TEST_USER_PIN = "1234";

	private static final String KEYSTORE = "scmd-standin.p12";

	private static final Logger LOGGER = Logger.getLogger(SCMDServiceStandIn.class.getName());

	/** A signing process waiting for its code. */
	private static class Process {

		final byte[] hash;

		final String code;

		Process(byte[] hash, String code) {
			this.hash = hash;
			this.code = code;
		}
	}

	/**
	 * The endpoint's implementor: the operations of the SCMD service.
	 */
	@WebService(name = "SCMDService", serviceName = "SCMDService", portName = "BasicHttpBinding_SCMDService", targetNamespace = "http://tempuri.org/")
	public static class Service {

		private final SCMDServiceStandIn standIn;

		Service(SCMDServiceStandIn standIn) {
			this.standIn = standIn;
		}

		@WebMethod(operationName = "GetCertificate", action = "http://tempuri.org/SCMDService/GetCertificate")
		@WebResult(name = "GetCertificateResult", targetNamespace = "http://tempuri.org/")
		public String getCertificate(
				@WebParam(name = "applicationId", targetNamespace = "http://tempuri.org/") String applicationId,
				@WebParam(name = "userId", targetNamespace = "http://tempuri.org/") String userId) {
			this.standIn.checkApplication(applicationId);
			if (!this.standIn.userId.equals(this.standIn.decrypt(userId, "user id")))
				throw fault("No certificate for this user");
			try {
				return "-----BEGIN CERTIFICATE-----\n"
						+ Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(this.standIn.userCertificate.getEncoded())
						+ "\n-----END CERTIFICATE-----\n";
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}

		@WebMethod(operationName = "SCMDSign", action = "http://tempuri.org/SCMDService/SCMDSign")
		@WebResult(name = "SCMDSignResult", targetNamespace = "http://tempuri.org/")
		public String scmdSign(
				@WebParam(name = "applicationId", targetNamespace = "http://tempuri.org/") String applicationId,
				@WebParam(name = "userId", targetNamespace = "http://tempuri.org/") String userId,
				@WebParam(name = "pin", targetNamespace = "http://tempuri.org/") String pin,
				@WebParam(name = "hash", targetNamespace = "http://tempuri.org/") byte[] hash) {
			this.standIn.checkApplication(applicationId);
			if (!this.standIn.userId.equals(this.standIn.decrypt(userId, "user id"))
					|| !this.standIn.pin.equals(this.standIn.decrypt(pin, "PIN")))
				throw fault("Invalid user id or PIN");
			if (hash == null || hash.length == 0)
				throw fault("No hash to sign");
			String processId = UUID.randomUUID().toString();
			String code = String.format("%06d", this.standIn.random.nextInt(1000000));
			this.standIn.processes.put(processId, new Process(hash.clone(), code));
			this.standIn.sentCodes.add(code);
			LOGGER.info("SCMD stand-in: code " + code + " sent to " + this.standIn.userId + " for process " + processId);
			return processId;
		}

		@WebMethod(operationName = "ValidateOtp", action = "http://tempuri.org/SCMDService/ValidateOtp")
		@WebResult(name = "ValidateOtpResult", targetNamespace = "http://tempuri.org/")
		public byte[] validateOtp(
				@WebParam(name = "applicationId", targetNamespace = "http://tempuri.org/") String applicationId,
				@WebParam(name = "processId", targetNamespace = "http://tempuri.org/") String processId,
				@WebParam(name = "code", targetNamespace = "http://tempuri.org/") String code) {
			this.standIn.checkApplication(applicationId);
			Process process = processId == null ? null : this.standIn.processes.get(processId);
			if (process == null)
				throw fault("Unknown signing process");
			if (!process.code.equals(this.standIn.decrypt(code, "code")))
				throw fault("Invalid OTP code");
			this.standIn.processes.remove(processId);
			try {
				Signature signature = Signature.getInstance("NONEwithRSA");
				signature.initSign(this.standIn.userKey);
				signature.update(process.hash);
				return signature.sign();
			} catch (GeneralSecurityException e) {
				throw fault("Cannot sign the hash: " + e.getMessage());
			}
		}
	}

	private final String applicationId;

	private final String userId;

	private final String pin;

	private final PrivateKey serviceKey;

	private final PublicKey servicePublicKey;

	private final PrivateKey userKey;

	private final X509Certificate userCertificate;

	private final SecureRandom random = new SecureRandom();

	private final Map<String, Process> processes = new ConcurrentHashMap<String, Process>();

	private final List<String> sentCodes = new CopyOnWriteArrayList<String>();

	private final HttpServer server;

	private final Endpoint endpoint;

	/**
	 * @param port          the port on 127.0.0.1, 0 for any free one
	 * @param applicationId the only application id accepted
	 * @param userId        the test user's id (a phone number)
	 * @param pin           the test user's PIN
	 */
	public SCMDServiceStandIn(int port, String applicationId, String userId, String pin) throws IOException, GeneralSecurityException {
		this.applicationId = applicationId;
		this.userId = userId;
		this.pin = pin;
		KeyStore keyStore = SigningTestKey.loadKeystore(SCMDServiceStandIn.class, KEYSTORE);
		this.serviceKey = (PrivateKey) keyStore.getKey("service", SigningTestKey.PASSWORD.toCharArray());
		this.servicePublicKey = keyStore.getCertificate("service").getPublicKey();
		this.userKey = (PrivateKey) keyStore.getKey("user", SigningTestKey.PASSWORD.toCharArray());
		this.userCertificate = (X509Certificate) keyStore.getCertificate("user");
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.endpoint = Endpoint.create(new Service(this));
	}

	public void start() {
		this.endpoint.publish(this.server.createContext(PATH));
		this.server.start();
	}

	public void stop() {
		this.endpoint.stop();
		this.server.stop(0);
	}

	public int getPort() {
		return this.server.getAddress().getPort();
	}

	/**
	 * @return the service's public key, base 64 of its X.509 SubjectPublicKeyInfo
	 */
	public String getServicePublicKey() {
		return Base64.getEncoder().encodeToString(this.servicePublicKey.getEncoded());
	}

	public X509Certificate getUserCertificate() {
		return this.userCertificate;
	}

	/**
	 * @return the codes sent to the user so far, the last one last
	 */
	public List<String> getSentCodes() {
		return new ArrayList<String>(this.sentCodes);
	}

	/**
	 * Starts the stand-in when the program's settings point the CMD service's homologation address at
	 * this machine, on that port, for the settings' application id and the test user.
	 *
	 * @return the running stand-in, or null when the settings don't name it
	 */
	public static SCMDServiceStandIn startFromProgramSettings() throws Exception {
		Properties settings = ConfigurationsProvider.getConfigurations().readConfiguration("dif2", SETTINGS_SECTION);
		URL address = StandInHttp.localAddress(settings, "ServiceHomologationURL");
		if (address == null)
			return null;
		SCMDServiceStandIn standIn = new SCMDServiceStandIn(address.getPort(), settings.getProperty("ApplicationId"),
				TEST_USER_ID, TEST_USER_PIN);
		standIn.start();
		return standIn;
	}

	private void checkApplication(String encrypted) {
		if (this.applicationId == null || !this.applicationId.equals(decrypt(encrypted, "application id")))
			throw fault("Unknown application");
	}

	/**
	 * @return the text that the base 64 value carries encrypted with the service's public key
	 */
	private String decrypt(String encrypted, String what) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, this.serviceKey);
			return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException | NullPointerException e) {
			throw fault("Cannot read the " + what);
		}
	}

	private static SOAPFaultException fault(String message) {
		try {
			return new SOAPFaultException(SOAPFactory.newInstance().createFault(message,
					new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, "Client")));
		} catch (SOAPException e) {
			throw new IllegalStateException(e);
		}
	}
}
