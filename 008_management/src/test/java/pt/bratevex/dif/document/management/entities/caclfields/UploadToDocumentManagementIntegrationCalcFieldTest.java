/*
 * Checks the calculated upload column of the iPortalDoc integration. Per record it shows "-", a
 * published or sent message, or an upload link, and it contributes the page JavaScript that sends
 * the upload request. Each field(...) call installs a fresh static IPortalDocConfiguration, which
 * the registry's integration also reads. The @AfterEach hook clears it so no test inherits another
 * test's setting.
 */
package pt.bratevex.dif.document.management.entities.caclfields;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pt.bratevex.dif.document.management.integrator.iportaldoc.IPortalDocConfiguration;
import pt.bratevex.dif.features.IDIFFeatureDocManagementIntegration;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.presentation.views.jsp.interfaces.IDocumentContribution;
import pt.bratevex.dif.presentation.views.jsp.objects.WebUIJavascriptAPI;
import pt.bratevex.dif.presentation.views.jsp.taglibs.interfaces.IDIF2TagExecutionContext;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * The upload column on the iPortalDoc integration: its value per record and what it adds to the
 * grid's page.
 */
public class UploadToDocumentManagementIntegrationCalcFieldTest {

	/**
	 * Message texts by key; as the tests show, $publishedDate and $sentDate are filled from the
	 * record's values cut to minutes.
	 */
	private static final Map<String, String> MESSAGES = Map.of("uploadingMessage", "Sending", "successTitle", "Done",
			"successMessage", "Sent it", "uploadQuestion", "Send it?", "uploadMessage", "Send", "publishedMessage",
			"Published $publishedDate", "sentMessage", "Sent $sentDate");

	/**
	 * Builds a record from alternating names and values: record("id", "7", "doc", "5") holds id 7
	 * and doc 5. An odd count throws ArrayIndexOutOfBoundsException, and a missing name reads as
	 * null.
	 */
	private static IBeanAttributes record(String... attributes) {
		Map<String, Object> values = new HashMap<String, Object>();
		for (int i = 0; i < attributes.length; i += 2)
			values.put(attributes[i], attributes[i + 1]);
		return new IBeanAttributes() {

			public Object getAttribute(String name) {
				return values.get(name);
			}

			public String getAttributeAsString(String name) {
				return (String) values.get(name);
			}

			public void setAttribute(String name, Object value) {
				values.put(name, value);
			}

			public void setAttributeFromString(String name, String value) {
				values.put(name, value);
			}
		};
	}

	private static UploadToDocumentManagementIntegrationCalcField field(boolean active) {
		// The configuration is installed before construction and stays global until
		// forgetConfiguration clears it.
		IPortalDocConfiguration configuration = new IPortalDocConfiguration();
		configuration.setActive(active);
		IPortalDocConfiguration.setConfiguration(configuration);
		// Going by the tests: nic and name fill the link's arguments, doc gives the document id,
		// and guid, sent and published choose the state. uploadDocument is the event in the
		// request URL, and grid1 prefixes the record id.
		return new UploadToDocumentManagementIntegrationCalcField("iPortalDoc", "nic", "name", "doc", "guid", "sent",
				"published", "uploadDocument", MESSAGES, "grid1");
	}

	@AfterEach
	public void forgetConfiguration() {
		IPortalDocConfiguration.setConfiguration(null);
	}

	@Test
	public void theIntegrationAnswersFromItsConfiguration() throws Exception {
		IDIFFeatureDocManagementIntegration integration = DIFIoCRegistry.getRegistry().getImplementation(
				IDIFFeatureDocManagementIntegration.class, "iPortalDoc");
		field(true);
		assertTrue(integration.isActive());
		UploadToDocumentManagementIntegrationCalcField inactive = field(false);
		assertFalse(integration.isActive());
		// An inactive integration shows "-" even for a record that has a document.
		assertEquals("-", inactive.getValue(record("id", "7", "doc", "5"), "upload"));
	}

	@Test
	public void showsTheRecordsStateOrTheUploadLink() throws Exception {
		UploadToDocumentManagementIntegrationCalcField field = field(true);

		// No doc attribute means nothing to upload, so the value is "-".
		assertEquals("-", field.getValue(record("id", "7"), "upload"));
		// With both dates present, the published message wins over the sent one.
		assertEquals("Published 2024-01-02 10:15", field.getValue(record("id", "7", "doc", "5", "guid", "g",
				"sent", "2024-01-02 10:15:30", "published", "2024-01-03 09:00:00"), "upload"));
		assertEquals("Sent 2024-01-02 10:15", field.getValue(record("id", "7", "doc", "5", "guid", "g", "sent",
				"2024-01-02 10:15:30"), "upload"));
		assertEquals("<a href=\"javascript:uploadToDocumentManagementtIntegration('123','Ana S\\u00e1','5', '', "
				+ "'grid1:7')\" id=\"processDocManagementIntegrationAjaxRequest5\" title=\"Send\" "
				+ "class=\"borderNone uploadIcon leftPad15\"><img alt=\" Send\" src=\"img/spacer.gif\"/> Send</a>",
				field.getValue(record("id", "7", "doc", "5", "nic", "123", "name", "Ana Sá"), "upload"));
	}

	@Test
	public void addsTheUploadRequestAndItsConfirmation() throws Exception {
		// A minimal context: only the JavaScript API and the stage id, which goes into the request
		// URL.
		IDIF2TagExecutionContext tag = new IDIF2TagExecutionContext() {

			public WebUIJavascriptAPI getWebUIJavascriptAPI() {
				return new WebUIJavascriptAPI();
			}

			public String getStageID() {
				return "Documents";
			}
		};
		StringBuilder page = new StringBuilder();
		// Concatenates every contribution's HTML; each assertion passes the whole page as its
		// failure message.
		for (IDocumentContribution contribution : field(true).getContributions(tag, "upload"))
			page.append(contribution.getHTML());
		String html = page.toString();

		assertTrue(html.contains("function processDocManagementIntegrationAjaxRequestfunc(params) {"), html);
		assertTrue(html.contains("url: 'page?stage=Documents&_event=uploadDocument'"), html);
		assertTrue(html.contains("Ext.Msg.wait('Sending');"), html);
		// The grid row is reloaded before the success alert is shown.
		assertTrue(html.indexOf("dif.Util.reloadRecordFromGridIfExists(gridID, recordID);") < html.indexOf(
				"alertify.alert('Done', 'Sent it');"), html);
		assertTrue(html.contains("function uploadToDocumentManagementtIntegration(nic, name, docId, docTitle, recordID){"),
				html);
		assertTrue(html.contains("var confirmationText = 'Send it?';"), html);
		assertTrue(html.contains("processDocManagementIntegrationAjaxRequestfunc({docid: docId,"), html);
		assertTrue(html.contains("docField: 'doc',"), html);
	}
}
