/*
 * Binds the business implementation under the id "TestBusiness" and overrides the error log. Both
 * write into static lists that ExternalSignatureTest reads after each call and clears before each
 * test.
 */
package pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.AbstractSignerProfile;
import pt.bratevex.dif.presentation.entities.system.digitalsignature.personal.external_system_signature.objects.SignatureData;
import pt.bratevex.dif.utils.logging.IErrorLogManager;
import pt.bratevex.utils.common.IBeanAttributes;
import pt.bratevex.utils.ioc.modules.IIoCModule;
import pt.bratevex.utils.ioc.modules.IoCBinder;

/**
 * The tests' business module "TestBusiness", which keeps what its hooks get, and an error log that
 * keeps the errors.
 */
public class ExternalSignatureTestModule implements IIoCModule {

	/**
	 * The id that send sets as the signature data's business implementation.
	 */
	public static final String BUSINESS = "TestBusiness";

	/** The hooks' calls: "created" with the data's name, or "processed" with each argument. */
	public static final List<Object[]> calls = new ArrayList<Object[]>();

	/** The errors logged: area, context, exception. */
	public static final List<Object[]> errors = new ArrayList<Object[]>();

	public static class Business implements IExternalSignatureBusiness {

		/**
		 * Answers true, so creation is never refused from here.
		 */
		public Boolean doAfterExternalSignatureCreation(SignatureData data) {
			calls.add(new Object[] {"created", data.getName()});
			return true;
		}

		public Boolean doAfterExternalSignatureProcessed(Long businessID, Long documentID, byte[] signedDocument, Long codePerson,
				String notes, Boolean success) {
			// The arguments keep their order at indexes 1 to 6; signedDocument is null when the
			// workflow was declined.
			calls.add(new Object[] {"processed", businessID, documentID, signedDocument, codePerson, notes, success});
			return true;
		}

		public SignatureData fillExtraBusinessData(SignatureData data) {
			// For example, "Contract 101" with business 7 becomes "Contract 101 (business 7)", the
			// workflow name the test expects.
			data.setName(data.getName() + " (business " + data.getBusinessID() + ")");
			return data;
		}

		/**
		 * No signer profiles: this and the next two methods answer null.
		 */
		public Map<String, AbstractSignerProfile> getAvailableProfiles(Long businessID) {
			return null;
		}

		public IBeanAttributes getProfileInstance(Long businessID, String profileID, String userBusinessID) {
			return null;
		}

		public List<IBeanAttributes> getProfileInstances(Long businessID, String profileID) {
			return null;
		}
	}

	/**
	 * Both overloads keep the area, the context and the error in one entry; the third item is
	 * either a String or an Exception.
	 */
	public static class ErrorLog implements IErrorLogManager {

		public void logError(String area, String context, String error) {
			errors.add(new Object[] {area, context, error});
		}

		public void logError(String area, String context, Exception exception) {
			errors.add(new Object[] {area, context, exception});
		}
	}

	public void configure(IoCBinder binder) {
		binder.bind(IExternalSignatureBusiness.class, Business.class).withId(BUSINESS);
		// Bound with override so this log takes the place of the one already bound, and its
		// entries reach errors.
		binder.bind(IErrorLogManager.class, ErrorLog.class).override();
	}
}
